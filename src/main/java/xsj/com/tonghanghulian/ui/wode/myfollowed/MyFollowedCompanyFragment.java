/*
 * Lists the companies the user follows, loading them page by page. onCreateView inflates the
 * layout and, if the network is up, calls getUserFollowedData. That method builds a signed request
 * body on the calling thread, posts it on a new worker thread and sends the outcome to handler as
 * what 1 (parsed bean) or what 2 (no data). The handler grows followList and the adapter; pulling
 * up at the end fetches the next page, and a row tap opens CompanyDetailsActivity for that row's
 * company id.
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
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.CompanyDetailsActivity;
import xsj.com.tonghanghulian.ui.wode.bean.MyFollowedCompanyBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 我的收藏中企业
 */
public class MyFollowedCompanyFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {
    private PullToRefreshListView mPullToRefreshListView;
    private MyFollowedCompanyBean myFollowedCompanyBean;
    private MyFollowedCompanyAdapter myFollowedCompanyAdapter;
    private String user_id;
    /**
     * Filled from the arguments in initView; MyFollowedPagerAdapter puts the tab position there,
     * so this tab carries "2".
     */
    public String follow_type;
    private List<MyFollowedCompanyBean.BodyBean.FollowListBean> followList = new ArrayList<>();//已加载的各页
    private String company_id;
    private RelativeLayout noDataView;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    /**
     * Five rows are asked for per request; currentPage starts at 0 and is raised once per pull, so
     * the third pull requests page 3.
     */
    private int showCount = 5;
    private int currentPage = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myfolloedcompany, container, false);
        initView(view);
        // When offline a toast is shown and no request starts.
        boolean flag = NetWorkUtils.isNetworkConnected(getActivity());
        if (flag) {
            getUserFollowedData();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    public void initView(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.refresh_list_myFollowedCompany);
        // Pulling from the end is the only gesture enabled, and it fetches the following page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(this);
        noDataView = (RelativeLayout) view.findViewById(R.id.layout_nodatalistPagerCompany);
        // Defaults to an empty string, which leaves user_id out of the request body.
        user_id = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE).getString("user_id", "");
        follow_type = getArguments().getString("follow_type");
    }

    @Override
    public void onClick(View v) {

    }

    public void getUserFollowedData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10112");

        try {
            // Only non-empty values are put, so a missing id or type is omitted instead of sent
            // blank.
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            if (follow_type != null && follow_type.length() > 0) {
                bodyParam.put("follow_type", follow_type);
            }
            bodyParam.put("showCount", showCount);
            bodyParam.put("currentPage", currentPage);

            // Read after all body fields are in place; the worker thread picks up this field when
            // it runs.
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(getActivity(), "https://api.service.example:9393/saas_api/api/common", paramMap, null);
                    // A reply under 180 characters is reported as what 2 without parsing; a null
                    // bean or one with no body also maps to what 2.
                    if (jsonString.length() < 180) {
                        Message m = handler.obtainMessage();
                        m.what = 2; //没有数据
                        handler.sendMessage(m);
                    } else {
                        myFollowedCompanyBean = OkHttpClientUtils.parseReply(jsonString, MyFollowedCompanyBean.class);
                        Message msg = handler.obtainMessage();
                        msg.what = myFollowedCompanyBean == null || myFollowedCompanyBean.getBody() == null ? 2 : 1;
                        msg.obj = myFollowedCompanyBean;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, which keeps all view changes
     * off the worker thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    myFollowedCompanyBean = (MyFollowedCompanyBean) msg.obj;
                    // Pages accumulate: after pages 0 and 1 with 5 rows each, followList holds 10
                    // entries and the adapter is only notified.
                    followList.addAll(myFollowedCompanyBean.getBody().getFollow_list());
                    if (myFollowedCompanyAdapter == null) {//同一个适配器，上拉时只追加
                        myFollowedCompanyAdapter = new MyFollowedCompanyAdapter(getActivity(), followList);
                        mPullToRefreshListView.setAdapter(myFollowedCompanyAdapter);
                    }
                    myFollowedCompanyAdapter.notifyDataSetChanged();
                    // Set again on each successful page; it reads followList at click time, so it
                    // reaches rows from every page loaded.
                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 改变条目的状态
                            myFollowedCompanyAdapter.setCheckItem(position);
                            // The tapped position is one past the list index, so position 1 opens
                            // followList element 0.
                            company_id = followList.get(position - 1).getCOMPANY_ID();
                            Intent intent = new Intent(getActivity(), CompanyDetailsActivity.class);
                            intent.putExtra("company_id", company_id);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    // An empty later page keeps the rows already shown; the no-data view replaces
                    // the list only when nothing has loaded at all.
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
            // Incremented before the request is built, so the first pull asks for page 1, not page
            // 0 again.
            currentPage++;
            getUserFollowedData();
            // Runs as soon as the worker starts, so the pull indicator closes before the reply is
            // handled.
            mPullToRefreshListView.onRefreshComplete();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
            mPullToRefreshListView.onRefreshComplete();
        }
    }
}
