package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

import android.content.Context;

import java.util.List;

import xsj.com.tonghanghulian.ui.shouye.bean.ParserCompanyDetailsBean;

/**
 * Rows of all the news of a company (more news page), drawn like the details page's news rows.
 */
public class MoreNewsAdapter extends ServiceListAdapter {

    /**
     * Same layout and rows as ServiceListAdapter; only the list passed in differs.
     */
    public MoreNewsAdapter(Context context, List<ParserCompanyDetailsBean.newsListBean> list) {
        super(context, list);
    }
}
