/*
 * Stand-in for the pull-to-refresh library's list: a real ListView (id android.R.id.list) whose
 * header row (position 0) is the text row showing the current pull/refresh label.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library passes the XML attributes on to the inner list as well; this stub builds the
     * list without them.
     */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes (id, visibility, ...) stay on this outer view only.
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected void addLabelView(ListView list, TextView labelView) {
        list.addHeaderView(labelView, null, false);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getWrappedView();
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = list.getChildAt(0);
        return first == null || first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getWrappedView();
        int count = list.getCount();
        if (count == 0 || list.getLastVisiblePosition() < count - 1) {
            return false;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getWrappedView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getWrappedView().setOnItemClickListener(listener);
    }
}
