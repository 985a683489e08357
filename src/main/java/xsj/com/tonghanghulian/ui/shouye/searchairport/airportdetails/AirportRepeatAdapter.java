/*
 * Feeds the airport search results to the list, one row per airport with its name, its address and
 * a tick icon chosen from the adapter's own copy of the status list. While rows are drawn, each
 * ticked row appends a name/ID entry to error_content, and after each getView the current text
 * goes to the static DataChange callback. The activity toggles its own status list and hands it
 * over through fillChoseStatus, which also empties the text so the next redraw rebuilds it.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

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
import xsj.com.tonghanghulian.ui.shouye.bean.SearchAirportResultBean;

/**
 * 机场重复纠错--列表Adapter
 */
public class AirportRepeatAdapter extends BaseAdapter {

    private Context context;
    private List<SearchAirportResultBean.BodyBean.AirportListBean> list;
    /**
     * This is the private copy that fillValue reads; choseStatusList2 keeps the caller's list
     * itself.
     */
    private List<String> choseStatusList = new ArrayList<String>();
    private List<String> choseStatusList2 = new ArrayList<String>();
    /**
     * Static, so one callback is shared by all instances, and building a new adapter replaces the
     * callback every instance reports to.
     */
    static DataChange dataChange;
    /**
     * Null until fillChoseStatus first runs, so the callback receives null while no row of this
     * adapter has been tapped; the first tap sets it to the empty string.
     */
    private String error_content;

    public AirportRepeatAdapter(Context context, List<SearchAirportResultBean.BodyBean.AirportListBean> list,
                                List<String> choseStatusList2, DataChange dataChange1) {
        this.context = context;
        this.list = list;
        this.choseStatusList2 = choseStatusList2;
        this.choseStatusList.clear();
        this.choseStatusList.addAll(choseStatusList2);
        this.dataChange = dataChange1;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            //复用
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            //新建一个view窗口
            convertView = LayoutInflater.from(context).inflate(R.layout.item_airportrepeaterror, null);
            //创建viewHolder对象，创建一次，将多次使用
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }//ListView列表展示的数据index为0时，data.get(0)是该item窗口的数据

        //将List<AirportListBean>的数据传到每一个item窗口
        fillValue(position, viewHolder);
        // Called after every row, so the callback sees the text built so far, which holds only
        // ticked rows drawn since the last fillChoseStatus.
        if (dataChange != null){
            dataChange.setDataChange(error_content);
        }
        return convertView;
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        //给ViewHolder中的控件赋值
        viewHolder.companyName.setText(list.get(position).getAIRPORT_NAME());
        viewHolder.companyAddress.setText(list.get(position).getADDRESS());
        // Any value other than "0" is shown as ticked. Ticked rows also append their name and ID
        // to error_content in the order they are first drawn; a row drawn again adds nothing.
        if (choseStatusList.get(position).equals("0")) {
            viewHolder.choseCompanyItem.setImageResource(R.mipmap.item_chosestatus_no);
        } else {
            viewHolder.choseCompanyItem.setImageResource(R.mipmap.image_accept);
            String airport = "名称：" + list.get(position).getAIRPORT_NAME() + "，ID为：" + list.get(position).getAIRPORT_ID() + "；";
            if (!error_content.contains(airport)) {
                error_content = error_content + airport;
            }
        }
    }

    public void fillChoseStatus(List<String> list) {
        this.choseStatusList.clear();
        this.choseStatusList.addAll(list);
        // Resetting here lets the next full redraw rebuild the text without entries for rows that
        // have been unticked.
        error_content = "";
    }

    //static的viewholder持有item的控件对象
    static class ViewHolder {
        @InjectView(R.id.text_airportNameRepeat)
        TextView companyName;
        @InjectView(R.id.text_airportAddressRepeat)
        TextView companyAddress;
        @InjectView(R.id.imageButton_airportRepeat)
        ImageView choseCompanyItem;

        //构造方法，构造ViewHolder与view对象相关联
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface DataChange {
        public void setDataChange(String data);
    }
}
