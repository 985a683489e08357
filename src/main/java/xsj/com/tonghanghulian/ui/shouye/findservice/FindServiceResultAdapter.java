/*
 * Binds each service from the held list to a row of item_findservice, caching its views in a
 * ViewHolder stored in the row's tag. The logo loads through Glide with a placeholder, and the
 * advance payment goes through a string resource. Like the demand rows, the marked row is stored
 * with the header counted and compared after subtracting one.
 */
package xsj.com.tonghanghulian.ui.shouye.findservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.FindServiceListBean;

/**
 * Service rows: the company's logo, the service name, its company and the advance payment. The
 * tapped row is marked.
 */
public class FindServiceResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes the owner makes to this list appear after
     * notifyDataSetChanged.
     */
    private List<FindServiceListBean.BodyBean.ServiceDetailListBean> list;
    /** The tapped position of the list, counting its pull-to-refresh header; -1 none. */
    private int checkItemPosition = -1;

    public FindServiceResultAdapter(Context context, List<FindServiceListBean.BodyBean.ServiceDetailListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Takes the position as the hosting list reports it, header included, then redraws so only the
     * new row is marked.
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
        // Recycled rows reuse the ViewHolder set as their tag when first inflated, so the lookups
        // below run once per row.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_findservice, null);
            viewHolder = new ViewHolder();
            viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.item_serviceLogo);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_serviceName);
            viewHolder.companyText = (TextView) convertView.findViewById(R.id.item_serviceCompany);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.item_servicePrice);
            convertView.setTag(viewHolder);
        }
        FindServiceListBean.BodyBean.ServiceDetailListBean service = list.get(position);
        viewHolder.nameText.setText(service.getSERVICE_NAME());
        viewHolder.companyText.setText(service.getCOMPANY_NAME());
        // The front money is placed into the service_front_money format string rather than shown
        // alone.
        viewHolder.priceText.setText(context.getString(R.string.service_front_money, service.getFRONT_MONEY()));
        // Glide shows the placeholder until the logo arrives; loading into a recycled ImageView
        // replaces the earlier request for it, so a scrolled row does not end up with another
        // row's logo.
        Glide.with(context).load(service.getLOGO()).placeholder(R.mipmap.image_default).into(viewHolder.logoImage);
        // Tapping the first service stores 1, matching adapter position 0 after the subtraction;
        // -1 becomes -2 and marks nothing. Both branches set a colour since recycled rows keep the
        // old one.
        convertView.setBackgroundResource(position == checkItemPosition - 1 ? R.color.talents_item_checked : R.color.white);
        return convertView;
    }

    static class ViewHolder {
        ImageView logoImage;
        TextView nameText;
        TextView companyText;
        TextView priceText;
    }
}
