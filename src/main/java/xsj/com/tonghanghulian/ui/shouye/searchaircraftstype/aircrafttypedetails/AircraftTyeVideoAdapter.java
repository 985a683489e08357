/*
 * Binds each video of the held list to a row of item_aircrafttypevideo: the title and time go into
 * TextViews, and the cover picture loads through Glide with a placeholder. Views are cached in a
 * ViewHolder kept in the row's tag, and no row is ever marked as chosen.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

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
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftTypeVideoListBean;

/**
 * Video rows of one aircraft type: cover picture, title and time.
 */
public class AircraftTyeVideoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; changes the owner makes to this list show after notifyDataSetChanged.
     */
    private List<AircraftTypeVideoListBean.BodyBean.VideoListBean> list;

    public AircraftTyeVideoAdapter(Context context, List<AircraftTypeVideoListBean.BodyBean.VideoListBean> list) {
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder stored as their tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aircrafttypevideo, null);
            viewHolder = new ViewHolder();
            viewHolder.videoImage = (ImageView) convertView.findViewById(R.id.item_videoImage);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_videoTitle);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_videoTime);
            convertView.setTag(viewHolder);
        }
        AircraftTypeVideoListBean.BodyBean.VideoListBean video = list.get(position);
        viewHolder.titleText.setText(video.getVIDEO_TITLE());
        viewHolder.timeText.setText(video.getCREATE_TIME());
        // Loading into a reused ImageView replaces its earlier request, so a recycled row shows
        // its own cover.
        Glide.with(context).load(video.getIMG_URL()).placeholder(R.mipmap.image_default).into(viewHolder.videoImage);
        // Every field is rewritten on each bind, and there is no selection state to reset.
        return convertView;
    }

    static class ViewHolder {
        ImageView videoImage;
        TextView titleText;
        TextView timeText;
    }
}
