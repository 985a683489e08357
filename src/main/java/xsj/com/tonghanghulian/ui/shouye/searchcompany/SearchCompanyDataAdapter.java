/*
 * Shows company search results as a list, one row per entry. getView reuses or inflates a row and
 * keeps its holder in the row's tag. fillValue then writes the name and address, a straight-line
 * distance from the position held in ConstantsValue, and a logo loaded with a placeholder. The
 * latitude and longitude fields are scratch state that each row overwrites.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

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
import xsj.com.tonghanghulian.ui.shouye.bean.SearchCompanyResultBean;

public class SearchCompanyDataAdapter extends BaseAdapter{
    private Context context;
    private List<SearchCompanyResultBean.BodyBean.EnterpriseListBean> list = new ArrayList<>();
    /**
     * Set only by setCheckItem, which redraws every row; fillValue never reads it.
     */
    private int checkItemPosition = 0;
    private String latitude;
    private String longitude;


    public SearchCompanyDataAdapter(Context context, List<SearchCompanyResultBean.BodyBean.EnterpriseListBean> list) {
        this.context = context;
        this.list = list;

    }

    public void setCheckItem(int position){
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        ViewHolder viewHolder;
        // A recycled row already carries its holder in its tag. Only a fresh inflation creates and
        // tags a holder, so every holder that reaches fillValue has its views bound.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.item_obtaincompanysearchdata,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position, viewHolder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        viewHolder.companyNameText.setText(list.get(position).getNAME());
        viewHolder.addressText.setText(list.get(position).getADDR());
        latitude = list.get(position).getLAT();
        longitude = list.get(position).getLNG();
        // An empty coordinate string means the entry has no position, so a fixed message replaces
        // the distance.
        if(latitude.equals("") || longitude.equals("")){
            viewHolder.distanceNumber.setText("暂无距离参数");
        }else{
            // calculateLineDistance returns metres between the stored origin and the entry.
            // Dividing by 1000 and formatting to two decimals gives kilometres: for example,
            // 2345.6 m becomes "2.35Km".
            float distance = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(ConstantsValue.latitude),Double.parseDouble(ConstantsValue.longitude)),
                    new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude)));
            DecimalFormat fnum  = new  DecimalFormat("##0.00");
            String dd=fnum.format(distance/1000);
            viewHolder.distanceNumber.setText(dd+"Km");
        }
        // The placeholder image is shown while the logo loads.
        Glide.with(context).load(list.get(position).getLOGO()).placeholder(R.mipmap.image_ceshi).into(viewHolder.compayImage);

    }
    static class ViewHolder {
        @InjectView(R.id.item_imageView)
        ImageView compayImage;
        @InjectView(R.id.item_companyName)
        TextView companyNameText;
        @InjectView(R.id.item_address)
        TextView addressText;
        @InjectView(R.id.item_distanceNumber)
        TextView distanceNumber;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
