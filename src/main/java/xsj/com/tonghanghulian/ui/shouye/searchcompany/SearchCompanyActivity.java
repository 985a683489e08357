/*
 * Shows a company search screen whose results come from one server endpoint, filtered by four
 * drop-down menus and paged by pull-to-refresh. Startup runs a chain of requests. Each runs on its
 * own thread, and its reply goes to a main-thread Handler: first the nation list, then company
 * types, then sort orders, then business services. Only after the last of these does initView
 * build the menus and ask for the first page. Filter picks are kept in fields (nation, type,
 * orderby, service), and every list request reads them together with the coordinates and keywords
 * taken from the launching Intent. Pull-up and filter loads use currentPage and are answered by
 * messages 9 and 10; pull-down uses currentPage2 and messages 11 and 12.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import xsj.com.tonghanghulian.ui.shouye.bean.CitysBean;
import xsj.com.tonghanghulian.ui.shouye.bean.CompanyTypeBean;
import xsj.com.tonghanghulian.ui.shouye.bean.ScreenCompanyBean;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchCompanyBusinessBean;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchCompanyNationBean;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchCompanyOrderBean;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchCompanyResultBean;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.CompanyDetailsActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

/**
 * 搜索页
 */
public class SearchCompanyActivity extends Activity implements View.OnClickListener {

    private TextView searchTextContent; //搜索内容
    private ImageButton backButton; //返回按钮
    private RelativeLayout searchTop; //顶部搜索框

    /**
     * Request builder, body and parameter map shared by every request method; each request method
     * replaces all three before starting its thread.
     */
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private ScreenCompanyBean screenCompanyBean;
    private ScreenCompanyBean.BodyBean bodyBean;

    /**
     * Package-private because ButterKnife's generated injector assigns it directly; it stays null
     * until ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu; //自制的下拉菜单

    private PullToRefreshListView mPullToRefreshListView; //上拉下拉刷新的listView

    /**
     * Tab titles for the drop-down menu, paired by index with popupViews, so their order must
     * match the order in which initView adds the four list views.
     */
    private String[] headers = {"地区", "企业类型", "默认排序", "选择业务"}; //筛选条件
    private List<View> popupViews = new ArrayList<>();
    /**
     * Display names are appended by the reply handlers in the same order as the bean lists, so a
     * click position indexes both the name and its bean entry.
     */
    private List<String> companyType = new ArrayList<>(); //企业类型列表
    private List<String> intelligentOrder = new ArrayList<>(); //默认排序列表

    private ListDropDownAdapter companyTypeAdapter;
    private ListDropDownAdapter orderAdapter;
    private GirdDropDownAdapter cityAdapter;

    private ListDropDownAdapter nationAdapter; //国家
    private ListDropDownAdapter businessAdapter; //业务

    private CompanyTypeBean companyTypeBean; //企业类型数据
    private SearchCompanyOrderBean intelligentOrderBean; //智能排序数据
    private CitysBean citysBean; //所有的省市区数据
    private List<CitysBean.BodyBean.ProvinceListBean> province; //省市区数据信息
    private SearchCompanyResultBean searchCompanyResultBean; //从服务器请求回来的加载更多
    /**
     * Rows shown in the result list; it is cleared and refilled in place and then the adapter is
     * notified, never replaced with a new list.
     */
    private List<SearchCompanyResultBean.BodyBean.EnterpriseListBean> resultList1 = new ArrayList<>();
    private ScreenListAdapter screenListAdapter;
    private SearchCompanyDataAdapter searchCompanyDataAdapter1, searchCompanyDataAdapter2;

    private String companyId; //企业id号码

    private int cityTag = -1; //标记选中的哪一个市

    /**
     * Sent with every list request, each only when non-null and non-empty; longitude, latitude and
     * keywords come from the launching Intent, while orderby, type and service are overwritten by
     * menu picks and kept for later requests.
     */
    private String orderby = "default"; //默认为智能排序 ID ,默认值为“default”，
    private String longitude = null; //经度，默认值无
    private String latitude = null; //纬度，默认值无
    private String keywords = null; //搜索关键字
    private String type = null; //企业类型，默认值无
    private String service = null; //服务业务，默认值无

    /**
     * Page size sent as showCount; a value of 0 would leave the field out of the request body.
     */
    private int showCount = 10; //默认显示的条数
    /**
     * Page index for pull-up and filter loads: pull-up raises it before requesting, a filter pick
     * or a pull-down reply sets it to 0, and message 9 appends rows unless it is 0.
     */
    private int currentPage = 0; //当前页 默认为0
    /**
     * Page index for pull-down loads; it is set to 0 before every pull-down request.
     */
    private int currentPage2 = 0;

    /**
     * Inflated in onCreate with no parent and later handed to the drop-down menu as its content
     * view, so the views found inside it exist before initView runs.
     */
    private View pullFreshView = null; //展示列表的地方
    private RelativeLayout noDataView; //没有数据的那一页
    private RelativeLayout gitRelativelayout; // gif所在的布局
    private ImageView waitImageView; //等待的动画

    private List<String> nationList = new ArrayList<>(); //国家列表
    private List<String> businessList = new ArrayList<>(); //业务列表

    private SearchCompanyNationBean searchCompanyNationBean; //国家数据信息
    /**
     * Sent as cnation; stays null, and so is left out of requests, until a nation is picked.
     */
    private String nation = null; //当前所选择的国家

    private SearchCompanyBusinessBean searchCompanyBusinessBean; //业务数据信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to run before setContentView, because window features can't be
        // changed once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // On Lollipop and later the status and navigation bars are made transparent and the layout
        // extends behind them; older versions keep the default bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_searchcompay);

        searchTextContent = (TextView) findViewById(R.id.search_text_content);
        backButton = (ImageButton) findViewById(R.id.back_buttonSearch);
        searchTop = (RelativeLayout) findViewById(R.id.search_top);

        searchTop.setOnClickListener(this);
        backButton.setOnClickListener(this);

        //经纬度以及搜索内容
        Intent intent = getIntent();
        // Each extra is null when the launching Intent didn't supply it, and null values are later
        // left out of the list request.
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        keywords = intent.getStringExtra("keywords");

        // Must follow setContentView, because the injector looks up dropDownMenu among the views
        // already set on the activity.
        ButterKnife.inject(this);

        if (keywords != null) {
            searchTextContent.setText(keywords);
        } else {
            searchTextContent.setText(R.string.default_searchWord);
        }

        pullFreshView = getLayoutInflater().inflate(R.layout.pulltorefresh_listview, null);

        //加载的动画
        noDataView = (RelativeLayout) pullFreshView.findViewById(R.id.layout_nodatalist);
        gitRelativelayout = (RelativeLayout) pullFreshView.findViewById(R.id.git_loadWait);
        waitImageView = (ImageView) pullFreshView.findViewById(R.id.wait_ImageView);

        //上拉下拉刷新ListView
        mPullToRefreshListView = (PullToRefreshListView) ButterKnife.findById(pullFreshView, R.id.pull_refresh_list);
        // BOTH enables the header gesture (handled by onPullDownToRefresh) and the footer gesture
        // (handled by onPullUpToRefresh).
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH); //设置模式为上拉下拉都有
        // The adapter is given resultList1, which the reply handler changes in place before
        // calling notifyDataSetChanged.
        searchCompanyDataAdapter1 = new SearchCompanyDataAdapter(this, resultList1);
        mPullToRefreshListView.setAdapter(searchCompanyDataAdapter1);
        //设置上拉加载更多显示的文字内容
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        //设置下拉刷新显示的文字内容
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开进行刷新...");
        // Passing null removes the loading icon from both header and footer layouts.
        mPullToRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);

        //上拉下拉事件监听
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down refreshes: it asks for the first page again.
                currentPage2 = 0;
                getCompanyListData2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request so that it asks for the next page, and the reply
                // (message 9) appends rows. Example: after the first page (0), the first pull-up
                // sends currentPage 1.
                currentPage++;
                getCompanyListData();
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored in the adapter before the detail screen opens.
                searchCompanyDataAdapter1.setCheckItem(position); //记录当前选中的位置
                // position - 1 is used to index resultList1, so the row at position 1 opens entry
                // 0; its ID goes to CompanyDetailsActivity as company_id.
                companyId = resultList1.get(position - 1).getID();
                Intent intent = new Intent(SearchCompanyActivity.this, CompanyDetailsActivity.class);
                intent.putExtra("company_id", companyId);
                MobclickAgent.onEvent(SearchCompanyActivity.this, "click38"); //友盟统计，点击企业
                startActivity(intent);
            }
        });

        // Only the first request of the startup chain starts here; each reply handler starts the
        // next, and the last one calls initView. Without a network the chain never starts and the
        // menus are never built.
        if (NetWorkUtils.isNetworkConnected(this)) {
            requestNationListData();
        } else {
            Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page name, so each visit to the
        // screen is paired in Umeng statistics.
        MobclickAgent.onPageStart("SearchCompanyActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchCompanyActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Builds one ListView per filter, pairs them with the headers, wires their click handlers and
     * starts the first list load. Called only from the business-list reply handler, after the
     * nation, type, order and business replies have all been handled.
     */
    public void initView() {
        //init nation
        //国家
        final ListView nationView = new ListView(this);
        nationView.setDividerHeight(0);//将分割线隐藏
        nationAdapter = new ListDropDownAdapter(this, nationList);
        nationView.setAdapter(nationAdapter); //为ListView设置适配器

        //企业类型
        final ListView companyTypeView = new ListView(this);
        companyTypeView.setDividerHeight(0);
        companyTypeAdapter = new ListDropDownAdapter(this, companyType);
        companyTypeView.setAdapter(companyTypeAdapter);

        //默认排序
        final ListView orderView = new ListView(this);
        orderView.setDividerHeight(0);
        orderAdapter = new ListDropDownAdapter(this, intelligentOrder);
        orderView.setAdapter(orderAdapter);

        //业务
        final ListView businessView = new ListView(this);
        businessView.setDividerHeight(0);
        businessAdapter = new ListDropDownAdapter(this, businessList);
        businessView.setAdapter(businessAdapter);

        //init popupViews
        popupViews.add(nationView); //国家
        popupViews.add(companyTypeView); //企业类型
        popupViews.add(orderView); //默认排序
        popupViews.add(businessView); //业务

        //国家点击事件
        nationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both nationList and the bean's nation list; the bean's
                // NATION_VALUE, not the shown name, is what gets sent as cnation.
                nationAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(nationList.get(position));
                nation = searchCompanyNationBean.getBody().getNation_list().get(position).getNATION_VALUE(); //当前选择的国家
                if (NetWorkUtils.isNetworkConnected(SearchCompanyActivity.this)) {
                    // Both counters go back to 0 so that the reply (message 9) replaces the list
                    // with the first page of the new filter instead of appending to it.
                    currentPage = 0;
                    currentPage2 = 0;
                    getCompanyListData();
                } else {
                    Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                // The menu closes even when offline, and the tab text and the filter value stay
                // changed even though no new load was made.
                mDropDownMenu.closeMenu();
            }
        });

        companyTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                companyTypeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(companyType.get(position));
                // Stored in the field, so it is sent as type on this and every later list request.
                type = companyTypeBean.getBody().getType_list().get(position).getTYPE_VALUE();
                if (NetWorkUtils.isNetworkConnected(SearchCompanyActivity.this)) {
                    currentPage = 0;
                    currentPage2 = 0;
                    getCompanyListData();
                } else {
                    Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                mDropDownMenu.closeMenu();
            }
        });

        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderAdapter.setCheckItem(position);
                // Every order entry resets both page counters, so the sorted list starts afresh.
                if (position == 2) {
                    mDropDownMenu.setTabText(intelligentOrder.get(position));
                    // The bean value at this position replaces orderby, which starts as "default".
                    // If the order reply failed, intelligentOrder is empty and this list has no
                    // items to click.
                    orderby = intelligentOrderBean.getBody().getOrderby_list().get(position).getORDERBY_VALUE();
                    if (NetWorkUtils.isNetworkConnected(SearchCompanyActivity.this)) {
                        currentPage = 0;
                        currentPage2 = 0;
                        getCompanyListData(); //加载筛选后的企业列表
                    } else {
                        Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    mDropDownMenu.closeMenu();
                } else {
                    mDropDownMenu.setTabText(intelligentOrder.get(position));
                    orderby = intelligentOrderBean.getBody().getOrderby_list().get(position).getORDERBY_VALUE();
                    if (NetWorkUtils.isNetworkConnected(SearchCompanyActivity.this)) {
                        currentPage = 0;
                        currentPage2 = 0;
                        getCompanyListData(); //加载筛选后的企业列表
                    } else {
                        Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    mDropDownMenu.closeMenu();
                }
            }
        });

        //服务业务
        businessView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                businessAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(businessList.get(position));
                // Stored in the field, so it is sent as service on this and every later list
                // request.
                service = searchCompanyBusinessBean.getBody().getService_list().get(position).getSERVICE_VALUE();
                if (NetWorkUtils.isNetworkConnected(SearchCompanyActivity.this)) {
                    currentPage = 0;
                    currentPage2 = 0;
                    getCompanyListData();
                } else {
                    Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                mDropDownMenu.closeMenu();
            }
        });

        // The first load asks for the first page (0) while the loading layout shows.
        if (NetWorkUtils.isNetworkConnected(this)) {
            // The list is hidden and the wait animation shown until message 9 or 10 arrives; both
            // of those hide the wait layout again.
            mPullToRefreshListView.setVisibility(View.GONE);
            gitRelativelayout.setVisibility(View.VISIBLE);
            getCompanyListData();
        } else {
            Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }

        // Runs last, once popupViews holds all four lists, so each header gets its matching view
        // and pullFreshView becomes the content below the tabs.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, pullFreshView);
    }

//    顶部点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_buttonSearch:
                // The back button clears both page counters and then closes this screen.
                currentPage2 = 0;
                currentPage = 0;
                finish(); //销毁该界面
                break;

            case R.id.search_top:
                // Opens the search input screen with the same coordinates and closes this one; the
                // current keywords are not passed on.
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                finish();
                break;
        }
    }

    //返回时先收起下拉菜单
    @Override
    public void onBackPressed() {
        // An open menu is closed first, so the back key doesn't leave the screen while the menu is
        // showing.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    public void requestIntelligentOrderData() {
        // Method 10202 fetches the sort orders; no body fields are added before the parameter map
        // is taken.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10202");
        paramMap = getParam.getParamMap();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The parsed bean is passed on as it is to mHandler3 as
                // message 7, and the handler checks it for null.
                String jsonString = OkHttpClientUtils.postKeyValuePair(SearchCompanyActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                intelligentOrderBean = OkHttpClientUtils.parseReply(jsonString, SearchCompanyOrderBean.class);
                Message message = mHandler3.obtainMessage();
                message.what = 7;
                message.obj = intelligentOrderBean;
                mHandler3.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so its
     * handleMessage runs there and can touch views.
     */
    private Handler mHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    intelligentOrderBean = (SearchCompanyOrderBean) msg.obj;
                    // A non-zero code or a failed reply leaves the order list empty but still goes
                    // on to load the business list.
                    if (intelligentOrderBean != null && intelligentOrderBean.getBody() != null && intelligentOrderBean.getBody().getCode() == 0) {
                        // Names are appended in server order, so a menu position later maps back
                        // to the same orderby_list entry.
                        for (int i = 0; i < intelligentOrderBean.getBody().getOrderby_list().size(); i++) {
                            intelligentOrder.add(intelligentOrderBean.getBody().getOrderby_list().get(i).getORDERBY_NAME());
                        }
                    } else {
                        Toast.makeText(SearchCompanyActivity.this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
                    }
                    if (NetWorkUtils.isNetworkConnected(SearchCompanyActivity.this)) {
                        // Next link of the startup chain: business services, whose reply leads to
                        // initView.
                        requestBusinessListData();
                    } else {
                        Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Method 10201 fetches the company types; the reply goes to mHandler2 as message 6.
     */
    public void requestCompanyTypeData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10201");
        paramMap = getParam.getParamMap();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonString2 = OkHttpClientUtils.postKeyValuePair(SearchCompanyActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                companyTypeBean = OkHttpClientUtils.parseReply(jsonString2, CompanyTypeBean.class);
                Message message = mHandler2.obtainMessage();
                message.what = 6;
                message.obj = companyTypeBean;
                mHandler2.sendMessage(message);
            }
        }).start();
    }

    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    companyTypeBean = (CompanyTypeBean) msg.obj;
                    // A missing reply or body shows a toast and breaks out, which ends the startup
                    // chain here: the order and business lists are never requested and initView
                    // never runs.
                    if (companyTypeBean == null || companyTypeBean.getBody() == null) {
                        Toast.makeText(SearchCompanyActivity.this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    for (int j = 0; j < companyTypeBean.getBody().getType_list().size(); j++) {
                        companyType.add(companyTypeBean.getBody().getType_list().get(j).getTYPE_NAME());
                    }
                    if (NetWorkUtils.isNetworkConnected(SearchCompanyActivity.this)) {
                        // Next link of the chain: sort orders, handled by mHandler3.
                        requestIntelligentOrderData();
                    } else {
                        Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Handles message 5, which carries the city data: it keeps the province list and then requests
     * the nation list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    citysBean = (CitysBean) msg.obj;
                    province = citysBean.getBody().getProvince_list(); //第一层为省级

                    if (NetWorkUtils.isNetworkConnected(SearchCompanyActivity.this)) {
                        requestNationListData();
                    } else {
                        Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

//    获取国家信息
    public void requestNationListData() {
        // Method 10200 fetches the nation list; this is the first request of the startup chain,
        // started from onCreate.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10200");
        paramMap = getParam.getParamMap();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonString3 = OkHttpClientUtils.postKeyValuePair(SearchCompanyActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                searchCompanyNationBean = OkHttpClientUtils.parseReply(jsonString3, SearchCompanyNationBean.class);

                Message message = mHandler6.obtainMessage();
                message.what = 1;
                message.obj = searchCompanyNationBean;
                mHandler6.sendMessage(message);
            }
        }).start();
    }

    private Handler mHandler6 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    searchCompanyNationBean = (SearchCompanyNationBean) msg.obj;
                    // A missing reply or body stops the chain here, so no filter menus are built
                    // and no company list is loaded.
                    if (searchCompanyNationBean == null || searchCompanyNationBean.getBody() == null) {
                        Toast.makeText(SearchCompanyActivity.this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    for (int x = 0; x < searchCompanyNationBean.getBody().getNation_list().size(); x++) {
                        nationList.add(searchCompanyNationBean.getBody().getNation_list().get(x).getNATION_NAME());
                    }
                    if (NetWorkUtils.isNetworkConnected(SearchCompanyActivity.this)) {
                        // Next link of the chain: company types, handled by mHandler2.
                        requestCompanyTypeData();
                    } else{
                        Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

//    获取业务信息
    public void requestBusinessListData() {
        // Method 10203 fetches the business services. Its reply is message 1 on mHandler7, which
        // is kept apart from the nation reply because that one also uses what 1 but goes to
        // mHandler6.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10203");
        paramMap = getParam.getParamMap();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonString3 = OkHttpClientUtils.postKeyValuePair(SearchCompanyActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                searchCompanyBusinessBean = OkHttpClientUtils.parseReply(jsonString3, SearchCompanyBusinessBean.class);

                Message message = mHandler7.obtainMessage();
                message.what = 1;
                message.obj = searchCompanyBusinessBean;
                mHandler7.sendMessage(message);
            }
        }).start();
    }

    private Handler mHandler7 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    searchCompanyBusinessBean = (SearchCompanyBusinessBean) msg.obj;
                    // Without a reply body the chain stops here and initView is never called,
                    // leaving the screen without menus or results.
                    if (searchCompanyBusinessBean == null || searchCompanyBusinessBean.getBody() == null) {
                        Toast.makeText(SearchCompanyActivity.this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    for (int z = 0; z < searchCompanyBusinessBean.getBody().getService_list().size(); z++) {
                        businessList.add(searchCompanyBusinessBean.getBody().getService_list().get(z).getSERVICE_NAME());
                    }
                    if (NetWorkUtils.isNetworkConnected(SearchCompanyActivity.this)) {
                        // Last link of the chain: by now the name lists have been filled, so the
                        // menus can be built and the first page requested.
                        initView();
                    } else{
                        Toast.makeText(SearchCompanyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

//    筛选条件请求数据
    public void getCompanyListData() {
        // Builds a list request (method 10204) from the current filters and currentPage and posts
        // it on a worker thread, whose reply goes to mHandler5 as message 9 (rows) or 10 (no
        // data). Example: with keywords set, no coordinates and no picks, the body holds orderby
        // "default", keywords, showCount 10 and currentPage 0.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10204");

        try {
            // Each string filter is added only when non-null and non-empty, so an unset filter is
            // absent from the body rather than sent empty.
            if (orderby != null) {
                if (orderby.length() > 0) {
                    bodyParam.put("orderby", orderby);
                }
            }
            if (longitude != null) {
                if (longitude.length() > 0) {
                    bodyParam.put("longitude", longitude);
                }
            }
            if (latitude != null) {
                if (latitude.length() > 0) {
                    bodyParam.put("latitude", latitude);
                }
            }
            if (keywords != null) {
                if (keywords.length() > 0) {
                    bodyParam.put("keywords", keywords);
                }
            }
            if (type != null) {
                if (type.length() > 0) {
                    bodyParam.put("type", type);
                }
            }
            if (service != null) {
                if (service.length() > 0) {
                    bodyParam.put("service", service);
                }
            }
            if (nation != null) {
                if (nation.length() > 0) {
                    bodyParam.put("cnation", nation);
                }
            }
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }
            // currentPage is always sent, 0 included; paramMap is taken only after every body
            // field has been put.
            bodyParam.put("currentPage", currentPage);
            paramMap = getParam.getParamMap();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString4 = OkHttpClientUtils.postKeyValuePair(SearchCompanyActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // A reply shorter than 180 characters isn't parsed and is reported as message
                    // 10, the same as a reply that doesn't parse into a bean.
                    if (jsonString4.length() < 180) {
                        Message message = mHandler5.obtainMessage();
                        message.what = 10;
                        mHandler5.sendMessage(message);
                    } else {
                        searchCompanyResultBean = OkHttpClientUtils.parseReply(jsonString4, SearchCompanyResultBean.class);

                        Message message = mHandler5.obtainMessage();
                        // A non-null bean goes as message 9 with the bean attached as msg.obj,
                        // which is where the handler reads it from.
                        message.what = searchCompanyResultBean == null ? 10 : 9;
                        message.obj = searchCompanyResultBean;
                        mHandler5.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as getCompanyListData, but with currentPage2, and its replies are
     * message 11 (no data) and 12 (rows).
     */
    public void getCompanyListData2() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10204");

        try {
            if (orderby != null) {
                if (orderby.length() > 0) {
                    bodyParam.put("orderby", orderby);
                }
            }
            if (longitude != null) {
                if (longitude.length() > 0) {
                    bodyParam.put("longitude", longitude);
                }
            }
            if (latitude != null) {
                if (latitude.length() > 0) {
                    bodyParam.put("latitude", latitude);
                }
            }
            if (keywords != null) {
                if (keywords.length() > 0) {
                    bodyParam.put("keywords", keywords);
                }
            }
            if (type != null) {
                if (type.length() > 0) {
                    bodyParam.put("type", type);
                }
            }
            if (service != null) {
                if (service.length() > 0) {
                    bodyParam.put("service", service);
                }
            }
            if (nation != null) {
                if (nation.length() > 0) {
                    bodyParam.put("cnation", nation);
                }
            }
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }

            // currentPage2 is always 0 here, because only onPullDownToRefresh calls this method
            // and it resets the counter just before.
            bodyParam.put("currentPage", currentPage2);
            paramMap = getParam.getParamMap();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString4 = OkHttpClientUtils.postKeyValuePair(SearchCompanyActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // Uses the same 180-character threshold as the pull-up request, but a short
                    // reply becomes message 11, which always shows the empty page.
                    if (jsonString4.length() < 180) {
                        Message message = mHandler5.obtainMessage();
                        message.what = 11;
                        mHandler5.sendMessage(message);
                    } else {
                        searchCompanyResultBean = OkHttpClientUtils.parseReply(jsonString4, SearchCompanyResultBean.class);

                        Message message = mHandler5.obtainMessage();
                        message.what = searchCompanyResultBean == null ? 11 : 12;
                        message.obj = searchCompanyResultBean;
                        mHandler5.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    筛选请求结果返回
    private Handler mHandler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    // Rows arrived, so the wait layout and the empty page are hidden and the list
                    // is shown.
                    gitRelativelayout.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    searchCompanyResultBean = (SearchCompanyResultBean) msg.obj;
                    // Page 0 replaces the rows and any later page appends. Example: page 0 gives
                    // 10 rows; a pull-up then sends page 1, and its 10 rows follow them, making 20
                    // in all.
                    if (currentPage == 0) {
                        resultList1.clear();
                        resultList1.addAll(searchCompanyResultBean.getBody().getEnterprise_list());
                    } else {
                        resultList1.addAll(searchCompanyResultBean.getBody().getEnterprise_list());
                    }
                    // notifyDataSetChanged redraws the list after resultList1 has been changed in
                    // place.
                    searchCompanyDataAdapter1.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete(); //结束刷新状态
                    break;

                case 10:
                    // The wait layout is hidden in every no-data case.
                    gitRelativelayout.setVisibility(View.GONE);
                    // An empty further page keeps the rows shown.
                    if (currentPage == 0) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshListView.onRefreshComplete();
                    break;

                case 11:
                    // A pull-down with no data hides the list and shows the empty page even when
                    // rows were shown before.
                    mPullToRefreshListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.onRefreshComplete();
                    break;

                case 12:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    searchCompanyResultBean = (SearchCompanyResultBean) msg.obj;
                        // Pull-down rebuilds the list from the first page and puts the pull-up
                        // counter back to 0.
                        resultList1.clear();
                        // Example: after pulling up to page 3, a pull-down reply sets this to 0,
                        // so the next pull-up asks for page 1.
                        currentPage = 0;
                        resultList1.addAll(searchCompanyResultBean.getBody().getEnterprise_list());

                    searchCompanyDataAdapter1.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete(); //结束刷新状态
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the menu closed resets both counters and finishes; back with the menu open
        // goes on to onBackPressed, which closes the menu, and other keys reach the system.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mDropDownMenu.isShowing()) {
            currentPage = 0;
            currentPage2 = 0;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
