package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.content.Context;

import java.util.List;

import xsj.com.tonghanghulian.ui.shouye.bean.SeeInformationListBean;
import xsj.com.tonghanghulian.ui.shouye.seeinformation.SeeInformationListAdapter;

/**
 * News rows of one aircraft type, as the news list shows them.
 */
public class AircraftTypeNewsAdapter extends SeeInformationListAdapter {

    /**
     * Rows and behaviour are exactly those of SeeInformationListAdapter, and the list is passed on
     * unchanged.
     */
    public AircraftTypeNewsAdapter(Context context, List<SeeInformationListBean.BodyBean.NewsListBean> list) {
        super(context, list);
    }
}
