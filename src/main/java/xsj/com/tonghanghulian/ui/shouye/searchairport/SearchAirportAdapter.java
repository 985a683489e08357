/*
 * Lists airport search results, one row per entry in the caller's list, showing each airport's
 * name, address, image and straight-line distance. getView reuses rows through a ViewHolder kept
 * in the row's tag, and fillValue fills them. The distance is measured with AMap from the
 * coordinates held in ConstantsValue to the entry's LATITUDE and LONGITUDE, and shown in
 * kilometres.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.ConstantsValue;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchAirportResultBean;

public class SearchAirportAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list appear after notifyDataSetChanged.
     */
    private List<SearchAirportResultBean.BodyBean.AirportListBean> list = new ArrayList<>();
    private int checkItemPosition = 0;

    /**
     * Scratch values overwritten by each fillValue call, so they only ever hold the coordinates of
     * the last row filled.
     */
    private String latitude;
    private String longitude;

    public SearchAirportAdapter(Context context,List<SearchAirportResultBean.BodyBean.AirportListBean> list) {
        this.context = context;
        this.list=list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            // A recycled row carries its ViewHolder in its tag, so the views are looked up only
            // once per inflated row.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_obtaincompanysearchdata, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position, viewHolder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        viewHolder.companyNameText.setText(list.get(position).getAIRPORT_NAME());
        viewHolder.addressText.setText(list.get(position).getADDRESS());

        //获取两点的距离
        latitude = list.get(position).getLATITUDE();
        longitude = list.get(position).getLONGITUDE();
        // A distance is computed only when both coordinate strings are non-empty; otherwise the
        // row shows a text saying that no distance is available. Double.parseDouble throws
        // NumberFormatException on text that is not numeric.
        if (!latitude.equals("") && !longitude.equals("")) {
            LatLng fromPoint = new LatLng(Double.parseDouble(ConstantsValue.latitude), Double.parseDouble(ConstantsValue.longitude));
            LatLng toPoint = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            // AMap returns the straight-line distance in metres as a float.
            float distance = AMapUtils.calculateLineDistance(fromPoint, toPoint);
            DecimalFormat fnum = new DecimalFormat("##0.00");
            // Converts metres to kilometres with two decimals. For example, 12345.6 m becomes
            // 12.3456 and shows as "12.35Km". The "##0.00" pattern keeps at least one integer
            // digit, so 850 m shows as "0.85Km".
            String dd = fnum.format(distance / 1000);
            viewHolder.distanceNumber.setText(dd + "Km");
        } else {
            viewHolder.distanceNumber.setText("暂无距离参数");
        }
        //加载图片
        Glide.with(context).load(list.get(position).getIMG_URL()).placeholder(R.mipmap.image_ceshi).into(viewHolder.compayImage);
    }

    /**
     * Holds the row's name, address, image and distance views, filled by ButterKnife injection on
     * the inflated row.
     */
    static class ViewHolder {
        @InjectView(R.id.item_companyName)
        TextView companyNameText;
        @InjectView(R.id.item_address)
        TextView addressText;
        @InjectView(R.id.item_imageView)
        ImageView compayImage;
        @InjectView(R.id.item_distanceNumber)
        TextView distanceNumber;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
