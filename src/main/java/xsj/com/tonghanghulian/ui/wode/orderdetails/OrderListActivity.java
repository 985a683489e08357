/*
 * Shows the user's orders as a list loaded in pages of showCount items. getUserOrderListData posts
 * a signed request (method id 10113) with user_id, showCount and currentPage on a worker thread. A
 * long enough reply is parsed into MyOrderListBean and sent to mHandler as what=1, while a short
 * or malformed one is sent as what=2. The handler appends each page to orderList, and an empty
 * first load shows the no-data view. Pulling up at the end of the list advances currentPage and
 * fetches the next page, and tapping a row opens OrderDetailsActivity with that order's id.
 */
package xsj.com.tonghanghulian.ui.wode.orderdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.wode.bean.MyOrderListBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 订单列表Activity
 */

public class OrderListActivity extends Activity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener{
    private String user_Id;
    private String order_id;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private RelativeLayout noDataView;
    private ImageButton backButton;
    private MyOrderListAdapter myOrderListAdapter;
    private MyOrderListBean myOrderListBean;
    private List<MyOrderListBean.BodyBean.OrderListBean> orderList = new ArrayList<>();//已加载的各页
    private Map<String, String> paramMap;
    /**
     * Page size, sent with every request.
     */
    private int showCount = 5;
    /**
     * Zero-based page index that starts at 0, which onRefresh raises by one before each further
     * request.
     */
    private int currentPage = 0;
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Created on the main thread, so handleMessage runs there and may update views; what=1 carries
     * a parsed page and what=2 signals no data.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    noDataView.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    myOrderListBean = (MyOrderListBean) msg.obj;
                    // Appends rather than replaces, so each new page adds below the rows already
                    // shown.
                    orderList.addAll(myOrderListBean.getBody().getOrder_list());
                    // The adapter is built once, on the first page, and reused for later pages.
                    if (myOrderListAdapter == null) {
                        myOrderListAdapter = new MyOrderListAdapter(OrderListActivity.this, orderList);
                        mPullToRefreshListView.setAdapter(myOrderListAdapter);
                    }
                    myOrderListAdapter.notifyDataSetChanged();
                    // Set again on each page, replacing the previous listener with an identical
                    // one.
                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            myOrderListAdapter.setCheckItem(position);
                            // The click position counts one leading row before the orders, so
                            // subtracting 1 gives the orderList index: the first order arrives as
                            // position 1 and reads index 0.
                            order_id = orderList.get(position-1).getORDER_ID();
                            Intent detailIntent = new Intent(OrderListActivity.this,OrderDetailsActivity.class);
                            detailIntent.putExtra("order_id",order_id);
                            startActivity(detailIntent);
                        }
                    });
                    break;
                case 2:
                    // Only an empty list shows the no-data view, so a short reply for a later page
                    // keeps the rows already loaded visible.
                    if (orderList.isEmpty()) {
                        noDataView.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.setVisibility(View.GONE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // From Lollipop on, the window draws transparent status and navigation bars and lays the
        // content out beneath them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_orderlist);
        initView();
        if(NetWorkUtils.isNetworkConnected(this)){
            getUserOrderListData();
        }else {
            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化视图
     */
    public void initView(){
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_list_myOrderList);
        // Only pulling up past the last row triggers onRefresh, which is used here to load the
        // next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(this);
        noDataView = (RelativeLayout)findViewById(R.id.layout_nodatalistPager_orderInfo);
        // 获取user_id
        SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        user_Id= preferences.getString("user_id", "");
        backButton = (ImageButton)findViewById(R.id.button_OrderList);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_OrderList:
                finish();
                break;
        }
    }

    /**
     * 加载订单列表数据
     */
    public void getUserOrderListData(){
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10113");
        try{
            // An empty stored user_id, the default when none is saved, sends the request without
            // user_id.
            if(user_Id != null && user_Id.length() > 0){
                bodyParam.put("user_id",user_Id);
            }
            bodyParam.put("showCount",showCount);
            bodyParam.put("currentPage",currentPage);
            paramMap = getParam.getParamMap();
            //开子线程请求网络数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://api.example:9393/saas_api/api/common";
                    String jsonStr = OkHttpClientUtils.postKeyValuePair(OrderListActivity.this,url, paramMap,null);
                    // Replies under 180 characters skip parsing and take the no-data path.
                    if(jsonStr.length()<180){
                        Message msg = mHandler.obtainMessage();
                        msg.what=2;
                        mHandler.sendMessage(msg);
                    }else{
                        try {
                            myOrderListBean = new Gson().fromJson(jsonStr,MyOrderListBean.class);
                        } catch (JsonSyntaxException e) {
                            // A malformed reply also takes the no-data path, and the thread then
                            // ends.
                            mHandler.sendEmptyMessage(2);
                            return;
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = myOrderListBean;
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The page advances before the request and is never rolled back: after page 0 a pull asks
        // for page 1, and if that reply fails the next pull asks for page 2.
        currentPage++;
        getUserOrderListData();
        // Runs right after the worker thread starts, so the pull indicator is dismissed before the
        // new page arrives.
        mPullToRefreshListView.onRefreshComplete();
    }
}
