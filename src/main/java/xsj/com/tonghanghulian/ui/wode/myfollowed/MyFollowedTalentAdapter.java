/*
 * Backs a ListView of followed talents, one item_myfollowed row per entry of the constructor's
 * list. Each row has a head image, the name, and one line joining position and company. Rows are
 * reused through a ViewHolder kept in the view's tag, and Glide loads the head image over a
 * default placeholder.
 */
package xsj.com.tonghanghulian.ui.wode.myfollowed;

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
import xsj.com.tonghanghulian.ui.wode.bean.MyFollowedTalentBean;

/**
 * Rows of the followed talents: photo, name, position and company.
 */
public class MyFollowedTalentAdapter extends BaseAdapter {
    private Context context;
    private List<MyFollowedTalentBean.BodyBean.FollowListBean> list;
    /**
     * -1, matching no row, until setCheckItem sets it.
     */
    private int checkItemPosition = -1;

    public MyFollowedTalentAdapter(Context context, List<MyFollowedTalentBean.BodyBean.FollowListBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Keeps the tapped row (the list's position) and redraws. */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Uses the list given to the constructor, which must not be null; the caller redraws after
        // changing it.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position is used as the id, so it names no particular talent.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Recycled rows reuse the holder from their tag; new rows are inflated and have their
        // three views looked up once.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myfollowed, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.item_followedImage);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_followedName);
            viewHolder.infoText = (TextView) convertView.findViewById(R.id.item_followedInfo);
            convertView.setTag(viewHolder);
        }
        MyFollowedTalentBean.BodyBean.FollowListBean item = list.get(position);
        viewHolder.nameText.setText(item.getNAME());
        // Position and company are joined with two spaces: "Pilot" and "Acme" give "Pilot  Acme".
        // Java concatenation turns a null part into the text "null".
        viewHolder.infoText.setText(item.getPOSITION() + "  " + item.getCOMPANY_NAME());
        // Glide replaces any earlier request on this ImageView, so a recycled row does not show
        // the previous talent's head image.
        Glide.with(context).load(item.getHEAD_IMAGE()).placeholder(R.mipmap.image_default).into(viewHolder.image);
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView nameText;
        TextView infoText;
    }
}
