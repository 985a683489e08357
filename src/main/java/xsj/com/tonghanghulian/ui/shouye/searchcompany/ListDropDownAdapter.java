/*
 * Backs the plain string list of a drop-down menu. getView binds each string to a recycled row.
 * setCheckItem records one checked position and redraws the list, so only that row gets the
 * selected text colour, the highlight background and the right-hand tick, while every other row is
 * reset to the unselected style.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xsj.com.tonghanghulian.R;

/**
 * Adapter of a drop-down menu's plain list: one text row per entry; the checked row is shown
 * highlighted with a tick.
 */
public class ListDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /** The checked row, -1 when none. */
    private int checkItemPosition = -1;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Any int is accepted; -1, or a position past the end, leaves no row checked.
     * notifyDataSetChanged makes the list rebind every visible row, which applies the new style.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row carries the ViewHolder set as its tag when it was inflated, so
        // findViewById runs once per row view.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.mText.setText(list.get(position));
        // Both branches set all three properties, because a recycled row may still show the
        // checked style of the row it last held.
        if (checkItemPosition == position) {
            viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
            viewHolder.mText.setBackgroundColor(context.getResources().getColor(R.color.item_chose_background));
            viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(R.mipmap.drop_down_checked), null);
        } else {
            viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
            viewHolder.mText.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mText;

        ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.text_drop_down);
        }
    }
}
