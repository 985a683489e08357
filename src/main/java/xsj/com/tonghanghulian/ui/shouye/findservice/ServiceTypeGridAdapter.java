package xsj.com.tonghanghulian.ui.shouye.findservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xsj.com.tonghanghulian.R;

/**
 * The cells of one type group's grid. The tag tells the groups of a screen apart, so that a pick
 * in one grid can clear the others; the checked cell is marked.
 */
public class ServiceTypeGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Stays 0 until setTag is called, so grids left untagged cannot be told apart.
     */
    private int tag;
    /** The checked cell; -1 none. */
    private int checkItemPosition = -1;

    public ServiceTypeGridAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Taken as is, with no header offset, unlike the result lists. -1 clears the mark. The cells
     * redraw at once.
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
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_servicetypegrid, null);
        }
        // Looked up on every call because no holder is kept.
        TextView typeText = (TextView) convertView.findViewById(R.id.item_serviceTypeText);
        typeText.setText(list.get(position));
        // Background and text colour are set in both cases, so a recycled cell never keeps the
        // checked look.
        boolean checked = position == checkItemPosition;
        typeText.setBackgroundResource(checked ? R.color.colorPrimary : R.color.white);
        typeText.setTextColor(context.getResources().getColor(checked ? R.color.white : R.color.text_dark));
        return convertView;
    }
}
