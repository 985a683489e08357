/*
 * Lists the found aircraft types, each row showing its Chinese name, brand and a tick image chosen
 * by its flag. The adapter keeps its own copy of the flags, refreshed only through
 * fillChoseStatus, which also rebuilds the report text from them. getView draws a row from the
 * copy and then passes the current text to the DataChange callback, so the owner learns of a
 * change on the redraw that follows notifyDataSetChanged.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchAircraftTypeBean;

/**
 * Shows the search results with a tick image per row. It builds the text for the ticked rows
 * when the ticks change and reports it through DataChange as rows are drawn.
 */
public class AircraftTypeRepeatAdapter extends BaseAdapter {

    private Context context;
    private List<SearchAircraftTypeBean.BodyBean.PlaneListBean> list;
    /**
     * The caller's flag list as given; rows are drawn from the copy below instead.
     */
    private List<String> choseStatusList2;
    private List<String> choseStatusList = new ArrayList<>();
    private String error_content;

    /**
     * Static, so all instances share one callback and the newest adapter's constructor replaces
     * it.
     */
    static DataChange dataChange;
    public interface DataChange{
        void setDataChange(String error_content);
    }
    public AircraftTypeRepeatAdapter(Context context, List<SearchAircraftTypeBean.BodyBean.PlaneListBean> list,List<String> choseStatusList2,DataChange datChange) {
        super();
        this.context = context;
        this.list = list;
        this.choseStatusList2 = choseStatusList2;
        // Copying rather than keeping the caller's list means later edits to it show only after
        // fillChoseStatus.
        this.choseStatusList.clear();
        choseStatusList.addAll(choseStatusList2);
        this.dataChange=datChange;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row carries its holder in the tag, set when the row was inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aircrafttyperepeat, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position, viewHolder);
        // Sent after every row is drawn; the text covers every ticked row, drawn or not.
        if(dataChange!=null){
            dataChange.setDataChange(error_content);
        }
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.text_aircraftTypeNameRepeat)
        TextView companyName;

        @InjectView(R.id.text_aircraftTypeAddressRepeat)
        TextView companyAddress;

        @InjectView(R.id.imageButton_aircraftTypeRepeat)
        ImageView choseCompanyItem;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        viewHolder.companyName.setText(list.get(position).getPLANE_CN_NAME());
        viewHolder.companyAddress.setText(list.get(position).getPLANE_BRAND());
        // Any flag other than "0" shows the accepted image.
        if (choseStatusList.get(position).equals("0")) {
            viewHolder.choseCompanyItem.setImageResource(R.mipmap.item_chosestatus_no);
        } else {
            viewHolder.choseCompanyItem.setImageResource(R.mipmap.image_accept);
        }
    }

    /**
     * Example: flags 1,0,1 give name and ID text for rows 0 and 2 only; flags that are all "0"
     * leave an empty string, not null.
     */
    public void fillChoseStatus(List<String> choseList) {
        choseStatusList.clear();
        choseStatusList.addAll(choseList);
        // Built anew from the flags, once per ticked row, in list order.
        this.error_content="";
        for (int i = 0; i < choseStatusList.size(); i++) {
            if (!choseStatusList.get(i).equals("0")) {
                error_content=error_content+"名称："+list.get(i).getPLANE_CN_NAME()+"，ID为："+list.get(i).getPLANE_ID()+"；";
            }
        }
    }
}
