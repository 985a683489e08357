/*
 * Backs a ListView of demands from the list given to the constructor, one item_mydemand row per
 * entry. Each row holds four text fields, and rows are reused through a ViewHolder kept in each
 * view's tag. The list is stored by reference, so entries the caller changes show up after
 * notifyDataSetChanged.
 */
package xsj.com.tonghanghulian.ui.wode.mydemand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.wode.bean.MyDemandListBean;

/**
 * Rows of the demands the user published: name, offered price, time and place.
 */
public class MyDemandAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, since getCount calls size on it; getItem and getView index it by position.
     */
    private List<MyDemandListBean.BodyBean.DemandListBean> list;

    public MyDemandAdapter(Context context, List<MyDemandListBean.BodyBean.DemandListBean> list) {
        this.context = context;
        this.list = list;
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
        // The id is simply the position, so ids do not follow an entry when the list changes
        // order.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so the four findViewById
        // lookups run only when a row is first inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mydemand, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_demandName);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.item_demandPrice);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_demandTime);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.item_demandAddress);
            convertView.setTag(viewHolder);
        }
        // Every field is set on each call, recycled or not, so no text from the row's earlier
        // entry remains.
        MyDemandListBean.BodyBean.DemandListBean item = list.get(position);
        viewHolder.nameText.setText(item.getDEMAND_NAME());
        viewHolder.priceText.setText(item.getOFFER_PRICE());
        viewHolder.timeText.setText(item.getDEMAND_TIME());
        viewHolder.addressText.setText(item.getADDRESS());
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        TextView priceText;
        TextView timeText;
        TextView addressText;
    }
}
