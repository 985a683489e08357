/*
 * Turns a list of strings into grid cells, each a single TextView from item_aircraftscreen.
 * setCheckItem stores the chosen adapter position with no offset and redraws, and getView picks
 * the checked or normal drawable and text colour for every cell it binds.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xsj.com.tonghanghulian.R;

/**
 * The choices of one screen group (uses, nation or price) as grid cells; the chosen cell is
 * marked, -1 marks none.
 */
public class AircraftScreenAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Compared directly against adapter positions, so the default -1 leaves every cell unmarked.
     */
    private int checkItemPosition = -1;

    public AircraftScreenAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Passing -1 clears the choice; redrawing updates every visible cell.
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
        TextView textView;
        if (convertView != null) {
            // The layout's root must be a TextView, because the reused view is cast straight to
            // one.
            textView = (TextView) convertView;
        } else {
            // Inflating against the parent without attaching gives the cell the grid's layout
            // params.
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_aircraftscreen, viewGroup, false);
        }
        textView.setText(list.get(position));
        // Both branches set background and text colour so a recycled cell never keeps a previous
        // cell's look.
        if (position == checkItemPosition) {
            textView.setBackgroundResource(R.drawable.aircraft_screen_checked);
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.aircraft_screen_normal);
            textView.setTextColor(context.getResources().getColor(R.color.text_dark));
        }
        return textView;
    }
}
