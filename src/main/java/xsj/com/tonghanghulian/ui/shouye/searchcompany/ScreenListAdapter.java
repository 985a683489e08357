/*
 * Shows a two-row filter list for a company search: row 0 offers services and row 1 offers plane
 * types, each as up to six radio buttons taken from a ScreenCompanyBean.BodyBean. getView reuses
 * row views through a ViewHolder stored in the view tag, and fillValue sets the row's label,
 * button texts, visibility and check listeners. When a button is checked, the adapter stores that
 * row's chosen id and button index in its own fields. It then passes both rows' current choices to
 * the RadioButtonChange callback. The callback is held in a static field, so the most recently
 * constructed adapter's callback serves every instance.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.ScreenCompanyBean;

/**
 * 描    述： 筛选企业适配器
 */
public class ScreenListAdapter extends BaseAdapter {

    private int checkItemPosition = 0;
    private Context context;
    private ScreenCompanyBean.BodyBean bodyBean;
    /**
     * The selected ids start as null and the button indices start as -1, meaning nothing is chosen
     * yet. After a check they hold the entry id and its index 0 to 5 in that row.
     */
    private String serviceId = null;
    private String planeId = null;
    private int planeRadioButtonid = -1;
    private int serviceRadioButtonid = -1;
    /**
     * Each constructor call replaces this static field, so listeners from any adapter report to
     * the callback passed most recently.
     */
    static RadioButtonChange radioButtonChange;

    /**
     * bodyBean needs both company_service_list and company_plane_list to be non-null, because
     * getView is asked for both rows and fillValue calls size() on each.
     */
    public ScreenListAdapter(Context context, ScreenCompanyBean.BodyBean bodyBean, RadioButtonChange radioButtonChange){
        this.context = context;
        this.bodyBean = bodyBean;
        ScreenListAdapter.radioButtonChange = radioButtonChange;
    }

    /**
     * notifyDataSetChanged makes the list call getView again for the visible rows, which re-runs
     * fillValue and rebinds the listeners.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is fixed at two rows because fillValue picks its list by position: 0 for
        // services, 1 for plane types.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; rows read their data straight from bodyBean by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag. A new row is inflated and gets a
        // holder once, so the views are looked up only at inflation.
        if(convertView != null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screenlistview,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position,viewHolder);
        return convertView;
    }

    /**
     * A row shows at most six entries of its list; a button with no entry is hidden.
     */
    private void fillValue(final int position, ViewHolder viewHolder) {
        // count is the size of this row's list. For example, 8 services give count 8, so buttons
        // one to six show entries 0 to 5 and entries 6 and 7 never appear. 3 plane types give
        // count 3, so buttons four to six are hidden.
        int count = position == 0 ? bodyBean.getCompany_service_list().size() : bodyBean.getCompany_plane_list().size();
        if(position == 0) {
            viewHolder.mText.setText("服务");
            if(count > 0) viewHolder.radioButton_one.setText(bodyBean.getCompany_service_list().get(0).getSERVICE_NAME());
            if(count > 1) viewHolder.radioButton_two.setText(bodyBean.getCompany_service_list().get(1).getSERVICE_NAME());
            if(count > 2) viewHolder.radioButton_three.setText(bodyBean.getCompany_service_list().get(2).getSERVICE_NAME());
            if(count > 3) viewHolder.radioButton_four.setText(bodyBean.getCompany_service_list().get(3).getSERVICE_NAME());
            if(count > 4) viewHolder.radioButton_five.setText(bodyBean.getCompany_service_list().get(4).getSERVICE_NAME());
            if(count > 5) viewHolder.radioButton_six.setText(bodyBean.getCompany_service_list().get(5).getSERVICE_NAME());
        } else if(position == 1) {
            viewHolder.mText.setText("机型");
            if(count > 0) viewHolder.radioButton_one.setText(bodyBean.getCompany_plane_list().get(0).getCN_NAME());
            if(count > 1) viewHolder.radioButton_two.setText(bodyBean.getCompany_plane_list().get(1).getCN_NAME());
            if(count > 2) viewHolder.radioButton_three.setText(bodyBean.getCompany_plane_list().get(2).getCN_NAME());
            if(count > 3) viewHolder.radioButton_four.setText(bodyBean.getCompany_plane_list().get(3).getCN_NAME());
            if(count > 4) viewHolder.radioButton_five.setText(bodyBean.getCompany_plane_list().get(4).getCN_NAME());
            if(count > 5) viewHolder.radioButton_six.setText(bodyBean.getCompany_plane_list().get(5).getCN_NAME());
        }
        // Visibility is set for every button on every bind, so a recycled row that showed more
        // entries hides the extra buttons.
        viewHolder.radioButton_one.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        viewHolder.radioButton_two.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        viewHolder.radioButton_three.setVisibility(count > 2 ? View.VISIBLE : View.GONE);
        viewHolder.radioButton_four.setVisibility(count > 3 ? View.VISIBLE : View.GONE);
        viewHolder.radioButton_five.setVisibility(count > 4 ? View.VISIBLE : View.GONE);
        viewHolder.radioButton_six.setVisibility(count > 5 ? View.VISIBLE : View.GONE);
        // Listeners are set again on each bind, so a recycled view always reports the position it
        // is currently bound to. Only the button that gets checked records its id and reports.
        viewHolder.radioButton_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    return;
                }
                // Row 0 writes only the service fields and row 1 writes only the plane fields, so
                // the other row's earlier choice is kept and both are reported. For example,
                // checking the second service and then the first plane type reports the plane
                // check as (service id of entry 1, plane id of entry 0, 1, 1, 0).
                if(position == 0){
                    serviceId = bodyBean.getCompany_service_list().get(0).getSERVICE_ID();
                    serviceRadioButtonid = 0;
                }else{
                    planeId = bodyBean.getCompany_plane_list().get(0).getDIC_DETAIL_ID();
                    planeRadioButtonid = 0;
                }
                // position tells the callback which row changed: 0 for the service row, 1 for the
                // plane row.
                radioButtonChange.setRadioButtonChange(serviceId,planeId,position,serviceRadioButtonid,planeRadioButtonid);
            }
        });
        // This listener works like the first one but uses entry index 1 of the row's list.
        viewHolder.radioButton_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    return;
                }
                if(position == 0){
                    serviceId = bodyBean.getCompany_service_list().get(1).getSERVICE_ID();
                    serviceRadioButtonid = 1;
                }else{
                    planeId = bodyBean.getCompany_plane_list().get(1).getDIC_DETAIL_ID();
                    planeRadioButtonid = 1;
                }
                radioButtonChange.setRadioButtonChange(serviceId,planeId,position,serviceRadioButtonid, planeRadioButtonid);
            }
        });
        // This listener uses entry index 2, and it is reachable only when the row shows at least
        // three buttons.
        viewHolder.radioButton_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    return;
                }
                if(position == 0){
                    serviceId = bodyBean.getCompany_service_list().get(2).getSERVICE_ID();
                    serviceRadioButtonid = 2;
                }else{
                    planeId = bodyBean.getCompany_plane_list().get(2).getDIC_DETAIL_ID();
                    planeRadioButtonid = 2;
                }
                radioButtonChange.setRadioButtonChange(serviceId,planeId,position,serviceRadioButtonid,planeRadioButtonid);
            }
        });
        viewHolder.radioButton_four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    return;
                }
                if(position == 0){
                    serviceId = bodyBean.getCompany_service_list().get(3).getSERVICE_ID();
                    serviceRadioButtonid = 3;
                }else{
                    planeId = bodyBean.getCompany_plane_list().get(3).getDIC_DETAIL_ID();
                    planeRadioButtonid = 3;
                }
                radioButtonChange.setRadioButtonChange(serviceId,planeId,position,serviceRadioButtonid, planeRadioButtonid);
            }
        });
        viewHolder.radioButton_five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    return;
                }
                if(position == 0){
                    serviceId = bodyBean.getCompany_service_list().get(4).getSERVICE_ID();
                    serviceRadioButtonid = 4;
                }else{
                    planeId = bodyBean.getCompany_plane_list().get(4).getDIC_DETAIL_ID();
                    planeRadioButtonid = 4;
                }
                radioButtonChange.setRadioButtonChange(serviceId,planeId,position,serviceRadioButtonid, planeRadioButtonid);
            }
        });
        // Entry index 5 is the last one any button can select.
        viewHolder.radioButton_six.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    return;
                }
                if(position == 0){
                    serviceId = bodyBean.getCompany_service_list().get(5).getSERVICE_ID();
                     serviceRadioButtonid = 5;
                }else{
                    planeId = bodyBean.getCompany_plane_list().get(5).getDIC_DETAIL_ID();
                    planeRadioButtonid = 5;
                }
                radioButtonChange.setRadioButtonChange(serviceId,planeId,position,serviceRadioButtonid, planeRadioButtonid);
            }
        });
    }

    /**
     * The fields are package-visible so the injector can assign them. They are filled once per
     * inflated row and reused while that row is recycled.
     */
    static class ViewHolder {
        @InjectView(R.id.my_text)
        TextView mText;
        @InjectView(R.id.radioButton_one)
        RadioButton radioButton_one;
        @InjectView(R.id.radioButton_two)
        RadioButton radioButton_two;
        @InjectView(R.id.radioButton_three)
        RadioButton radioButton_three;
        @InjectView(R.id.radioButton_four)
        RadioButton radioButton_four;
        @InjectView(R.id.radioButton_five)
        RadioButton radioButton_five;
        @InjectView(R.id.radioButton_six)
        RadioButton radioButton_six;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Called when a button gets checked, with the current service and plane ids and their button indices
     * (0 to 5, or -1 if unset).
     */
    public interface RadioButtonChange{
        /**
         * positon is the row in which the check happened; the two ids are the latest choices of
         * the two rows, or null if a row has none.
         */
        void setRadioButtonChange(String serviceId, String planeId,int positon, int serviceRadioButtonid, int planeRadioButtonid);
    }
}
