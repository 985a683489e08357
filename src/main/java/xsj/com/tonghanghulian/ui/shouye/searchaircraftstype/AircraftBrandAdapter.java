/*
 * Feeds a list of aircraft brand groups to a list view. Each row shows a group's first_name
 * heading and a LinearLayout holding one tile per brand, each tile with a logo and CN_NAME text.
 * Rows are recycled through ViewHolder tags, and fillValue rebuilds the tiles on every bind. A
 * tile tap reports the row index and the tile index through the Datachange callback.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftBrandBean;

public class AircraftBrandAdapter extends BaseAdapter {

    private Context context;
    private AircraftBrandBean aircraftBrandBean;
    /**
     * This field is static, so all adapter instances share it, and each constructor call replaces
     * the callback used by every existing adapter's tiles.
     */
    static Datachange dataChange;

    public AircraftBrandAdapter(Context context, AircraftBrandBean aircraftBrandBean, Datachange datChange) {
        this.context = context;
        this.dataChange = datChange;
        this.aircraftBrandBean = aircraftBrandBean;
    }
    

    @Override
    public int getCount() {
        // Row count is the size of plane_brand_list, so the bean and its body must be non-null
        // before the list asks for a count.
        return aircraftBrandBean.getBody().getPlane_brand_list().size();
    }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

    @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // A recycled row already carries its ViewHolder as a tag, so id lookups run only
                // when a new row is inflated.
                if (convertView != null) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_aircraftletter, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }
                fillValue(position, viewHolder);
                return convertView;
            }

    private void fillValue(final int position, ViewHolder viewHolder) {
        // Clearing first is required because a recycled row still holds the previous row's tiles.
        // Without it, tiles from earlier positions would pile up.
        viewHolder.branLinearLayout.removeAllViews();
            viewHolder.name.setText(aircraftBrandBean.getBody().getPlane_brand_list().get(position).getFirst_name());
            for (int j = 0; j < aircraftBrandBean.getBody().getPlane_brand_list().get(position).getBrand_list().size(); j++) {
                //新建一个View对象,相当于图片相对于图片集
                final View viewData = LayoutInflater.from(context).inflate(R.layout.item_aircraftbrandata, null);
                ImageView imageData = (ImageView) viewData.findViewById(R.id.aircraftImageView);

                //使用glide框架集成最新的图片框架实现加载网络图片
                Glide.with(context).load(aircraftBrandBean.getBody().getPlane_brand_list().get(position).getBrand_list().get(j).getLOGO_IMG())
                        .placeholder(R.mipmap.image_ceshi)
                        .into(imageData);

                TextView textData = (TextView) viewData.findViewById(R.id.aircraftTextView);
                textData.setText(aircraftBrandBean.getBody().getPlane_brand_list().get(position).getBrand_list().get(j).getCN_NAME());
                //设置id
                viewData.setId(j);
                //设置监听点击事件
                 viewData.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         if (dataChange != null) {
                             // The tile's id was set to j, so tapping the third tile of the second
                             // row calls setDataChange(1, 2). The null check lets the adapter be
                             // built without a callback.
                             dataChange.setDataChange(position,viewData.getId());
                         }
                     }
                 });
                viewHolder.branLinearLayout.addView(viewData);
        }
    }

    static class ViewHolder {
        @InjectView(R.id.brandName)
        TextView name;
        @InjectView(R.id.linearLayout_aircraftBrand)
        LinearLayout branLinearLayout;

        ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

    //创建接口由调用者实现，方法接收2个参数：父Item在ListView中的位置和子Item在该行中的位置
     public interface Datachange{
         /**
          * pos1 indexes plane_brand_list, and pos2 indexes that group's brand_list.
          */
         void setDataChange(int pos1, int pos2);
     }
}
