/*
 * Shows a filterable airport list with four drop-down menus (city, airport type, ordering, extra
 * filters) above a pull-to-refresh list. onCreate reads coordinates and keywords from the Intent
 * and starts a chain of background requests: cities, then airport types, then orderings, then
 * filter options. Each request is started from the main-thread handler of the one before it, and
 * only the last handler calls initView to build the menus. Every filter change resets paging and
 * calls getAirportListData, whose reply reaches mHandler5 to replace or extend resultList1, the
 * list the adapter shows; pull-down uses getAirportListData2 and reloads page 0.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
import xsj.com.tonghanghulian.ui.shouye.bean.AirportTypeBean;
import xsj.com.tonghanghulian.ui.shouye.bean.CitysBean;
import xsj.com.tonghanghulian.ui.shouye.bean.IntelligentOrderBean;
import xsj.com.tonghanghulian.ui.shouye.bean.ScreenAirportBean;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchAirportResultBean;
import xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails.AirportDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.GirdDropDownAdapter;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.ListDropDownAdapter;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

public class SearchAirportActivity extends Activity implements View.OnClickListener{

    private RelativeLayout noDataView;
    private RelativeLayout searchTop;
    private ImageButton backButton;
    private TextView searchContent;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     *----------------------------------
     *buildFields
     *----------------------------------
     */
    private ListDropDownAdapter orderAdapter,typeAdapter;
    private GirdDropDownAdapter cityAdapter;
    private ScreenAirportListAdapter screenListAdapter;

    private SearchAirportAdapter searchDataAdapter;//默认搜索数据填充适配器

    /**
     * Tab titles in menu order; popupViews must be filled in the same order, because
     * setDropDownMenu pairs each title with the popup view at the same index.
     */
    private String headers[] = {"城市","机场类型","默认排序","筛选"};

    /**
     * Filled by initView with four views: city panel, type list, order list, filter panel,
     * matching headers index by index.
     */
    private List<View> popupViews = new ArrayList<>();
    private CitysBean citysBean;
    /**
     * Province list taken from citysBean in mHandler; it is the same list
     * citysBean.getBody().getProvince_list() returns, so both can be indexed alike in the city
     * callback.
     */
    private List<CitysBean.BodyBean.ProvinceListBean> province;
    /**
     * Display names built in mHandler2 from airport_type_list in list order, so index i here maps
     * to entry i of that list when a type is picked.
     */
    private List<String> airportType = new ArrayList<>();
    private AirportTypeBean airportTypeBean;
    /**
     * Display names built in mHandler3 from orderby_list in list order; the order menu relies on
     * this to read ORDER_VALUE at the same index.
     */
    private List<String> intelligentOrder = new ArrayList<>();
    private IntelligentOrderBean intelligentOrderBean;
    private SearchAirportResultBean searchResultBean;
    /**
     * Backing list of searchDataAdapter; it is cleared and refilled in place by mHandler5 rather
     * than reassigned, so the adapter keeps seeing it after notifyDataSetChanged.
     */
    private List<SearchAirportResultBean.BodyBean.AirportListBean> resultList1 = new ArrayList<>();
    private ScreenAirportBean screenBean;
    /**
     * Set in mHandler4 before initView runs, so ScreenAirportListAdapter receives the parsed
     * filter options rather than null.
     */
    private ScreenAirportBean.BodyBean bodyBean;//筛选页面

    /**
     *----------------------------------
     *buildButterKnife
     *----------------------------------
     */
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * ----------------------------------
     * buildRequestData
     * ----------------------------------
     */
    private Md5Sign getParam;
    /**
     * getParam, bodyParam and paramMap are replaced by every request method: bodyParam is the
     * current Md5Sign's body, filled with parameters before getParamMap is called to produce
     * paramMap for the post.
     */
    private JSONObject bodyParam;
    private Map<String, String> paramMap;

    /**
     * ----------------------------------
     * buildLocation
     * ----------------------------------
     */
    private String airportId;
    private String longitude = null;
    private String latitude = null;
    /**
     * Sent as orderby on every list request; starts as "default" and is replaced by the
     * ORDER_VALUE of the chosen order entry.
     */
    private String orderby = "default";
    private String keywords = null;
    private String airport_type = null;
    /**
     * These three come from the filter panel callback and are cleared by the reset button; they
     * only reach the server on the next list request.
     */
    private String airport_level = null;
    private String region = null;
    private String position = null;
    private String cityid = null;
    /**
     * Page size; sent as showCount whenever it is nonzero, so with 20 the first page holds rows 1
     * to 20 and page 1 holds rows 21 to 40.
     */
    private int showCount = 20;
    /**
     * Reset to 0 by every filter change and by a pull-down reply; mHandler5 replaces the list when
     * this is 0 and appends to it otherwise.
     */
    private int currentPage = 0;//上拉加载的当前页
    /**
     * Set to 0 before every pull-down request, so getAirportListData2 always asks for the first
     * page.
     */
    private int currentpage2 = 0;//下拉刷新的当前页
    /**
     * Holds the tapped city index only inside the city callback, which sets it, uses it, then
     * returns it to -1.
     */
    private int cityTag = -1;//当前所选城市的索引

    /**
     * ----------------------------------
     * buildPullFreshView
     * ----------------------------------
     */
    private View pullFreshView = null;//默认列表
    private ListView listView;
    private Button radioButtonReset;
    private Button radioButtonSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        // On Lollipop and later, lays the content out behind transparent status and navigation
        // bars instead of translucent ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_searchairport);

        // 初始化top
        backButton = (ImageButton) findViewById(R.id.back_buttonSearchAirport);
        searchTop = (RelativeLayout) findViewById(R.id.layout_searchAirportTop);
        searchContent = (TextView) findViewById(R.id.searchContent_airport);

        // Runs after setContentView so the generated injector can find dropDownMenu in the
        // inflated layout.
        ButterKnife.inject(this);
        searchTop.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Any of these extras can be absent and stay null; null coordinates or keywords are simply
        // left out of the list request.
        Intent intent = getIntent();
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        keywords = intent.getStringExtra("keywords");

        // Shows the keyword the search was opened with, or the default prompt when none was
        // passed.
        if (keywords != null) {
            searchContent.setText(keywords);
        } else {
            searchContent.setText(R.string.default_searchWord);
        }

        //列表及没有数据的页面
        pullFreshView = getLayoutInflater().inflate(R.layout.pulltorefresh_listview, null);
        // pullFreshView is inflated without a parent and later handed to the drop-down menu as its
        // content; mHandler5 toggles it against noDataView.
        noDataView = (RelativeLayout) pullFreshView.findViewById(R.id.layout_nodatalist);
        mPullToRefreshListView = (PullToRefreshListView) ButterKnife.findById(pullFreshView, R.id.pull_refresh_list);
        // BOTH enables pulling down at the top and pulling up at the bottom, which map to the two
        // listener methods below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//设置上拉下拉的显示

        //填充搜索显示的数据适配器
        searchDataAdapter = new SearchAirportAdapter(this, resultList1);
        // The adapter reads resultList1 directly, so rows appear once mHandler5 fills that list
        // and calls notifyDataSetChanged.
        mPullToRefreshListView.setAdapter(searchDataAdapter);

        //设置上拉刷新文本
        mPullToRefreshListView.getLoadingLayoutProxy(false,true).setPullLabel("上拉加载...");
        // The (false, true) proxy targets the bottom loading layout used for pull-up, and (true,
        // false) below targets the top one used for pull-down.
        mPullToRefreshListView.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false,true).setReleaseLabel("松开加载更多...");
        //设置下拉刷新文本
        mPullToRefreshListView.getLoadingLayoutProxy(true,false).setPullLabel("下拉刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(true,false).setReleaseLabel("松开进行刷新...");
        //刷新时
        mPullToRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);

        // Pull-down always reloads page 0 through getAirportListData2; pull-up advances
        // currentPage and fetches the next page through getAirportListData.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentpage2 = 0;
                getAirportListData2();//为刷新提供数据，listview才有显示新数据
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, after a filter change loads page 0 with 20 rows, one pull-up
                // requests page 1 and mHandler5 appends its rows for 40 in total.
                currentPage++;
                getAirportListData();
            }
        });

        //listView的点击事件
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                searchDataAdapter.setCheckItem(position);

                // The reported position is one ahead of resultList1, so tapping the first airport
                // gives position 1 and reads index 0.
                airportId = resultList1.get(position - 1).getAIRPORT_ID();
                Intent intent = new Intent(SearchAirportActivity.this,AirportDetailsActivity.class);
                intent.putExtra("airport_id",airportId);
                // Records an analytics event before opening the detail screen with the airport id.
                MobclickAgent.onEvent(SearchAirportActivity.this, "click26");
                startActivity(intent);
            }
        });

        // Without a connection the request chain never starts, so initView never runs and the
        // menus stay empty.
        if(NetWorkUtils.isNetworkConnected(SearchAirportActivity.this)){
            requestCityData();
        }else{
            Toast.makeText(SearchAirportActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageStart("SearchAirportActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchAirportActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Called once from mHandler4 after cities, types, orderings and filter options have all
     * arrived, since each adapter below needs that data. Builds the four popup views in header
     * order, wires their listeners, starts the first list load and attaches everything to the
     * drop-down menu.
     */
    public void initView() {

        // 城市
        //init city menu
        final ListView cityView = new ListView(this);
        cityView.setDividerHeight(0);
        // The callback reports position as the city index and itemId as the province index within
        // province.
        cityAdapter = new GirdDropDownAdapter(this, province, new GirdDropDownAdapter.DataChange() {

            @Override
            public void setDataChange(int position, int itemId) {
                cityTag = position;
                // Uses the province from itemId and the city from cityTag; for itemId 2 and
                // position 0 it takes the first city of the third province.
                cityid = citysBean.getBody().getProvince_list().get(itemId).getCity_list().get(cityTag).getDIC_DETAIL_ID();//城市的编号

                mDropDownMenu.setTabText(province.get(itemId).getCity_list().get(cityTag).getCN_NAME());
                mDropDownMenu.closeMenu();
                // A city choice restarts paging and loads page 0 with the new cityid.
                if(NetWorkUtils.isNetworkConnected(SearchAirportActivity.this)){
                    currentPage = 0;
                    currentpage2 = 0;
                    getAirportListData();
                }else{
                    Toast.makeText(SearchAirportActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                }
                cityTag = -1;

            }
        });
        TextView headText = new TextView(this);
        headText.setText("按省份选择城市");

        headText.setTextColor(getResources().getColor(R.color.textColor_black));
        headText.setTextSize(15);
        headText.setPadding(65, 0, 0, 0);
        headText.setGravity(Gravity.CENTER_VERTICAL);
        headText.setBackgroundColor(getResources().getColor(R.color.white));
        // The header row is 150 pixels high and fills the panel width above the city list.
        headText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));


        //创建LinearLayout
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //将TextView和cityView添加到linearLayout上
        linearLayout.addView(headText);
        linearLayout.addView(cityView);
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);
        headText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header only resets the tab title to its default; cityid keeps its
                // last value.
                mDropDownMenu.setTabText(headers[0]);
            }
        });


        // First popup view, matching headers[0].
        popupViews.add(linearLayout);//将视图添加到popupViews上

        // 机场类型
        final ListView typeView = new ListView(this);
        typeView.setDividerHeight(0);
        // Second popup view, matching headers[1]; it shows the names collected in mHandler2.
        typeAdapter = new ListDropDownAdapter(this, airportType);
        typeView.setAdapter(typeAdapter);

        popupViews.add(typeView);

        // 默认排序
        final ListView orderView = new ListView(this);
        orderView.setDividerHeight(0);
        // Third popup view, matching headers[2]; it shows the names collected in mHandler3.
        orderAdapter = new ListDropDownAdapter(this, intelligentOrder);
        orderView.setAdapter(orderAdapter);
        popupViews.add(orderView);

        // 筛选
        View screenView = getLayoutInflater().inflate(R.layout.custom_layout, null);
        final ListView screenListView = ButterKnife.findById(screenView, R.id.constellation);
        screenListView.setDividerHeight(0);
        // The callback passes the chosen id and the row index of the filter group; rows 0, 1 and 2
        // set airport_level, region and position, and other rows are ignored.
        screenListAdapter = new ScreenAirportListAdapter(this, bodyBean, new ScreenAirportListAdapter.AirportRadioButtonChange() {

            @Override
            public void setRadioButtonChange(String choseId, int id, int positionId) {
                // Choices are only stored here; they are sent with the next list request, for
                // example when the confirm button is pressed.
                switch(positionId){
                    case 0:
                        airport_level = choseId;
                        break;
                    case 1:
                        region = choseId;
                        break;
                    case 2:
                        position = choseId;
                        break;
                }
            }
        });
        screenListView.setAdapter(screenListAdapter);

        popupViews.add(screenView);

        //设置中城市，机场类型，智能排序的监听
        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {
                cityAdapter.setCheckItem(j);
                mDropDownMenu.setTabText(province.get(j).getCN_NAME());
            }
        });
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                typeAdapter.setCheckItem(i);
                mDropDownMenu.setTabText(airportType.get(i));
                // Works because airportType was filled from airport_type_list in the same order,
                // so index i picks the matching id.
                airport_type = airportTypeBean.getBody().getAirport_type_list().get(i).getDIC_DETAIL_ID();

                if(NetWorkUtils.isNetworkConnected(SearchAirportActivity.this)){
                    currentPage = 0;
                    currentpage2 = 0;
                    getAirportListData();
                }else{
                    Toast.makeText(SearchAirportActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                }

                mDropDownMenu.closeMenu();
            }
        });
        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                orderAdapter.setCheckItem(i);
                // Either way the tab shows the chosen name, orderby takes the ORDER_VALUE at the
                // same index, and page 0 is reloaded.
                if (i == 2) {
                    mDropDownMenu.setTabText(intelligentOrder.get(i));
                    orderby = intelligentOrderBean.getBody().getOrderby_list().get(i).getORDER_VALUE();

                    if(NetWorkUtils.isNetworkConnected(SearchAirportActivity.this)){
                        currentPage = 0;
                        currentpage2 = 0;
                        getAirportListData();
                    }else{
                        Toast.makeText(SearchAirportActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    }

                    mDropDownMenu.closeMenu();
                } else {
                    mDropDownMenu.setTabText(intelligentOrder.get(i));
                    orderby = intelligentOrderBean.getBody().getOrderby_list().get(i).getORDER_VALUE();

                    if(NetWorkUtils.isNetworkConnected(SearchAirportActivity.this)){
                        currentPage = 0;
                        currentpage2 = 0;
                        getAirportListData();
                    }else{
                        Toast.makeText(SearchAirportActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    }

                    mDropDownMenu.closeMenu();
                }
            }
        });

        // First list load with the initial filters; its reply is handled on the main thread only
        // after initView returns, so the menu is attached by then.
        if(NetWorkUtils.isNetworkConnected(SearchAirportActivity.this)){
            getAirportListData();
        }else{
            Toast.makeText(SearchAirportActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }

        // 加载menu
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, pullFreshView);

        //设置已完成及重置按钮
        radioButtonReset = (Button)findViewById(R.id.radioButton_reset);
        radioButtonSure = (Button)findViewById(R.id.radioButton_sure);
        // On press the filter panel is rebuilt by setting its adapter again, the three filter
        // values are cleared and page 0 is reloaded without them.
        radioButtonReset.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //清空所有选项
                        screenListView.setAdapter(screenListAdapter);
                        // Press colour is shown on ACTION_DOWN and the selector background
                        // restored on ACTION_UP.
                        view.setBackground(getResources().getDrawable(R.drawable.selector_screen_sure_bg));
                        view.setBackgroundColor(getResources().getColor(R.color.color_blue));

                        // Clearing to null removes these keys from the next request body, since
                        // getAirportListData only adds non-empty values.
                        airport_level = null;
                        region = null;
                        position = null;

                        if(NetWorkUtils.isNetworkConnected(SearchAirportActivity.this)){
                            currentPage = 0;
                            currentpage2 = 0;
                            getAirportListData();
                        }else{
                            Toast.makeText(SearchAirportActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackground(getResources().getDrawable(R.drawable.selector_screen_sure_bg));
                        break;
                }
                // Returning false leaves the touch unconsumed so the button's own press handling
                // still runs.
                return false;
            }
        });
        // On press reloads page 0 with the current filter values, closing the menu only when a
        // request is sent.
        radioButtonSure.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //重新刷新定向数据
                        if(NetWorkUtils.isNetworkConnected(SearchAirportActivity.this)){
                            mDropDownMenu.closeMenu();
                            currentPage = 0;
                            currentpage2 = 0;
                            getAirportListData();
                        }else{
                            Toast.makeText(SearchAirportActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                        }

                        view.setBackground(getResources().getDrawable(R.drawable.selector_screen_sure_bg));
                        view.setBackgroundColor(getResources().getColor(R.color.color_blue));
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackground(getResources().getDrawable(R.drawable.selector_screen_sure_bg));
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu and only leaves the screen when no menu is showing.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * First step of the startup chain: posts method 10014 on a background thread and hands the
     * parsed CitysBean to mHandler, which continues with the airport types.
     */
    public void requestCityData() {

        // 用于获取请求的参数
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();

        getParam.setMethodId("10014");
        paramMap = getParam.getParamMap();


        // The network call runs off the main thread; the result is passed back through the handler
        // so the UI is updated on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String jsonData = OkHttpClientUtils.postKeyValuePair(SearchAirportActivity.this, "https://service.example:9393/api/common", paramMap, null);

                // The field is also set here on the worker thread, but mHandler reassigns it from
                // msg.obj before use.
                citysBean = OkHttpClientUtils.parseReply(jsonData, CitysBean.class);
                Message message = mHandler.obtainMessage();
                message.what = 5;
                message.obj = citysBean;
                mHandler.sendMessage(message);
            }
        }).start();

    }

    //获取智能排序的数据
    public void requestIntelligentOrderData() {

        // 用于获取请求的参数
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();

        // Method 10016; the reply goes to mHandler3 as what 7, which continues the chain with the
        // filter options.
        getParam.setMethodId("10016");
        paramMap = getParam.getParamMap();

        new Thread(new Runnable() {

            @Override
            public void run() {
                String jsonData = OkHttpClientUtils.postKeyValuePair(SearchAirportActivity.this, "https://service.example:9393/api/common", paramMap, null);


                intelligentOrderBean = OkHttpClientUtils.parseReply(jsonData, IntelligentOrderBean.class);

                Message message = mHandler3.obtainMessage();
                message.what = 7;
                message.obj = intelligentOrderBean;
                mHandler3.sendMessage(message);

            }
        }).start();

    }

    //获取机场类型数据
    public void requestAirportTypeData() {
        // 用于获取请求的参数
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();

        // Method 10015; the reply goes to mHandler2 as what 6, which continues the chain with the
        // orderings.
        getParam.setMethodId("10015");
        paramMap = getParam.getParamMap();


        new Thread(new Runnable() {

            @Override
            public void run() {
                String jsonData = OkHttpClientUtils.postKeyValuePair(SearchAirportActivity.this, "https://service.example:9393/api/common", paramMap, null);

                airportTypeBean = OkHttpClientUtils.parseReply(jsonData, AirportTypeBean.class);
                Message message = mHandler2.obtainMessage();
                message.what = 6;
                message.obj = airportTypeBean;
                mHandler2.sendMessage(message);
            }
        }).start();

    }

    //筛选的数据加载
    public void requestScreenListData() {
        // 用于获取请求的参数
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();

        // Method 10017; the reply goes to mHandler4 as what 8, the last step before initView.
        getParam.setMethodId("10017");
        paramMap = getParam.getParamMap();


        new Thread(new Runnable() {

            @Override
            public void run() {
                String jsonData = OkHttpClientUtils.postKeyValuePair(SearchAirportActivity.this, "https://service.example:9393/api/common", paramMap, null);

                screenBean = OkHttpClientUtils.parseReply(jsonData, ScreenAirportBean.class);
                Message message = mHandler4.obtainMessage();
                message.what = 8;
                message.obj = screenBean;
                mHandler4.sendMessage(message);
            }
        }).start();

    }

    /*
    * 获取机场列表的数据
    * */
    public void getAirportListData() {
        // 用于获取请求的参数
        getParam = new Md5Sign();
        // Builds a method 10020 request from the current filters and currentPage, posts it on a
        // background thread and reports to mHandler5 with what 9 (rows, with the bean) or 10 (no
        // rows).
        bodyParam = getParam.getBodyParams();

        getParam.setMethodId("10020");

        try {
            // Each optional filter is sent only when non-null and non-empty, so for example a null
            // keywords leaves that key out of the body entirely.
            if (orderby != null && orderby.length() > 0) {
                bodyParam.put("orderby", orderby);
            }
            if (longitude != null && longitude.length() > 0) {
                bodyParam.put("longitude", longitude);
            }
            if (latitude != null && latitude.length() > 0) {
                bodyParam.put("latitude", latitude);
            }
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);
            }
            if (airport_type != null && airport_type.length() > 0) {
                bodyParam.put("airport_type", airport_type);
            }
            if (airport_level != null && airport_level.length() > 0) {
                bodyParam.put("airport_level", airport_level);
            }
            if (region != null && region.length() > 0) {
                bodyParam.put("region", region);
            }
            if (position != null && position.length() > 0) {
                bodyParam.put("position", position);
            }
            if (cityid != null && cityid.length() > 0) {
                bodyParam.put("cityid", cityid);
            }
            // showCount is skipped only when zero; currentPage is always sent, with 0 meaning the
            // first page.
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }
            bodyParam.put("currentPage", currentPage);

            // The parameter map is built only after bodyParam is complete, so every filter added
            // above is part of it.
            paramMap = getParam.getParamMap();

            new Thread(new Runnable() {

                @Override
                public void run() {
                    String jsonData = OkHttpClientUtils.postKeyValuePair(SearchAirportActivity.this, "https://service.example:9393/api/common", paramMap, null);

                    // Replies shorter than 180 characters are treated as no data without being
                    // parsed.
                    if (jsonData.length() < 180) {
                        Message message = mHandler5.obtainMessage();
                        message.what = 10;//当当前页数没数据的时候页面不显示
                        mHandler5.sendMessage(message);
                    } else {
                        try {
                            // A reply that Gson cannot parse is reported as no data, the same as a
                            // short reply.
                            searchResultBean = new Gson().fromJson(jsonData, SearchAirportResultBean.class);
                        } catch (JsonSyntaxException e) {
                            mHandler5.sendEmptyMessage(10);
                            return;
                        }
                        Message message = mHandler5.obtainMessage();
                        message.what = 9;//当当前页面有数据的时候显示出来
                        message.obj = searchResultBean;
                        mHandler5.sendMessage(message);
                    }

                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*
    * 获取机场列表的数据
    * 用于下拉刷新
    * */
    public void getAirportListData2() {
        // 用于获取请求的参数
        getParam = new Md5Sign();
        // Same request as getAirportListData but for pull-down: sends currentpage2 as the page and
        // reports to mHandler5 with what 12 (rows) or 11 (no rows).
        bodyParam = getParam.getBodyParams();

        getParam.setMethodId("10020");

        try {
            if (orderby != null && orderby.length() > 0) {
                bodyParam.put("orderby", orderby);
            }
            if (longitude != null && longitude.length() > 0) {
                bodyParam.put("longitude", longitude);
            }
            if (latitude != null && latitude.length() > 0) {
                bodyParam.put("latitude", latitude);
            }
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);
            }
            if (airport_type != null && airport_type.length() > 0) {
                bodyParam.put("airport_type", airport_type);
            }
            if (airport_level != null && airport_level.length() > 0) {
                bodyParam.put("airport_level", airport_level);
            }
            if (region != null && region.length() > 0) {
                bodyParam.put("region", region);
            }
            if (position != null && position.length() > 0) {
                bodyParam.put("position", position);
            }
            if (cityid != null && cityid.length() > 0) {
                bodyParam.put("cityid", cityid);
            }
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }
            // currentpage2 is set to 0 by onPullDownToRefresh, so this always requests the first
            // page.
            bodyParam.put("currentPage", currentpage2);

            paramMap = getParam.getParamMap();

            new Thread(new Runnable() {

                @Override
                public void run() {
                    String jsonData = OkHttpClientUtils.postKeyValuePair(SearchAirportActivity.this, "https://service.example:9393/api/common", paramMap, null);

                    // Same 180-character cutoff as the pull-up path, but reported as what 11.
                    if (jsonData.length() < 180) {
                        Message message = mHandler5.obtainMessage();
                        message.what = 11;//当当前页数没数据的时候页面不显示
                        mHandler5.sendMessage(message);
                    } else {
                        try {
                            searchResultBean = new Gson().fromJson(jsonData, SearchAirportResultBean.class);
                        } catch (JsonSyntaxException e) {
                            mHandler5.sendEmptyMessage(11);
                            return;
                        }
                        Message message = mHandler5.obtainMessage();
                        message.what = 12;//当当前页面有数据的时候显示出来
                        message.obj = searchResultBean;
                        mHandler5.sendMessage(message);
                    }
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * the same holds for the other handlers below.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    citysBean = (CitysBean) msg.obj;
                    // A null reply or body ends the chain here, so the later requests and initView
                    // do not run.
                    if (citysBean == null || citysBean.getBody() == null) {
                        break;
                    }
                    province = citysBean.getBody().getProvince_list();
                    if(NetWorkUtils.isNetworkConnected(SearchAirportActivity.this)){
                        requestAirportTypeData();
                    }else{
                        Toast.makeText(SearchAirportActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /*获取机场类型的数据*/
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    airportTypeBean = (AirportTypeBean) msg.obj;
                    if (airportTypeBean == null || airportTypeBean.getBody() == null) {
                        break;
                    }
                    // Appends one name per type; airportType is only added to here, so the list
                    // keeps the server's order.
                    for (int j = 0; j < airportTypeBean.getBody().getAirport_type_list().size(); j++) {
                        airportType.add(airportTypeBean.getBody().getAirport_type_list().get(j).getCN_NAME());
                    }
                    if(NetWorkUtils.isNetworkConnected(SearchAirportActivity.this)){
                        requestIntelligentOrderData();
                    }else{
                        Toast.makeText(SearchAirportActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /*获取智能排序的数据*/
    private Handler mHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    intelligentOrderBean = (IntelligentOrderBean) msg.obj;
                    // A nonzero code or missing body leaves intelligentOrder empty and shows a
                    // toast, but the chain still goes on to the filter options.
                    if (intelligentOrderBean != null && intelligentOrderBean.getBody() != null && intelligentOrderBean.getBody().getCode() == 0) {
                        for (int i = 0; i < intelligentOrderBean.getBody().getOrderby_list().size(); i++) {
                            intelligentOrder.add(intelligentOrderBean.getBody().getOrderby_list().get(i).getORDER_NAME());
                        }
                    } else {
                        Toast.makeText(SearchAirportActivity.this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
                    }

                    if(NetWorkUtils.isNetworkConnected(SearchAirportActivity.this)){
                        requestScreenListData();
                    }else{
                        Toast.makeText(SearchAirportActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };


    /*获取筛选的数据*/
    private Handler mHandler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    screenBean = (ScreenAirportBean) msg.obj;
                    if (screenBean == null || screenBean.getBody() == null) {
                        break;
                    }
                    // bodyBean must be set before initView, which passes it to
                    // ScreenAirportListAdapter.
                    bodyBean = screenBean.getBody();

                    initView();//所有数据请求完ListView才显示

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Handles list replies: 9 and 10 come from getAirportListData, 11 and 12 from
     * getAirportListData2; each case ends the refresh animation.
     */
    private Handler mHandler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9: //有数据时
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    searchResultBean = (SearchAirportResultBean) msg.obj;

                    // Page 0 replaces the shown rows, a later page appends; e.g. after two
                    // pull-ups with 20 rows each the list holds 60.
                    if (currentPage == 0) {
                        resultList1.clear();
                        resultList1.addAll(searchResultBean.getBody().getAirport_list());
                    } else {
                        resultList1.addAll(searchResultBean.getBody().getAirport_list());
                    }

                    //填充搜索显示的数据适配器
                    searchDataAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();

                    break;

                case 10: //设置无数据的样式（上拉到最后一页之后保留已有列表）
                    // On page 0 an empty reply shows the empty view; on a later page the rows
                    // already loaded stay visible.
                    if (currentPage == 0) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshListView.onRefreshComplete();

                    break;
                case 11:
                    // An empty pull-down reply always hides the list and shows the empty view.
                    mPullToRefreshListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.onRefreshComplete();

                    break;
                case 12: //为下拉提供的数据
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    searchResultBean = (SearchAirportResultBean) msg.obj;

                    resultList1.clear();
                    // Setting currentPage to 0 makes the next pull-up request page 1 after this
                    // fresh first page.
                    currentPage = 0;
                    resultList1.addAll(searchResultBean.getBody().getAirport_list());

                    //填充搜索显示的数据适配器
                    searchDataAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View view) {
        // The back button resets both page counters and closes the screen; the top bar opens
        // SearchActivity with the same coordinates and closes this screen.
        switch(view.getId()){
            case R.id.back_buttonSearchAirport:
                currentPage = 0;
                currentpage2 = 0;
                finish();
                break;
            case R.id.layout_searchAirportTop:
                Intent intent = new Intent(SearchAirportActivity.this,SearchActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no menu open resets paging and finishes here; with a menu open it goes to the
        // default handling, which reaches onBackPressed and closes the menu.
        if(keyCode == KeyEvent.KEYCODE_BACK && !mDropDownMenu.isShowing()){
            currentPage = 0;
            currentpage2 = 0;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
