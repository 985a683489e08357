/*
 * Shows the user's followed airports as a list that grows one page at a time. onCreateView builds
 * the view and, when the network is up, calls getUserFollowedData. That method fills a signed
 * request, posts it from a new worker thread and passes the parsed reply back through handler.
 * handleMessage appends each page to followList and refreshes the adapter, or shows the empty view
 * when nothing has loaded. A pull-up at the list end advances currentPage and repeats the request,
 * and tapping a row opens AirportDetailsActivity with that row's airport id.
 */
package xsj.com.tonghanghulian.ui.wode.myfollowed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails.AirportDetailsActivity;
import xsj.com.tonghanghulian.ui.wode.bean.MyFollowedAirportBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 我的收藏中机场
 */
public class MyFollowedAirportFragment extends Fragment implements PullToRefreshBase.OnRefreshListener {
    private PullToRefreshListView mPullToRefreshListView;
    private MyFollowedAirportBean myFollowedAirportBean;
    private MyFollowedAirportAdapter myFollowedAirportAdapter;
    private String user_id;
    /**
     * Read from the fragment arguments; MyFollowedPagerAdapter sets it to the tab position as
     * text, so this tab sends "1".
     */
    public String follow_type;
    private List<MyFollowedAirportBean.BodyBean.FollowListBean> followList = new ArrayList<>();//已加载的各页
    private String airport_id;
    private RelativeLayout noDataView;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    /**
     * Sent as the page size and page index; currentPage starts at 0 and only ever grows, so after
     * two pulls it is 2.
     */
    private int showCount = 5;
    private int currentPage = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myfollowedairport, container, false);
        initView(view);
        // Without a connection only a toast appears and no request is made.
        boolean flag = NetWorkUtils.isNetworkConnected(getActivity());
        if (flag) {
            getUserFollowedData();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    public void initView(View view) {
        // An empty default means no user_id key is added to the request body.
        user_id = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE).getString("user_id", "");
        follow_type = getArguments().getString("follow_type");
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.refresh_list_myFollowedAirport);
        // Only pull-from-end is enabled, so the gesture loads the next page rather than reloading
        // from the top.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        noDataView = (RelativeLayout) view.findViewById(R.id.layout_nodatalistPagerAirport);

        mPullToRefreshListView.setOnRefreshListener(this);
    }

    public void getUserFollowedData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10112");

        try {
            // Null or empty values are left out of the body instead of being sent blank.
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            if (follow_type != null && follow_type.length() > 0) {
                bodyParam.put("follow_type", follow_type);
            }
            bodyParam.put("showCount", showCount);
            bodyParam.put("currentPage", currentPage);

            // paramMap is taken only after every body field is put; the worker thread reads this
            // field when it runs.
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(getActivity(), "https://api.service.example:9393/saas_api/api/common", paramMap, null);
                    // Replies shorter than 180 characters skip parsing and become what 2, the same
                    // result as an unparseable reply or one with no body.
                    if (jsonString.length() < 180) {
                        Message m = handler.obtainMessage();
                        m.what = 2; //没有数据
                        handler.sendMessage(m);
                    } else {
                        myFollowedAirportBean = OkHttpClientUtils.parseReply(jsonString, MyFollowedAirportBean.class);
                        Message msg = handler.obtainMessage();
                        msg.what = myFollowedAirportBean == null || myFollowedAirportBean.getBody() == null ? 2 : 1;
                        msg.obj = myFollowedAirportBean;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with no looper argument, so it runs on the thread that creates the fragment; views are
     * only changed here, never on the worker.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    myFollowedAirportBean = (MyFollowedAirportBean) msg.obj;
                    // Each successful reply is appended, never replacing earlier pages, so after
                    // two pages of 5 rows followList holds 10 entries.
                    followList.addAll(myFollowedAirportBean.getBody().getFollow_list());
                    if (myFollowedAirportAdapter == null) {//同一个适配器，上拉时只追加
                        myFollowedAirportAdapter = new MyFollowedAirportAdapter(getActivity(), followList);
                        mPullToRefreshListView.setAdapter(myFollowedAirportAdapter);
                    }
                    myFollowedAirportAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 改变条目的状态
                            myFollowedAirportAdapter.setCheckItem(position);
                            // The click position is one ahead of the followList index, so tapping
                            // position 1 opens element 0.
                            airport_id = followList.get(position - 1).getAIRPORT_ID();
                            Intent intent = new Intent(getActivity(), AirportDetailsActivity.class);
                            intent.putExtra("airport_id", airport_id);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    // An empty reply after rows are shown leaves them in place; the no-data view
                    // appears only while nothing has loaded.
                    if (followList.isEmpty()) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        boolean flag = NetWorkUtils.isNetworkConnected(getActivity());
        if (flag) {
            // The page index is raised before the request is built, so the first pull asks for
            // page 1.
            currentPage++;
            getUserFollowedData();
            // Called right after the worker starts rather than when the reply arrives, so the pull
            // indicator closes before new rows show.
            mPullToRefreshListView.onRefreshComplete();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
            mPullToRefreshListView.onRefreshComplete();
        }
    }

}
