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
 * Shows the search results with a tick image per row. As rows are drawn, it builds the text for
 * the ticked rows and reports it through DataChange.
 */
public class AircraftTypeRepeatAdapter extends BaseAdapter {

    private Context context;
    private List<SearchAircraftTypeBean.BodyBean.PlaneListBean> list;
    private List<String> choseStatusList2;
    /**
     * Private copy of the flags; changes in the caller's list only show here after
     * fillChoseStatus.
     */
    private List<String> choseStatusList = new ArrayList<>();
    private String error_content;

    /**
     * Static, so the callback set by the latest adapter replaces any earlier one.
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
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aircrafttyperepeat, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position, viewHolder);
        // Sent after every row is drawn, so the callback holds the text as it stands after the
        // last drawn row, not a final total.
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
        // Any value other than "0" counts as ticked.
        if (choseStatusList.get(position).equals("0")) {
            viewHolder.choseCompanyItem.setImageResource(R.mipmap.item_chosestatus_no);
        } else {
            viewHolder.choseCompanyItem.setImageResource(R.mipmap.image_accept);
            // Appended on every draw of a ticked row. Scrolling or a redraw repeats entries until
            // fillChoseStatus clears the text.
            error_content=error_content+"名称："+list.get(position).getPLANE_CN_NAME()+"，ID为："+list.get(position).getPLANE_ID()+"；";
        }
    }

    public void fillChoseStatus(List<String> choseList) {
        choseStatusList.clear();
        choseStatusList.addAll(choseList);
        // Resetting to "" here drops the leading null string that the first build has.
        this.error_content="";
    }
}
