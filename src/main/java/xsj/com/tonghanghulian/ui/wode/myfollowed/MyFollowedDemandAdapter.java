/*
 * Backs a ListView of followed demands, one item_myfollowed_text row per entry of the
 * constructor's list, holding three text fields and no image. Recycled rows keep their ViewHolder
 * in the view's tag, so findViewById runs only for newly inflated rows.
 */
package xsj.com.tonghanghulian.ui.wode.myfollowed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.wode.bean.MyFollowedDemandBean;

/**
 * Rows of the followed demands: name, place and time.
 */
public class MyFollowedDemandAdapter extends BaseAdapter {
    private Context context;
    private List<MyFollowedDemandBean.BodyBean.FollowListBean> list;
    /**
     * -1 until setCheckItem stores a position; no row has that index.
     */
    private int checkItemPosition = -1;

    public MyFollowedDemandAdapter(Context context, List<MyFollowedDemandBean.BodyBean.FollowListBean> list) {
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
        // Depends on the list passed in being non-null; the caller changes the list and then
        // triggers a redraw.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position and does not identify a demand.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The text-only layout has no image view, so the holder here carries three TextViews.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myfollowed_text, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_followedName);
            viewHolder.infoText = (TextView) convertView.findViewById(R.id.item_followedInfo);
            viewHolder.extraText = (TextView) convertView.findViewById(R.id.item_followedExtra);
            convertView.setTag(viewHolder);
        }
        // Name, place and time are written on every call, so a reused row never shows an earlier
        // demand's fields.
        MyFollowedDemandBean.BodyBean.FollowListBean item = list.get(position);
        viewHolder.nameText.setText(item.getDEMAND_NAME());
        viewHolder.infoText.setText(item.getADDRESS());
        // The third line shows DEMAND_TIME in the extra field, while ADDRESS goes to the info line
        // above.
        viewHolder.extraText.setText(item.getDEMAND_TIME());
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        TextView infoText;
        TextView extraText;
    }
}
