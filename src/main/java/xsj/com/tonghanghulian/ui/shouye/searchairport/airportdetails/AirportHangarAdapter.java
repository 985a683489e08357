/*
 * Shows one of two lists as plain text rows, chosen once by mode. Mode 0 reads the hangar list and
 * any other value reads the stop list, for count, item and text alike.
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
import xsj.com.tonghanghulian.ui.shouye.bean.AirportHangarBean;

/**
 * 机库或机位列表：mode 为 0 时显示机库，为 1 时显示机位
 */
public class AirportHangarAdapter extends BaseAdapter {
    private Context context;
    private List<AirportHangarBean.BodyBean.AirportHangarListBean> hangarList;
    private List<AirportHangarBean.BodyBean.AirportStopListBean> stopList;
    /**
     * Fixed at construction; there is no setter, so switching lists needs a new adapter.
     */
    private int mode;

    /**
     * Only the list that mode selects is read, so the other may be left unused.
     */
    public AirportHangarAdapter(Context context, List<AirportHangarBean.BodyBean.AirportHangarListBean> hangarList,
                                List<AirportHangarBean.BodyBean.AirportStopListBean> stopList, int mode) {
        this.context = context;
        this.hangarList = hangarList;
        this.stopList = stopList;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // Any mode other than 0, not only 1, selects the stop list.
        return mode == 0 ? hangarList.size() : stopList.size();
    }

    @Override
    public Object getItem(int position) {
        return mode == 0 ? hangarList.get(position) : stopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout's root must be a TextView, since the view is cast to one when its
            // text is set.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_airporthangar, null);
        }
        ((TextView) convertView).setText(mode == 0 ? hangarList.get(position).getHANGAR_INFO() : stopList.get(position).getSTOP_INFO());
        return convertView;
    }
}
