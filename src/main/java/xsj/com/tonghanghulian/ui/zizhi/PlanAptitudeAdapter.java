/*
 * Feeds a ListView with one row per aircraft qualification entry: registration number, aircraft
 * type and operating company. Rows are inflated once, tagged with a ViewHolder, and refilled from
 * the constructor's list on each getView. Count and positions come straight from that list.
 */
package xsj.com.tonghanghulian.ui.zizhi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.zizhi.bean.GetPlanAptitudeBean;

/**
 * Rows of the plane qualification search: registration, aircraft type and operator.
 */
public class PlanAptitudeAdapter extends BaseAdapter {
    private Context context;
    private List<GetPlanAptitudeBean.BodyBean.ListBean> list;

    /**
     * The list is shared with the caller, not copied. Edits to it need a data-changed notification
     * before the view shows them.
     */
    public PlanAptitudeAdapter(Context context, List<GetPlanAptitudeBean.BodyBean.ListBean> list) {
        this.context = context;
        this.list = list;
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
        // Ids are plain positions and change whenever entries move.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row comes with its ViewHolder already in the tag; only a fresh inflation
        // looks the TextViews up.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_planaptitude, null);
            viewHolder = new ViewHolder();
            viewHolder.numberText = (TextView) convertView.findViewById(R.id.item_planeMachineNo);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.item_planeMachineType);
            viewHolder.companyText = (TextView) convertView.findViewById(R.id.item_planeAirlineCompany);
            convertView.setTag(viewHolder);
        }
        // Every field is rewritten here so that recycled rows drop the text of the entry they
        // showed before.
        GetPlanAptitudeBean.BodyBean.ListBean item = list.get(position);
        viewHolder.numberText.setText(item.getMACHINE_NO());
        viewHolder.typeText.setText(item.getMACHINE_TYPE());
        viewHolder.companyText.setText(item.getAIRLINE_COMPANY());
        return convertView;
    }

    static class ViewHolder {
        TextView numberText;
        TextView typeText;
        TextView companyText;
    }
}
