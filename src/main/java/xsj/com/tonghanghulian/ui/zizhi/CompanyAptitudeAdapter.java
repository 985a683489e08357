/*
 * Feeds a ListView with one row per company qualification entry, showing name, certification and
 * validity date. The list passed to the constructor is read directly on every call, so its size
 * and order decide the rows. Inflated rows keep their three TextViews in a ViewHolder tag and are
 * reused when scrolled back in.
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
import xsj.com.tonghanghulian.ui.zizhi.bean.GetCompanyAptitudeBean;

/**
 * Rows of the company qualification search: company, certification and validity.
 */
public class CompanyAptitudeAdapter extends BaseAdapter {
    private Context context;
    private List<GetCompanyAptitudeBean.BodyBean.ListBean> list;

    /**
     * The list is kept by reference, not copied. After the caller changes it, the ListView must be
     * told the data changed before rows are redrawn.
     */
    public CompanyAptitudeAdapter(Context context, List<GetCompanyAptitudeBean.BodyBean.ListBean> list) {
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
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as a tag, so the three findViewById
        // lookups run only once per inflated row.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_companyaptitude, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_companyAptitudeName);
            viewHolder.certificationText = (TextView) convertView.findViewById(R.id.item_companyAptitudeCertification);
            viewHolder.validityText = (TextView) convertView.findViewById(R.id.item_companyAptitudeValidity);
            convertView.setTag(viewHolder);
        }
        // All three fields are set on every call, so a reused row never shows the previous entry's
        // text.
        GetCompanyAptitudeBean.BodyBean.ListBean item = list.get(position);
        viewHolder.nameText.setText(item.getCOMPANY_NAME());
        viewHolder.certificationText.setText(item.getCERTIFICATION());
        viewHolder.validityText.setText(item.getVALIDITYDATE());
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        TextView certificationText;
        TextView validityText;
    }
}
