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
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftTypeNewsBean;

/**
 * News rows of one aircraft type: picture, title, source and time.
 */
public class AircraftTypeNewsAdapter extends BaseAdapter {
    private Context context;
    private List<AircraftTypeNewsBean.BodyBean.NewsListBean> list;

    public AircraftTypeNewsAdapter(Context context, List<AircraftTypeNewsBean.BodyBean.NewsListBean> list) {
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
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seeinformation, null);
            viewHolder = new ViewHolder();
            viewHolder.newsImage = (ImageView) convertView.findViewById(R.id.item_newsImage);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_newsTitle);
            viewHolder.sourceText = (TextView) convertView.findViewById(R.id.item_newsSource);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_newsTime);
            convertView.setTag(viewHolder);
        }
        AircraftTypeNewsBean.BodyBean.NewsListBean news = list.get(position);
        viewHolder.titleText.setText(news.getTITLE());
        viewHolder.sourceText.setText(news.getSOURCE());
        viewHolder.timeText.setText(news.getCREATE_TIME());
        Glide.with(context).load(news.getIMG_URL()).placeholder(R.mipmap.image_default).into(viewHolder.newsImage);
        return convertView;
    }

    static class ViewHolder {
        ImageView newsImage;
        TextView titleText;
        TextView sourceText;
        TextView timeText;
    }
}
