/*
 * Feeds a ListView with company rows, each showing a name, an address and a chosen or not-chosen
 * icon. The icon is driven by a parallel list of status strings indexed by row position. The
 * caller sets statuses through fillChoseStatus, and then each getView fills a row and, for a
 * chosen row, appends a name-and-ID entry to a running text passed to the shared DataChange
 * listener. fillChoseStatus must run before any chosen row is drawn, because that text starts out
 * null.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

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
import xsj.com.tonghanghulian.ui.shouye.bean.SearchCompanyResultBean;

public class CompanyRepeatAdapter extends BaseAdapter {

    static class ViewHolder {
        @InjectView(R.id.text_companyNameRepeat)
        TextView companyName;
        @InjectView(R.id.text_companyAddressRepeat)
        TextView companyAddress;
        @InjectView(R.id.imageButton_companyRepeat)
        ImageView choseCompanyItem;

        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
    private List<SearchCompanyResultBean.BodyBean.EnterpriseListBean> list;
    private Context context;
    /**
     * Own copy of the statuses, one per entry of list, where "0" means not chosen and any other
     * value means chosen; it must be at least as long as list.
     */
    private List<String> choseStatusList = new ArrayList<>();
    private List<String> choseStatusList2 = new ArrayList<>();
    /**
     * Static, so every adapter instance reports to the listener given to the most recently
     * constructed one.
     */
    static DataChange dataChange;
    private String error_content;

    public CompanyRepeatAdapter(Context context, List<SearchCompanyResultBean.BodyBean.EnterpriseListBean> list, List<String> choseStatus,DataChange dataChange) {
        this.context = context;
        this.list = list;
        choseStatusList2 = choseStatus;
        choseStatusList.clear();
        choseStatusList.addAll(choseStatus);
        this.dataChange = dataChange;
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView != null){
            viewHolder = (ViewHolder)convertView.getTag();
        }else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_companyrepraterror,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position,viewHolder);
        if (dataChange != null){
            // The listener gets the text built from the chosen rows drawn since the last reset,
            // which is not necessarily every chosen row in the data.
            dataChange.setDataChange(error_content);
        }
        return convertView;
    }

    private void fillValue(final int position, ViewHolder viewHolder) {
        viewHolder.companyName.setText(list.get(position).getNAME());
        viewHolder.companyAddress.setText(list.get(position).getADDR());
        if (choseStatusList.get(position).equals("0")){
            viewHolder.choseCompanyItem.setImageResource(R.mipmap.item_chosestatus_no);
        }else {
            viewHolder.choseCompanyItem.setImageResource(R.mipmap.image_accept);
            String chosen = "名称："+list.get(position).getNAME()+"，ID为："+list.get(position).getID()+"；";
            // Rows are redrawn on scroll, and this check keeps an entry such as 名称：A，ID为：7； from
            // being appended twice; entries are cleared only by fillChoseStatus.
            if (!error_content.contains(chosen)){
                error_content = error_content + chosen;
            }
        }
    }
    public void fillChoseStatus(List<String> list) {
        choseStatusList.clear();
        choseStatusList.addAll(list);
        error_content = "";
    }
    public interface DataChange{
        public void setDataChange(String content);
    }
}
