/*
 * Binds each talent's name, type, company, city and Glide-loaded head image to a recycled row, and
 * shades one row as checked. setCheckItem stores the position the list reported and redraws.
 * getView compares that stored value with its own position plus one, because adapter positions do
 * not count the header row. Every bind resets the row background, so recycled rows never keep an
 * old highlight.
 */
package xsj.com.tonghanghulian.ui.shouye.searchtalents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchTalentsResultBean;

/**
 * Talent rows: head image, name, type, company and city. The tapped row is marked.
 */
public class SearchTalentsAdapter extends BaseAdapter {
    private Context context;
    private List<SearchTalentsResultBean.BodyBean.PersonListBean> list;
    /** The tapped position of the list, counting its pull-to-refresh header; -1 none. */
    private int checkItemPosition = -1;

    public SearchTalentsAdapter(Context context, List<SearchTalentsResultBean.BodyBean.PersonListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Takes a list position, not an adapter position: passing 3 highlights adapter row 2. Passing
     * -1 or 0 marks no row, because no adapter position is -2 or -1.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView != null) {
            // A recycled row reuses the holder stored in its tag, so the five findViewById calls
            // run only once per inflated row.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchtalents, null);
            viewHolder = new ViewHolder();
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.item_talentHead);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_talentName);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.item_talentType);
            viewHolder.companyText = (TextView) convertView.findViewById(R.id.item_talentCompany);
            viewHolder.cityText = (TextView) convertView.findViewById(R.id.item_talentCity);
            convertView.setTag(viewHolder);
        }
        SearchTalentsResultBean.BodyBean.PersonListBean person = list.get(position);
        viewHolder.nameText.setText(person.getNAME());
        viewHolder.typeText.setText(person.getPERSON_TYPE());
        viewHolder.companyText.setText(person.getCOMPANY_NAME());
        viewHolder.cityText.setText(person.getCURRENT_CITY());
        // Glide shows image_ceshi until the head image loads, and drops any earlier load still
        // pending for this recycled view.
        Glide.with(context).load(person.getHEAD_IMAGE()).placeholder(R.mipmap.image_ceshi).into(viewHolder.headImage);
        // After setCheckItem(3), only position 2 gets talents_item_checked. Every other row is set
        // to white, which clears any shade a recycled row carried over.
        convertView.setBackgroundResource(position == checkItemPosition - 1 ? R.color.talents_item_checked : R.color.white);
        return convertView;
    }

    static class ViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView typeText;
        TextView companyText;
        TextView cityText;
    }
}
