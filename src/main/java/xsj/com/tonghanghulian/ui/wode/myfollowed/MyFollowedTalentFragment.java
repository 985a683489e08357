/*
 * Shows a paged list of the user's followed talents, fetched five at a time with the same signed
 * POST request as the service list. The first page is requested when the view is created, and each
 * pull from the list end raises currentPage and requests the next one. A background thread
 * performs the call and posts to a main-thread Handler: message 1 carries the parsed bean, and
 * message 2 means the reply was short or had no body. Rows from each page are appended to
 * followList, which the single adapter shares. A tapped row opens TalentsDetailsActivity with its
 * person_id.
 */
package xsj.com.tonghanghulian.ui.wode.myfollowed;

import android.content.Context;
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
import xsj.com.tonghanghulian.ui.shouye.searchtalents.talentsdetails.TalentsDetailsActivity;
import xsj.com.tonghanghulian.ui.wode.bean.MyFollowedTalentBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class MyFollowedTalentFragment extends Fragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener {

    private JSONObject bodyParam;
    private PullToRefreshListView mPullToRefreshListView;
    private Map<String, String> paramMap;
    private String user_id;
    public String follow_type;
    /**
     * Accumulates every loaded page and is never cleared. The adapter is built on this same list
     * object, so rows added here appear after notifyDataSetChanged.
     */
    private List<MyFollowedTalentBean.BodyBean.FollowListBean> followList = new ArrayList<>();//已加载的各页
    private int showCount = 5;//每页显示的数量
    /**
     * Starts at 0 for the initial request and is raised by one before each pull request.
     */
    private int currentPage = 0;//当前页
    private MyFollowedTalentAdapter myFollowedTalentAdapter;
    private Md5Sign getParam;
    private MyFollowedTalentBean myFollowedTalentBean ;
    private RelativeLayout noDataVeiw;
    private String person_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myfolloedtalent, container, false);
        initView(view);
        // Without a connection no request is made and only a toast is shown.
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            getUserFollowedData();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    public void initView(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.refresh_list_myFollowedTalents);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(this);
        noDataVeiw = (RelativeLayout) view.findViewById(R.id.layout_nodatalistPagerTalent);
        // Falls back to an empty string, which the request builder then omits.
        user_id = getActivity().getSharedPreferences("config",Context.MODE_PRIVATE).getString("user_id","");
        // Needs an arguments Bundle supplied at creation. A non-empty value is copied into each
        // request body.
        follow_type = getArguments().getString("follow_type");
    }

    @Override
    public void onClick(View view) {

    }

    public void getUserFollowedData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        // Uses a fresh Md5Sign per page with method id 10112, filling its body object before
        // getParamMap is read.
        getParam.setMethodId("10112");
        try {
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            if (follow_type != null && follow_type.length() > 0) {
                bodyParam.put("follow_type", follow_type);
            }
            bodyParam.put("showCount", showCount);
            // For example, after one pull the body carries showCount 5 and currentPage 1.
            bodyParam.put("currentPage", currentPage);
            paramMap = getParam.getParamMap();
            // Keeps the network call off the main thread. The bean is handed back in message.obj
            // for the Handler to use.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(getActivity(), "https://api.service.example:9393/saas_api/api/common", paramMap, null);
                    // Short replies skip parsing and count as failure, as does a null bean or a
                    // bean without a body.
                    if (jsonString.length() < 180) {
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        handler.sendMessage(message);
                    } else {
                        myFollowedTalentBean = OkHttpClientUtils.parseReply(jsonString, MyFollowedTalentBean.class);
                        Message message = handler.obtainMessage();
                        message.what = myFollowedTalentBean == null || myFollowedTalentBean.getBody() == null ? 2 : 1;
                        message.obj = myFollowedTalentBean;
                        handler.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the looper of the thread that creates the fragment, where the views can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataVeiw.setVisibility(View.GONE);
                    myFollowedTalentBean = (MyFollowedTalentBean) msg.obj;
                    // Each page is added after earlier ones. With two pages loaded, followList
                    // holds ten rows at indices 0 to 9.
                    followList.addAll(myFollowedTalentBean.getBody().getFollow_list());
                    if (myFollowedTalentAdapter == null) {//同一个适配器，上拉时只追加
                        myFollowedTalentAdapter = new MyFollowedTalentAdapter(getActivity(),followList);
                        mPullToRefreshListView.setAdapter(myFollowedTalentAdapter);
                    }
                    myFollowedTalentAdapter.notifyDataSetChanged();
                    // Reinstalled on every successful page. It looks up followList only when
                    // clicked.
                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            myFollowedTalentAdapter.setCheckItem(i);
                            // Position i is shifted to index i - 1, so position 3 opens the third
                            // loaded talent.
                            person_id = followList.get(i - 1).getPERSON_ID();
                            Intent intent = new Intent(getActivity(), TalentsDetailsActivity.class);
                            intent.putExtra("person_id", person_id);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    // Earlier pages stay visible when a later request fails. The no-data view
                    // shows only if the list is still empty.
                    if (followList.isEmpty()) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        noDataVeiw.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            // The index is raised before fetching, and onRefreshComplete runs right after the
            // thread starts rather than when the reply is handled.
            currentPage ++;
            getUserFollowedData();
            mPullToRefreshListView.onRefreshComplete();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
            mPullToRefreshListView.onRefreshComplete();
        }
    }
}
