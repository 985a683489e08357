/*
 * Fills a list with one text row per taxiway entry, showing that entry's GLIDE_INFO string as the
 * row text.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportRunWayBean;

/**
 * 滑行道列表：每行一条滑行道的编号与宽度
 */
public class AirportTaxiWayAdapter extends BaseAdapter {
    private Context context;
    private List<AirportRunWayBean.BodyBean.AirportGlideListBean> list;

    public AirportTaxiWayAdapter(Context context, List<AirportRunWayBean.BodyBean.AirportGlideListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives an empty view.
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
        if (convertView == null) {
            // The row is inflated with no parent, so the root layout params of the item file are
            // dropped. The root must itself be a TextView, because the line below casts the whole
            // row to one.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_airporttaxiway, null);
        }
        ((TextView) convertView).setText(list.get(position).getGLIDE_INFO());
        return convertView;
    }
}
