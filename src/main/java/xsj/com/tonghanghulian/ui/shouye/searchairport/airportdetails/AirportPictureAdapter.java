/*
 * Feeds a grid with one image cell per album entry. Each cell loads the entry's IMG_URL through
 * Glide and shows image_default until the picture arrives.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportImageUrlBean;

/**
 * 相册图片的网格：每格一张图片
 */
public class AirportPictureAdapter extends BaseAdapter {
    private Context context;
    private List<AirportImageUrlBean.BodyBean.ImgDetailListBean> list;

    /**
     * The list is kept by reference, so changes made to it appear after notifyDataSetChanged. It
     * must not be null, because getCount reads its size.
     */
    public AirportPictureAdapter(Context context, List<AirportImageUrlBean.BodyBean.ImgDetailListBean> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null) {
            // The root of the item layout must itself be an ImageView, since the cell is cast
            // directly. A recycled cell is reused and only gets the new URL.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_airportpicture, parent, false);
        }
        Glide.with(context).load(list.get(position).getIMG_URL()).placeholder(R.mipmap.image_default).into((ImageView) convertView);
        return convertView;
    }
}
