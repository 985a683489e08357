/*
 * Binds each plane in the held list to a row of item_searchaircrafttype, caching views in a
 * ViewHolder held in the row's tag. Text fields are filled by string joining, the picture loads
 * through Glide with a placeholder, and the stored position marks one row with a highlight colour.
 * Here the stored position is compared with the adapter position directly, with no header offset.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype;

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
import xsj.com.tonghanghulian.ui.shouye.bean.SearchAircraftTypeBean;

/**
 * Result rows of the aircraft type search: picture, name, brand and kind, price; the row last
 * tapped is marked.
 */
public class SearchAircraftTypeAdapter extends BaseAdapter {
    private Context context;
    private List<SearchAircraftTypeBean.BodyBean.PlaneListBean> list;
    /**
     * Matches adapter positions as given; the default -1 marks no row.
     */
    private int checkItemPosition = -1;

    public SearchAircraftTypeAdapter(Context context, List<SearchAircraftTypeBean.BodyBean.PlaneListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Unlike the demand and service rows, no header adjustment happens, so the caller must pass
     * the adapter position.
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
        // A recycled row keeps its ViewHolder in its tag, set on the first inflate below.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchaircrafttype, null);
            viewHolder = new ViewHolder();
            viewHolder.planeImage = (ImageView) convertView.findViewById(R.id.item_aircraftTypeImage);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_aircraftTypeName);
            viewHolder.brandText = (TextView) convertView.findViewById(R.id.item_aircraftTypeBrand);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.item_aircraftTypePrice);
            convertView.setTag(viewHolder);
        }
        SearchAircraftTypeBean.BodyBean.PlaneListBean plane = list.get(position);
        viewHolder.nameText.setText(plane.getPLANE_CN_NAME());
        // Brand and type are joined with two spaces; string joining turns a null field into the
        // text "null".
        viewHolder.brandText.setText(plane.getPLANE_BRAND() + "  " + plane.getPLANE_TYPE());
        // The yuan sign is prefixed to the price text as given; no number formatting is done.
        viewHolder.priceText.setText("￥" + plane.getPLANE_PRICE());
        // Loading into a recycled ImageView replaces its earlier Glide request, so pictures do not
        // land on the wrong row.
        Glide.with(context).load(plane.getIMG_URL()).placeholder(R.mipmap.image_default).into(viewHolder.planeImage);
        // getColor turns the colour resource into a colour value, which setBackgroundColor needs;
        // it is set on every bind so recycled rows lose an old highlight.
        convertView.setBackgroundColor(context.getResources().getColor(
                position == checkItemPosition ? R.color.aircraft_checked_row : R.color.white));
        return convertView;
    }

    static class ViewHolder {
        ImageView planeImage;
        TextView nameText;
        TextView brandText;
        TextView priceText;
    }
}
