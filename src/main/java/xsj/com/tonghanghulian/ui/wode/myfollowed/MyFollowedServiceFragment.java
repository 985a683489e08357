/*
 * Shows a paged list of the user's followed services, fetched five at a time with a signed POST
 * request. onCreateView builds the view and requests page 0, and each pull from the list end
 * raises currentPage and requests the next page. The request runs on a background thread. That
 * thread posts to a main-thread Handler: message 1 carries the parsed bean, and message 2 means
 * the reply was short or had no body. The Handler appends each page to followList, which the
 * single adapter shares, and sends a row tap to FindServiceDetailsActivity. The no-data view
 * appears only while nothing has been loaded.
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
import xsj.com.tonghanghulian.ui.shouye.findservice.findservicedetails.FindServiceDetailsActivity;
import xsj.com.tonghanghulian.ui.wode.bean.MyFollowedServiceBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class MyFollowedServiceFragment extends Fragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener {

    private JSONObject bodyParam;
    private PullToRefreshListView mPullToRefreshListView;
    private Map<String, String> paramMap;
    private String user_id;
    public String follow_type;
    /**
     * Grows by one page on each successful reply and is never cleared here. The adapter holds this
     * same list, so appending and then notifying is enough to show new rows.
     */
    private List<MyFollowedServiceBean.BodyBean.FollowListBean> followList = new ArrayList<>();//已加载的各页
    private int showCount = 5;//每页显示的数量
    /**
     * Zero-based page index sent with each request. Page 0 is fetched on creation, and after two
     * pulls page 2 is requested.
     */
    private int currentPage = 0;//当前页
    private MyFollowedServiceAdapter myFollowedServiceAdapter;
    private Md5Sign getParam;
    private MyFollowedServiceBean myFollowedServiceBean ;
    private RelativeLayout noDataView;
    private String service_detail_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myfollowedservice, container, false);
        initView(view);
        // Without a connection only a toast appears and no request is sent.
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            getUserFollowedData();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    public void initView(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.refresh_list_myFollowedService);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(this);
        noDataView = (RelativeLayout) view.findViewById(R.id.layout_nodatalistPagerService);
        // A missing user_id becomes an empty string, which getUserFollowedData leaves out of the
        // request body.
        user_id = getActivity().getSharedPreferences("config",Context.MODE_PRIVATE).getString("user_id","");
        // Requires the fragment to be created with an arguments Bundle, or getArguments() returns
        // null here. A non-empty follow_type is sent as-is with every page request.
        follow_type = getArguments().getString("follow_type");
    }

    @Override
    public void onClick(View view) {

    }

    public void getUserFollowedData() {
        // Builds a new Md5Sign for every page request. The body fields are put into the object
        // returned by getBodyParams before getParamMap is read.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10112");
        try {
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            if (follow_type != null && follow_type.length() > 0) {
                bodyParam.put("follow_type", follow_type);
            }
            // Page size and index go into every request. For example, the third request carries
            // showCount 5 and currentPage 2.
            bodyParam.put("showCount", showCount);
            bodyParam.put("currentPage", currentPage);
            paramMap = getParam.getParamMap();
            // The network call runs off the main thread. Its result reaches the UI only through
            // handler, so the parsed bean travels in message.obj.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(getActivity(), "https://api.service.example:9393/saas_api/api/common", paramMap, null);
                    // Replies under 180 characters are not parsed. They are reported as message 2,
                    // the same as a failed parse or a missing body.
                    if (jsonString.length() < 180) {
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        handler.sendMessage(message);
                    } else {
                        myFollowedServiceBean = OkHttpClientUtils.parseReply(jsonString, MyFollowedServiceBean.class);
                        Message message = handler.obtainMessage();
                        message.what = myFollowedServiceBean == null || myFollowedServiceBean.getBody() == null ? 2 : 1;
                        message.obj = myFollowedServiceBean;
                        handler.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so handleMessage runs there and
     * can touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    myFollowedServiceBean = (MyFollowedServiceBean) msg.obj;
                    // Appends rather than replaces, so page 1's five rows follow page 0's at
                    // indices 5 to 9.
                    followList.addAll(myFollowedServiceBean.getBody().getFollow_list());
                    if (myFollowedServiceAdapter == null) {//同一个适配器，上拉时只追加
                        myFollowedServiceAdapter = new MyFollowedServiceAdapter(getActivity(),followList);
                        mPullToRefreshListView.setAdapter(myFollowedServiceAdapter);
                    }
                    myFollowedServiceAdapter.notifyDataSetChanged();
                    // Set again after every page. The listener reads followList at click time, so
                    // it sees every row loaded so far.
                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            myFollowedServiceAdapter.setCheckItem(i);
                            // Click position i maps to followList index i - 1, so a tap at
                            // position 1 opens the first loaded service.
                            service_detail_id = followList.get(i - 1).getSERVICE_DETAIL_ID();
                            Intent intent = new Intent(getActivity(), FindServiceDetailsActivity.class);
                            intent.putExtra("service_detail_id", service_detail_id);
                            intent.putExtra("SERVICE_NAME", followList.get(i - 1).getSERVICE_NAME());
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    // A failed later page leaves the rows already shown. The list gives way to the
                    // no-data view only when nothing has loaded.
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
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            // The page index advances before the request, so the first pull asks for page 1. The
            // pull indicator is reset as soon as the thread starts, not when the reply arrives.
            currentPage ++;
            getUserFollowedData();
            mPullToRefreshListView.onRefreshComplete();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
            mPullToRefreshListView.onRefreshComplete();
        }
    }
}
