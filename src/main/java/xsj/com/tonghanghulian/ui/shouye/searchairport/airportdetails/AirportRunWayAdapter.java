/*
 * Adapter for the runway ListView, with one row per runway record from the server reply, each
 * shown through the item_airportrunway layout. getView reuses a recycled row or inflates a new one
 * with a ViewHolder stored as its tag. fillValue then copies the record's strings into the
 * holder's TextViews.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportRunWayBean;

public class AirportRunWayAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private List<AirportRunWayBean.BodyBean.AirportRunwayListBean> listBean;

    /**
     * Both lists are kept by reference, so the adapter shows whatever the caller's listBean holds.
     */
    public AirportRunWayAdapter(Context context,List<String> list,List<AirportRunWayBean.BodyBean.AirportRunwayListBean> listBean){
        this.context=context;
        this.list=list;
        this.listBean = listBean;
    }

    @Override
    public int getCount() {
        // There is one row per runway record; the title list does not change the count.
        return listBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data must be read from listBean rather than
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view ;
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, while a new row is
            // inflated without a parent and gets a fresh holder attached. Either way, fillValue
            // then sets every one of the 14 TextViews, so no text from the row's earlier position
            // remains.
            if (convertView !=null){
                view = convertView;
                holder = (ViewHolder)view.getTag();
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.item_airportrunway,null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            fillValue(position,holder);
        return view;
    }

    /**
     * Copies the record's 14 values into the holder, one getter per TextView. Field names do not
     * follow getter names: for example, takeOffDistance shows getDIRECTION() and avileableTakeOff
     * shows getROLL_DISTANCE(). Go by the getter when changing what a field shows.
     */
    private void fillValue(int position ,ViewHolder viewHolder){
        viewHolder.runWayNumber.setText(listBean.get(position).getRUNWAYNO());
        viewHolder.takeOffDistance.setText(listBean.get(position).getDIRECTION());
        viewHolder.magnetic.setText(listBean.get(position).getMAGNETIC());
        viewHolder.biggestPlaneType.setText(listBean.get(position).getAIRCRAFT_TYPE());
        viewHolder.runWaySize.setText(listBean.get(position).getRUNWAY_SIZE());
        viewHolder.flightZoneSize.setText(listBean.get(position).getFLIGHT_SIZE());
        viewHolder.fato.setText(listBean.get(position).getFATO());
        viewHolder.tlof.setText(listBean.get(position).getTLOF());
        viewHolder.safeZone.setText(listBean.get(position).getSECURITY_SIZE());
        viewHolder.liftingSize.setText(listBean.get(position).getLIFT_SIZE());
        viewHolder.avileableTakeOff.setText(listBean.get(position).getROLL_DISTANCE());
        viewHolder.takeOff.setText(listBean.get(position).getASSURGENT_DISTANCE());
        viewHolder.accelerationStop.setText(listBean.get(position).getQUICKEN_DISTANCE());
        viewHolder.LandDistance.setText(listBean.get(position).getDOWN_DISTANCE());
    }


    /**
     * Holds one row's 14 TextViews; the annotations give each field's view id, and
     * ButterKnife.inject fills them when the holder is built.
     */
    static class ViewHolder{
        @InjectView(R.id.runWay_number_content)
        TextView runWayNumber;
        @InjectView(R.id.takeOff_Content)
        TextView takeOffDistance;
        @InjectView(R.id.magnetic_content)
        TextView magnetic;
        @InjectView(R.id.biggest_planeType_content)
        TextView biggestPlaneType;
        @InjectView(R.id.runWay_size_content)
        TextView runWaySize;
        @InjectView(R.id.flightZone_content)
        TextView flightZoneSize;
        @InjectView(R.id.fato_runWay_content)
        TextView fato;
        @InjectView(R.id.tlof_content)
        TextView tlof;
        @InjectView(R.id.safeZone_size_content)
        TextView safeZone;
        @InjectView(R.id.lifting_belt_content)
        TextView liftingSize;
        @InjectView(R.id.available_offDistance_content)
        TextView avileableTakeOff;
        @InjectView(R.id.takeOff_distance_content)
        TextView takeOff;
        @InjectView(R.id.acceleration_stop_content)
        TextView accelerationStop;
        @InjectView(R.id.land_distance_content)
        TextView LandDistance;

        ViewHolder(View view){
            ButterKnife.inject(this,view);
        }

    }

}
