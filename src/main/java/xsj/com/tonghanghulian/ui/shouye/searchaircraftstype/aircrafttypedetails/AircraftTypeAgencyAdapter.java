/*
 * Lists the dealers that sell one aircraft type, one row per dealer, with the name, address and a
 * type icon plus buttons to call the dealer or ask for a price. When there are several dealers
 * only the first row shows by default, and addItemNum changes how many rows getCount reports. Rows
 * are recycled through a ViewHolder stored as the view tag, and fillValue rebinds the text, icon
 * and both click listeners for each position. The aircraft type name and plane id given to the
 * constructor go into every price request.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftAgencybean;

public class AircraftTypeAgencyAdapter extends BaseAdapter{

    private Context context;
    private List<AircraftAgencybean.BodyBean.PlaneDealerListBean>  list;
    private String aircraftTypeName;
    private String plane_id;
    private String DEALER_ID;
    private String DEALER_NAME;
    private String telephone;
    /**
     * The row limit, used only when the list holds more than one dealer.
     */
    private int itemCount = 1;

    public  AircraftTypeAgencyAdapter(Context context, List<AircraftAgencybean.BodyBean.PlaneDealerListBean> list
                                      , String aircraftTypeName, String plane_id){
        this.context = context;
        this.list = list;
        this.aircraftTypeName = aircraftTypeName;
        this.plane_id = plane_id;

    }

    @Override
    public int getCount() {

        // more than one dealer: show only itemCount rows
        if (list.size() > 1){
            return itemCount;
        }else {
            return list.size();
        }

    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A recycled row already carries its holder as the tag, so only a new row is inflated and
        // bound.
        if (convertView != null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aircraftagency,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position,viewHolder);
        return convertView;
    }

    private void fillValue(int position,ViewHolder viewHolder){

        String agencyType = list.get(position).getDEALER_TYPE();

        // These fields are overwritten on every bind, so they only ever hold the values of the
        // last row bound.
        DEALER_ID = list.get(position).getDEALER_ID();
        telephone = list.get(position).getTELEPHONE();
        DEALER_NAME = list.get(position).getDEALER_NAME();

        // values of this row, so the listeners don't use the last bound row's fields
        final String itemDealerId = DEALER_ID;
        final String itemTelephone = telephone;
        final String itemDealerName = DEALER_NAME;

        // Type codes 0, 1 and 2 each pick their own icon. Any other code leaves the icon, name and
        // address untouched.
        if (agencyType.equals("0")){
            viewHolder.agencyType.setImageResource(R.mipmap.image_zongdaili);
            viewHolder.companyName.setText(list.get(position).getDEALER_NAME());
            viewHolder.companyAddress.setText(list.get(position).getDEALER_ADDRESS());

        }else if (agencyType.equals("1")){
            viewHolder.agencyType.setImageResource(R.mipmap.image_4sdian);
            viewHolder.companyName.setText(list.get(position).getDEALER_NAME());
            viewHolder.companyAddress.setText(list.get(position).getDEALER_ADDRESS());

        }else if (agencyType.equals("2")){
            viewHolder.agencyType.setImageResource(R.mipmap.image_zonghedian);
            viewHolder.companyName.setText(list.get(position).getDEALER_NAME());
            viewHolder.companyAddress.setText(list.get(position).getDEALER_ADDRESS());

        }

        // Both listeners are replaced on every bind, so a recycled row acts for the dealer it now
        // shows.
        viewHolder.callAgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemTelephone.equals("")||itemTelephone.length() <= 0){
                    Toast.makeText(context,"暂无联系电话",Toast.LENGTH_SHORT).show();
                }else {
                    // ACTION_DIAL only opens the dialer with the number filled in. NEW_TASK lets
                    // the call start from a context that is not an Activity.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + itemTelephone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MobclickAgent.onEvent(context,
                            "click29"); // 29 友盟统计 机型详情里的经销商列表里面的拨打电话按钮按钮的点击量

                    context.startActivity(intent);
                }

            }
        });

        viewHolder.askPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extra keys must match the ones AgencyAskPriceActivity reads: DEALER_ID,
                // aircraftTypeName, plane_id and DEALER_NAME.
                Intent intent = new Intent(context,AgencyAskPriceActivity.class);
                intent.putExtra("DEALER_ID",itemDealerId);
                intent.putExtra("aircraftTypeName",aircraftTypeName);
                intent.putExtra("plane_id",plane_id);
                intent.putExtra("DEALER_NAME",itemDealerName);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Sets the row limit. getCount uses it only when more than one dealer is listed.
     */
    public void addItemNum(int num){
        this.itemCount = num;
    }

    static class ViewHolder{

        @InjectView(R.id.aircraft_companyName)TextView companyName;
        @InjectView(R.id.agency_type)ImageView agencyType;
        @InjectView(R.id.aircraft_companyAddress)TextView companyAddress;
        @InjectView(R.id.image_agencyAskPrice)ImageView askPrice;
        @InjectView(R.id.agency_callAgency)ImageView callAgency;

        ViewHolder(View view){

            // Fills the annotated fields from the inflated row through the matching view injector,
            // so a missing id fails here when the row is first created.
            ButterKnife.inject(this,view);
        }
    }
}
