/*
 * Backs a ListView of the user's orders from the constructor's list, one item_myorder row per
 * entry with four text fields. Rows are recycled through a ViewHolder kept in the tag. The numeric
 * ORDER_STATUS is turned into a label by statusText, and the money value is turned into text
 * before display.
 */
package xsj.com.tonghanghulian.ui.wode.orderdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.wode.bean.MyOrderListBean;

/**
 * Rows of the user's orders: service, time, money and status.
 */
public class MyOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderListBean.BodyBean.OrderListBean> list;
    /**
     * Set to -1, matching no row, until setCheckItem stores a position.
     */
    private int checkItemPosition = -1;

    public MyOrderListAdapter(Context context, List<MyOrderListBean.BodyBean.OrderListBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Keeps the tapped row (the list's position) and redraws. */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the constructor's list directly, so it must not be null; after changing it the
        // caller redraws.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position serves as the id, so it is not an order id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // When a row is recycled, its four lookups are skipped and the holder comes from the tag.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myorder, null);
            viewHolder = new ViewHolder();
            viewHolder.serviceText = (TextView) convertView.findViewById(R.id.item_orderService);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_orderTime);
            viewHolder.moneyText = (TextView) convertView.findViewById(R.id.item_orderMoney);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.item_orderStatus);
            convertView.setTag(viewHolder);
        }
        MyOrderListBean.BodyBean.OrderListBean item = list.get(position);
        viewHolder.serviceText.setText(item.getSERVICE_NAME());
        viewHolder.timeText.setText(item.getCREATE_TIME());
        // Prefixing "" always yields a String, so setText treats the value as text and never as a
        // resource id.
        viewHolder.moneyText.setText("" + item.getPAY_MONEY());
        // All four fields are rewritten on each call, so a reused row never keeps an earlier
        // order's status.
        viewHolder.statusText.setText(statusText(item.getORDER_STATUS()));
        return convertView;
    }

    /**
     * Maps 0 to 4 to their labels: ORDER_STATUS 3 gives 待退款. Any other value, such as 5 or -1,
     * gives an empty string, which leaves the status cell blank.
     */
    private static String statusText(int status) {
        switch (status) {
            case 0: return "待付款";
            case 1: return "已下单";
            case 2: return "已完成";
            case 3: return "待退款";
            case 4: return "已退款";
            default: return "";
        }
    }

    static class ViewHolder {
        TextView serviceText;
        TextView timeText;
        TextView moneyText;
        TextView statusText;
    }
}
