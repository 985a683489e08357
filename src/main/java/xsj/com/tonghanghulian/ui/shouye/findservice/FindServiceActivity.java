/*
 * Shows a paged, filterable list of services, from which the user can open one, start a search or
 * post a demand. Startup is a chain of requests: onCreate asks for the pattern list, and each
 * handler stores the names on a non-null body and starts the next request (order list, then
 * service types). At the end mHandler4 calls initView, which builds the three drop-down panels and
 * loads the first page. Every request builds a signed parameter map, posts it on a new thread and
 * sends the parsed bean back through a main-thread Handler under a message code. Filter picks,
 * pull-up and pull-down all rewrite the shared query fields and page counters, and mHandler5
 * merges each reply into resultList1.
 */
package xsj.com.tonghanghulian.ui.shouye.findservice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.FindServiceListBean;
import xsj.com.tonghanghulian.ui.shouye.bean.FindServiceModelBean;
import xsj.com.tonghanghulian.ui.shouye.bean.FindServiceOrderBean;
import xsj.com.tonghanghulian.ui.shouye.bean.FindServiceTypeBean;
import xsj.com.tonghanghulian.ui.shouye.findservice.faxuqiu.UploadDemandActivity;
import xsj.com.tonghanghulian.ui.shouye.findservice.findservicedetails.FindServiceDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.ListDropDownAdapter;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

/**
 * One onClick switch serves the search bar, the back button and the post-demand button, each
 * registered with this activity as listener.
 */
public class FindServiceActivity extends Activity implements View.OnClickListener {
    private ImageButton backButton;

    //判断是否已通过人才认证
    private boolean renzhengStatus;

    //发需求按钮
    private ImageButton faxuqiuButton;

    /**
     * Package-visible so the generated injector can assign it inside ButterKnife.inject; it hosts
     * the three tabs and shows pullFreshView as its content.
     */
    @InjectView(R.id.dropDownMenu_findService)
    DropDownMenu mDropDownMenu;
    /**
     * Tab titles in the same order as popupViews (model list, type panel, order list);
     * setDropDownMenu pairs titles and panels by index.
     */
    private String headers[] = {"模式", "类型", "排序"};

    //固定条件下拉列表项的布局
    private List<View> popupViews = new ArrayList<>();

    /**
     * Pattern names filled by mHandler case 5; a name's index equals its index in getPattern_list,
     * which the model click listener relies on to find the value to send.
     */
    private List<String> modelList = new ArrayList<>();

    /**
     * Order names filled by mHandler2 case 6, in the same index order as getOrderby_list.
     */
    private List<String> orderList = new ArrayList<>();

    /**
     * One title per service type group, filled by mHandler4; initView builds one titled grid per
     * entry.
     */
    private List<String> serviceTypeTitle = new ArrayList<>();

    /**
     * Grid adapters in group order, each tagged with its group index, so a pick in one grid can
     * clear the check in all the others.
     */
    private List<ServiceTypeGridAdapter> adapterList = new ArrayList<>();

    //服务列表数据
    private List<FindServiceListBean.BodyBean.ServiceDetailListBean> resultList1 = new ArrayList<>();

    private ListDropDownAdapter modelAdapter;

    private ListDropDownAdapter orderAdapter;

    /**
     * getParam, bodyParam and paramMap are rebuilt by every request method: a new Md5Sign, a
     * method id, any body fields, then the map that the worker thread posts.
     */
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;

    /**
     * Latest parsed setup replies; the click listeners read the model, order and type beans later
     * to turn a picked position into the value sent to the server.
     */
    private FindServiceModelBean findServiceModelBean;

    private FindServiceOrderBean findServiceOrderBean;

    /**
     * Written by the worker threads of both list requests and read again on the main thread; case
     * 12 reads this field, not msg.obj.
     */
    private FindServiceListBean findServiceListBean;

    private FindServiceTypeBean findServiceTypeBean;

    private TextView searchContent;

    private RelativeLayout searchTop;

    //listview
    private PullToRefreshListView mPullToRefreshListView;
    //适配器
    private FindServiceResultAdapter findServiceResultAdapter;

    /**
     * Id of the last clicked row, passed as an extra to FindServiceDetailsActivity.
     */
    private String service_detail_id;

    //查询传递的参数初始值
    private String orderby = "name";
    /**
     * Coordinates come only from the launching intent and are only passed on to SearchActivity;
     * the list query never sends them.
     */
    private String longitude = null;
    private String latitude = null;
    /**
     * Null unless the intent carries keywords; when set, it is shown in the search bar and sent
     * with every list query.
     */
    private String keywords = null;
    /**
     * Null until a model or a type is picked; the list requests leave null or empty filter strings
     * out of the body.
     */
    private String pattern = null;
    private String service_type = null;
    /**
     * Page size sent as showCount; it is put in the body only when non-zero.
     */
    private int showCount = 10;
    /**
     * Page index for pull-up and filter loads (getServiceListData, replies 9 and 10); at 0 a reply
     * replaces the list instead of extending it.
     */
    private int currentPage = 0;

    /**
     * Page index for pull-down refresh (getServiceListData2, replies 11 and 12); it is set to 0
     * before each refresh, so a refresh always asks for the first page.
     */
    private int currentPage2 = 0;

    //暂无数据
    private RelativeLayout noDataView;

    /**
     * Inflated separately and holds both the list and the no-data view; it reaches the screen only
     * when initView hands it to the drop-down menu as content.
     */
    private View pullFreshView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // From Lollipop on, the layout is drawn behind transparent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_findservice);

        SharedPreferences preferences = getSharedPreferences("configRenZheng", MODE_PRIVATE);
        renzhengStatus = preferences.getBoolean("renzheng_status", false);

        backButton = (ImageButton) findViewById(R.id.back_buttonFindService);
        searchTop = (RelativeLayout) findViewById(R.id.layout_findServiceTop);

        searchContent = (TextView) findViewById(R.id.searchContent_service);

        // Binds mDropDownMenu through the generated injector; setContentView has to run first so
        // the view exists.
        ButterKnife.inject(this);

        searchTop.setOnClickListener(this);
        backButton.setOnClickListener(this);

        Intent intent = getIntent();
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        keywords = intent.getStringExtra("keywords");

        if (keywords != null) {
            searchContent.setText(keywords);
        } else {
            searchContent.setText(R.string.default_searchWord);
        }
        pullFreshView = getLayoutInflater().inflate(R.layout.pulltorefresh_listview, null);
        noDataView = (RelativeLayout) pullFreshView.findViewById(R.id.layout_nodatalist);

        mPullToRefreshListView = (PullToRefreshListView) ButterKnife.findById(pullFreshView, R.id.pull_refresh_list);

        // BOTH turns on pull-down (refresh from page 0) and pull-up (next page).
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        findServiceResultAdapter = new FindServiceResultAdapter(this, resultList1);
        mPullToRefreshListView.setAdapter(findServiceResultAdapter);
        // The (false, true) proxy holds the pull-up labels and the (true, false) proxy holds the
        // pull-down ones.
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开进行刷新...");

        mPullToRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down uses the second request path; reply 12 then replaces the list and also
                // resets currentPage.
                currentPage2 = 0;
                getServiceListData2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up moves to the next page before asking; from page 0 the request sends
                // currentPage 1, and reply 9 appends the rows.
                currentPage++;
                getServiceListData();
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                findServiceResultAdapter.setCheckItem(position);
                // The click position counts the list's header row, so position - 1 indexes
                // resultList1; the first data row arrives as 1 and reads resultList1.get(0).
                service_detail_id = resultList1.get(position - 1).getSERVICE_DETAIL_ID();
                Intent detailIntent = new Intent(FindServiceActivity.this, FindServiceDetailsActivity.class);
                detailIntent.putExtra("service_detail_id", service_detail_id);
                detailIntent.putExtra("SERVICE_NAME", resultList1.get(position - 1)
                        .getSERVICE_NAME());

                // Logs an analytics event before the detail page opens.
                MobclickAgent.onEvent(FindServiceActivity.this, "click42");
                startActivity(detailIntent);
            }
        });

        // Starts the setup chain; offline, only a toast is shown, initView is never reached and
        // the drop-down menu is never set up.
        if (NetWorkUtils.isNetworkConnected(this)) {
            requestModelData();
        } else {
            Toast.makeText(FindServiceActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking, paired with the calls in onPause.
        MobclickAgent.onPageStart("FindServiceActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindServiceActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Called from mHandler4 once the type reply arrives; it needs findServiceTypeBean, modelList,
     * orderList and serviceTypeTitle already filled, builds the three panels in tab order and then
     * loads the first page.
     */
    public void initView() {
        faxuqiuButton = (ImageButton) findViewById(R.id.faxuqiu_button);
        faxuqiuButton.setOnClickListener(this);

        //init model menu
        final ListView modelView = new ListView(this);
        //init dropdownview
        modelView.setDividerHeight(0);
        // Both list adapters wrap the name lists the handlers filled earlier.
        modelAdapter = new ListDropDownAdapter(this, modelList);
        modelView.setAdapter(modelAdapter);

        //init order listview
        final ListView orderView = new ListView(this);
        //init dropdownview
        orderView.setDividerHeight(0);
        orderAdapter = new ListDropDownAdapter(this, orderList);
        orderView.setAdapter(orderAdapter);

        // The type panel stacks one inflated item per serviceTypeTitle entry, each holding a title
        // and a grid of that group's subservice names.
        View screenView = getLayoutInflater().inflate(R.layout.custom_findservicetypelayout, null);
        LinearLayout screenLinearLayout = (LinearLayout) ButterKnife.findById(screenView, R.id.findServiceTypeLayout);
        for (int i = 0; i < serviceTypeTitle.size(); i++) {
            View screenItem = getLayoutInflater().inflate(R.layout.custom_aircraftscreenitem, null);
            TextView textItem = (TextView) screenItem.findViewById(R.id.text_screen_item);
            final GridView gridViewItem = (GridView) screenItem.findViewById(R.id.gridView_screenItem);
            gridViewItem.setSelector(new ColorDrawable(Color.TRANSPARENT));
            List<String> serviceChoose = new ArrayList<>();
            // Collects the group's subservice names in server order, so grid position p maps back
            // to SUBSERVICE().get(p).
            for (int s = 0; s < findServiceTypeBean.getBody().getService_type_list().get(i).getSUBSERVICE().size(); s++) {
                serviceChoose.add(findServiceTypeBean.getBody().getService_type_list().get(i).getSUBSERVICE().get(s).getSERVICE_NAME());
            }

            textItem.setText(serviceTypeTitle.get(i));
            final ServiceTypeGridAdapter serviceTypeGridAdapter = new ServiceTypeGridAdapter(this, serviceChoose);
            // finalI captures the group index for the listener and also serves as the adapter's
            // tag.
            final int finalI = i;
            serviceTypeGridAdapter.setTag(finalI);
            adapterList.add(serviceTypeGridAdapter);
            gridViewItem.setAdapter(serviceTypeGridAdapter);
            gridViewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    serviceTypeGridAdapter.setCheckItem(position);
                    // Clears the check in every other group's grid, so only one subservice is
                    // checked across all groups; picking in group 2 sets -1 on groups 0 and 1.
                    for (int m = 0; m < adapterList.size(); m++) {
                        if (finalI != adapterList.get(m).getTag()) {
                            adapterList.get(m).setCheckItem(-1);
                        }
                    }
                    // The query sends the subservice's SERVICE_ID, while the tab shows its name.
                    service_type = findServiceTypeBean.getBody().getService_type_list().get(finalI).getSUBSERVICE().get(position).getSERVICE_ID();
                    mDropDownMenu.setTabText(findServiceTypeBean.getBody().getService_type_list()
                            .get(finalI).getSUBSERVICE().get(position).getSERVICE_NAME());
                    if (NetWorkUtils.isNetworkConnected(FindServiceActivity.this)) {
                        // A new filter restarts paging on both counters, so reply 9 replaces the
                        // list instead of appending to it.
                        currentPage = 0;
                        currentPage2 = 0;
                        getServiceListData();
                        mDropDownMenu.closeMenu();
                    } else {
                        Toast.makeText(FindServiceActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            screenLinearLayout.addView(screenItem);
        }

        // Order must match headers: model, type, order.
        popupViews.add(modelView);
        popupViews.add(screenView);
        popupViews.add(orderView);


        modelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                modelAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(modelList.get(position));
                // Maps the picked position to PATTERN_VALUE through the bean; this works because
                // modelList was filled in the same order.
                pattern = findServiceModelBean.getBody().getPattern_list().get(position).getPATTERN_VALUE();
                if (NetWorkUtils.isNetworkConnected(FindServiceActivity.this)) {
                    currentPage = 0;
                    currentPage2 = 0;
                    getServiceListData();
                    mDropDownMenu.closeMenu();
                } else {
                    Toast.makeText(FindServiceActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(orderList.get(position));
                // Same position-to-value mapping as for patterns, using ORDER_VALUE.
                orderby = findServiceOrderBean.getBody().getOrderby_list().get(position).getORDER_VALUE();
                if (NetWorkUtils.isNetworkConnected(FindServiceActivity.this)) {
                    currentPage = 0;
                    currentPage2 = 0;
                    getServiceListData();
                    mDropDownMenu.closeMenu();
                } else {
                    Toast.makeText(FindServiceActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The first list load and the menu setup both depend on the network; offline,
        // setDropDownMenu is skipped and pullFreshView is never shown.
        if (NetWorkUtils.isNetworkConnected(FindServiceActivity.this)) {
            getServiceListData();
            mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, pullFreshView);
        } else {
            Toast.makeText(FindServiceActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    //判断下拉列表是否展开
    @Override
    public void onBackPressed() {
        // Back first closes an open panel; the activity finishes only when the menu is closed.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    //获取模式列表
    public void requestModelData() {
        // First setup step: it sets only a method id, no extra body fields, and its reply reaches
        // mHandler as message 5.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        //设置methodId
        getParam.setMethodId("10070");
        //声明一个map集合存放请求头参数和请求体
        paramMap = getParam.getParamMap();

        //发出请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The post returns its reply synchronously, so it runs off the main thread, and
                // the result reaches the UI only through the Handler.
                String jsonReuslt = OkHttpClientUtils.postKeyValuePair(FindServiceActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                findServiceModelBean = OkHttpClientUtils.parseReply(jsonReuslt, FindServiceModelBean.class);
                Message message = mHandler.obtainMessage();
                message.what = 5;
                message.obj = findServiceModelBean;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    //获取服务排序
    public void requestServiceOrderData() {
        // Second setup step, started by mHandler; its reply goes to mHandler2 as message 6.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        //设置methodId
        getParam.setMethodId("10072");
        //声明一个map集合存放请求头参数和请求体
        paramMap = getParam.getParamMap();
        //发出请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonReuslt = OkHttpClientUtils.postKeyValuePair(FindServiceActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                findServiceOrderBean = OkHttpClientUtils.parseReply(jsonReuslt, FindServiceOrderBean.class);
                Message message = mHandler2.obtainMessage();
                message.what = 6;
                message.obj = findServiceOrderBean;
                mHandler2.sendMessage(message);
            }
        }).start();
    }

    //获取服务类型
    public void requestServiceTypeData() {
        // Third setup step, started by mHandler2; its reply goes to mHandler4 as message 8, and
        // that message triggers initView.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        //设置methodId
        getParam.setMethodId("10071");
        //声明一个map集合存放请求头参数和请求体
        paramMap = getParam.getParamMap();
        //发出请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonReuslt = OkHttpClientUtils.postKeyValuePair(FindServiceActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                findServiceTypeBean = OkHttpClientUtils.parseReply(jsonReuslt, FindServiceTypeBean.class);
                Message message = mHandler4.obtainMessage();
                message.what = 8;
                message.obj = findServiceTypeBean;
                mHandler4.sendMessage(message);
            }
        }).start();
    }

    //请求服务列表数据
    public void getServiceListData() {
        // Builds the list query from the shared filter fields and currentPage; null or empty
        // filters are left out, while currentPage is always sent.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        //设置methodId
        getParam.setMethodId("10073");
        try {

            if (orderby != null && orderby.length() > 0) {
                bodyParam.put("orderby", orderby);
            }
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);
            }
            if (pattern != null && pattern.length() > 0) {
                bodyParam.put("pattern", pattern);
            }
            if (service_type != null && service_type.length() > 0) {
                bodyParam.put("service_type", service_type);
            }
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }
            bodyParam.put("currentPage", currentPage);

            //声明一个map集合存放请求头参数和请求体
            paramMap = getParam.getParamMap();

            //发出请求
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonReuslt = OkHttpClientUtils.postKeyValuePair(FindServiceActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // A reply shorter than 180 characters is treated as carrying no list and is
                    // not parsed; it is sent as message 10.
                    if (jsonReuslt.length() < 180) {
                        Message message = mHandler5.obtainMessage();
                        message.what = 10;
                        mHandler5.sendMessage(message);
                    } else {
                        findServiceListBean = OkHttpClientUtils.parseReply(jsonReuslt, FindServiceListBean.class);
                        Message message = mHandler5.obtainMessage();
                        // 9 means rows to show; 10 means a null bean or body, which is handled the
                        // same as a short reply.
                        message.what = findServiceListBean == null || findServiceListBean.getBody() == null ? 10 : 9;
                        message.obj = findServiceListBean;
                        mHandler5.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //请求服务列表数据
    public void getServiceListData2() {
        // Same query as getServiceListData, but it sends currentPage2 and reports through codes 11
        // (nothing usable) and 12 (rows).
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        //设置methodId
        getParam.setMethodId("10073");
        try {

            if (orderby != null && orderby.length() > 0) {
                bodyParam.put("orderby", orderby);
            }
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);
            }
            if (pattern != null && pattern.length() > 0) {
                bodyParam.put("pattern", pattern);
            }
            if (service_type != null && service_type.length() > 0) {
                bodyParam.put("service_type", service_type);
            }
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }
            bodyParam.put("currentPage", currentPage2);

            //声明一个map集合存放请求头参数和请求体
            paramMap = getParam.getParamMap();

            //发出请求
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonReuslt = OkHttpClientUtils.postKeyValuePair(FindServiceActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    if (jsonReuslt.length() < 180) {
                        Message message = mHandler5.obtainMessage();
                        message.what = 11;
                        mHandler5.sendMessage(message);
                    } else {
                        findServiceListBean = OkHttpClientUtils.parseReply(jsonReuslt, FindServiceListBean.class);
                        Message message = mHandler5.obtainMessage();
                        message.what = findServiceListBean == null || findServiceListBean.getBody() == null ? 11 : 12;
                        message.obj = findServiceListBean;
                        mHandler5.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The handlers are created with the activity on the main thread, so each handleMessage below
     * runs on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    findServiceModelBean = (FindServiceModelBean) msg.obj;
                    // A null bean or body ends the chain here: no order or type request follows,
                    // so initView is not reached.
                    if (findServiceModelBean == null || findServiceModelBean.getBody() == null) {
                        break;
                    }
                    // Appends in pattern_list order, which keeps positions aligned for the later
                    // lookup.
                    for (int i = 0; i < findServiceModelBean.getBody().getPattern_list().size(); i++) {
                        modelList.add(findServiceModelBean.getBody().getPattern_list().get(i).getPATTERN_NAME());
                    }
                    if (NetWorkUtils.isNetworkConnected(FindServiceActivity.this)) {
                        requestServiceOrderData();
                    } else {
                        Toast.makeText(FindServiceActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    findServiceOrderBean = (FindServiceOrderBean) msg.obj;
                    if (findServiceOrderBean == null || findServiceOrderBean.getBody() == null) {
                        break;
                    }
                    for (int j = 0; j < findServiceOrderBean.getBody().getOrderby_list().size(); j++) {
                        orderList.add(findServiceOrderBean.getBody().getOrderby_list().get(j).getORDER_NAME());
                    }
                    // The chain moves on only while a network is connected.
                    if (NetWorkUtils.isNetworkConnected(FindServiceActivity.this)) {
                        requestServiceTypeData();
                    } else {
                        Toast.makeText(FindServiceActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private Handler mHandler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    findServiceTypeBean = (FindServiceTypeBean) msg.obj;
                    if (findServiceTypeBean == null || findServiceTypeBean.getBody() == null) {
                        break;
                    }
                    // One group title per service type entry, in list order, matching the index
                    // the grids use.
                    for (int k = 0; k < findServiceTypeBean.getBody().getService_type_list().size(); k++) {
                        serviceTypeTitle.add(findServiceTypeBean.getBody().getService_type_list().get(k).getSERVICE_NAME());
                    }
                    initView();
            }
            super.handleMessage(msg);
        }
    };

    private Handler mHandler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);

                    findServiceListBean = (FindServiceListBean) msg.obj;

                    // currentPage 0 marks a first page (from setup or a filter pick), so the rows
                    // replace the list; after a pull-up the rows are appended.
                    if (currentPage == 0) {
                        //清除集合数据
                        resultList1.clear();
                        resultList1.addAll(findServiceListBean.getBody().getService_detail_list());
                    } else {
                        resultList1.addAll(findServiceListBean.getBody().getService_detail_list());
                    }

                    findServiceResultAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;

                case 10:
                    // An empty first page shows the no-data view; an empty later page keeps the
                    // rows already shown and only stops the refresh indicator.
                    if (currentPage == 0) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshListView.onRefreshComplete();
                    break;

                case 11:
                    // An empty pull-down refresh always swaps the list for the no-data view.
                    mPullToRefreshListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.onRefreshComplete();
                    break;

                case 12:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    //清除集合数据
                    resultList1.clear();
                    // Resets currentPage so the next pull-up asks for page 1 after this refreshed
                    // page 0; after two pull-ups (currentPage 2), a refresh brings it back to 0.
                    currentPage = 0;

                    // Reads the field the worker thread set instead of msg.obj.
                    resultList1.addAll(findServiceListBean.getBody().getService_detail_list());

                    findServiceResultAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_findServiceTop:
                // The search bar opens SearchActivity with the coordinates and finishes this
                // screen.
                Intent intent = new Intent(FindServiceActivity.this, SearchActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                finish();
                break;
            case R.id.back_buttonFindService:
                // The back button resets both counters before finishing.
                currentPage = 0;
                currentPage2 = 0;
                finish();
                break;
            case R.id.faxuqiu_button:
                if (NetWorkUtils.isNetworkConnected(this)) {
                    // Posting a demand needs a network and also renzhengStatus as read at
                    // creation; each missing condition shows its own toast.
                    if (renzhengStatus) {
                        Intent intent2 = new Intent(this, UploadDemandActivity.class);
                        startActivity(intent2);
                    } else {
                        Toast.makeText(FindServiceActivity.this, "您还未通过人才认证", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //点击返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a panel is open, the back key goes to default handling, which ends in
        // onBackPressed closing the panel; otherwise the counters are reset, the activity
        // finishes, and returning true consumes the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mDropDownMenu.isShowing()) {
                    break;
                }
                currentPage = 0;
                currentPage2 = 0;
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
