/*
 * Binds each demand from the held list to a row of item_finddemand, reusing rows through a
 * ViewHolder kept in the view's tag. The price goes through a string resource so it is shown in a
 * fixed format. setCheckItem stores a list position that counts the header, and getView subtracts
 * one when comparing, so rows and list positions line up.
 */
package xsj.com.tonghanghulian.ui.shouye.finddemand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.FindDemandResultBean;

/**
 * Demand rows: name, type, offered price, address and publish time. The tapped row is marked.
 */
public class FindDemandResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied: changes made to this list by the owner show up after
     * notifyDataSetChanged.
     */
    private List<FindDemandResultBean.BodyBean.DemandListBean> list;
    /** The tapped position of the list, counting its pull-to-refresh header; -1 none. */
    private int checkItemPosition = -1;

    public FindDemandResultAdapter(Context context, List<FindDemandResultBean.BodyBean.DemandListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Expects the click position as the hosting list reports it, header included; redrawing
     * visible rows here clears the old mark and paints the new one.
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
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, set on the first inflate
        // below, so findViewById runs only once per row.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_finddemand, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_demandName);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.item_demandType);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.item_demandPrice);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.item_demandAddress);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_demandTime);
            convertView.setTag(viewHolder);
        }
        FindDemandResultBean.BodyBean.DemandListBean demand = list.get(position);
        viewHolder.nameText.setText(demand.getDEMAND_NAME());
        viewHolder.typeText.setText(demand.getDEMAND_TYPE());
        // The offer price is put into the demand_offer_price format string, not shown bare.
        viewHolder.priceText.setText(context.getString(R.string.demand_offer_price, demand.getOFFER_PRICE()));
        viewHolder.addressText.setText(demand.getADDRESS());
        viewHolder.timeText.setText(demand.getCREATE_TIME());
        // Example: with the header at list position 0, a tap on the first demand stores 1, and 1 -
        // 1 matches adapter position 0; the default -1 gives -2, which matches no row. Both
        // colours are set on every bind because recycled rows keep their last background.
        convertView.setBackgroundResource(position == checkItemPosition - 1 ? R.color.talents_item_checked : R.color.white);
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        TextView typeText;
        TextView priceText;
        TextView addressText;
        TextView timeText;
    }
}
