/*
 * Binds each company news item to a recycled row that shows its title, a line with source and
 * creation time, and an image loaded through Glide with image_ceshi as the placeholder. Each row
 * keeps its ViewHolder in the view tag, so view lookups happen once per inflated row.
 * MoreNewsAdapter reuses all of this unchanged for the more-news page.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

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
import xsj.com.tonghanghulian.ui.shouye.bean.ParserCompanyDetailsBean;

/**
 * Rows of a company's related news on its details page (one row per news item, despite the name).
 */
public class ServiceListAdapter extends BaseAdapter {

    private Context context;
    private List<ParserCompanyDetailsBean.newsListBean> list;

    /**
     * The list is kept by reference, and the caller must pass a non-null list because getCount
     * reads its size.
     */
    public ServiceListAdapter(Context context, List<ParserCompanyDetailsBean.newsListBean> list) {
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
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, set in the branch below when
        // the row was first inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_companynews, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ParserCompanyDetailsBean.newsListBean news = list.get(position);
        viewHolder.title.setText(news.getTITLE());
        // Source and creation time are joined with two spaces: source A and time 2 give "A  2".
        viewHolder.source.setText(news.getSOURCE() + "  " + news.getCREATE_TIME());
        // Loading into a recycled ImageView makes Glide replace any earlier request for that view,
        // so fast scrolling does not leave the previous row's image in place.
        Glide.with(context).load(news.getIMG_URL()).placeholder(R.mipmap.image_ceshi).into(viewHolder.image);
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView source;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image_companyNews);
            title = (TextView) view.findViewById(R.id.text_companyNewsTitle);
            source = (TextView) view.findViewById(R.id.text_companyNewsSource);
        }
    }
}
