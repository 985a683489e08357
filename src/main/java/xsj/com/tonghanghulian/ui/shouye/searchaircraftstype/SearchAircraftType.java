/*
 * Runs each server call on a new worker thread and passes the parsed reply in a Message to a
 * Handler created with the activity, so replies are handled on the main thread, where views and
 * lists may change. Each start-up handler launches the next request, and the last calls initView,
 * which wires the brand, type and sort lists and the screen panel's two buttons to reset the page
 * counters and reload the list. Filter fields such as plane_brand and orderby are shared state,
 * read each time a list request is built. getParam, bodyParam and paramMap are rebuilt by every
 * request. mHandler5 either merges or replaces the rows, depending on the message code.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftBrandBean;
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftScreenBean;
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftTypeBean;
import xsj.com.tonghanghulian.ui.shouye.bean.IntelligentOrderBean;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchAircraftTypeBean;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails.AircraftTypeDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.ListDropDownAdapter;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

/**
 * Screen that searches aircraft models with four drop-down filters (brand, type, sort order,
 * screen) over a paged pull-to-refresh list. Start-up is a fixed chain: brand list, then type
 * list, then sort options, then screen options, and only then initView builds the menus. A failed
 * or empty brand or type list stops the chain there; the sort and screen options being empty or
 * failing leaves later steps to run with what arrived.
 */
public class SearchAircraftType extends Activity implements View.OnClickListener {

    /**
     * Set by ButterKnife.inject in onCreate; it stays null until then, so nothing may touch it
     * before that call.
     */
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * Tab titles in the same order as the views added to popupViews in initView (brand, type,
     * sort, screen); the first entry is also used to restore the brand tab's label.
     */
    private String headers[] = {"品牌", "飞机类型", "默认排序", "筛选"};
    private List<View> popupViews = new ArrayList<View>();

    /**
     * Display names in the same order as aircraftTypeBean's type list, so a click position indexes
     * both lists.
     */
    private List<String> aircraftType = new ArrayList<String>();
    /**
     * Sort names in the same order as intelligentOrderBean's orderby list; it stays empty when the
     * sort reply fails or its code is not 0.
     */
    private List<String> intelligentOrder = new ArrayList<String>();
    /**
     * Filled with three titles only when the screen reply arrives (message 8); when it is empty,
     * initView builds no screen rows.
     */
    private List<String> screenTitle = new ArrayList<>();
    /**
     * useList, nationList and priceList hold names in the same order as bodyBeanList's uses,
     * nation and price lists, so a grid position indexes both.
     */
    private List<String> useList = new ArrayList<>();
    private List<String> nationList = new ArrayList<>();
    private List<String> priceList = new ArrayList<>();

    private AircraftTypeBean aircraftTypeBean;
    private AircraftBrandBean aircraftBrandBean;
    private AircraftScreenBean aircraftScreenBean;
    private IntelligentOrderBean intelligentOrderBean;

    private SearchAircraftTypeBean searchAircraftTypeBean;

    /**
     * Rows shown by searchDataAdapter. Handlers change this list in place and then call
     * notifyDataSetChanged.
     */
    private List<SearchAircraftTypeBean.BodyBean.PlaneListBean> resultList1 = new ArrayList<>();

    private ListDropDownAdapter typeAdapter;
    private ListDropDownAdapter orderAdapter;
    private SearchAircraftTypeAdapter searchDataAdapter;

    private AircraftBrandAdapter aircraftBrandAdapter;

    private PullToRefreshListView mPullToRefreshListView;

    /**
     * These adapters are created only inside initView's screen loop, so they stay null when no
     * screen titles arrived.
     */
    private AircraftScreenAdapter aircraftScreenAdapter1;
    private AircraftScreenAdapter aircraftScreenAdapter2;
    private AircraftScreenAdapter aircraftScreenAdapter3;

    private ImageButton backButton;

    /**
     * Body of the screen reply, kept so the grid click handlers can look up the id behind a
     * clicked position.
     */
    private AircraftScreenBean.BodyBean bodyBeanList;

    private Button radioButtonReset;
    private Button radioButtonSure;

    private String aircraftTypeId;
    private RelativeLayout searchTop;
    private TextView searchContent;
    private RelativeLayout noDataView;

    //MD5工具
    private Md5Sign getParam;
    //下层私有json
    private JSONObject bodyParam;

    //公共参数数组
    private Map<String, String> paramMap;

    //品牌ID
    private int brandTag;

    /**
     * 地址
     */
    private String longitude = null;
    private String latitude = null;
    /**
     * 搜索条件参数
     */
    //排列顺序
    private String orderby = "default";
    private String language = "cn";
    /**
     * Filter values; a null or empty value is left out of the list request, and the sort starts at
     * "default".
     */
    private String plane_type = null;
    private String plane_brand = null;
    private String plane_price = null;
    private String plane_nation = null;
    private String plane_uses = null;
    private String keywords = null;
    /**
     * Nothing in this class assigns status, so its branch in the request builders never runs.
     */
    private String status = null;
    /**
     * Page size sent on every list request, because it is not 0.
     */
    private int showCount = 10;
    /**
     * Page index for getAircraftListData. Pull-up adds one, a filter change resets it to 0, and a
     * message 10 on a later page takes it back by one.
     */
    private int currentPage = 0;
    /**
     * Page index for getAircraftListData2. Every assignment in this class sets it to 0, so that
     * request always asks for the first page.
     */
    private int currentPage2 = 0;
    /**
     * Holds the list and its empty view, and becomes the content area below the drop-down tabs in
     * initView.
     */
    private View pullFreshView = null;
    //字母ID
    private int letterTag;

    /**
     * Prepares the window, the views and the list listeners, then starts the start-up request
     * chain, so the menus exist only after the chain's replies arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        //在版本号大于等于21的时候才执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only on Lollipop and newer: the status and navigation bars become transparent, and
            // the layout is drawn behind them.
            Window window = getWindow();
            //以下两句代码可以把系统状态栏显示为透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //以下两句代码能把状态栏和系统下方的虚拟按键显示为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_searchaircrafttype);
        backButton = (ImageButton) findViewById(R.id.back_buttonSearchAircraftType);
        searchTop = (RelativeLayout) findViewById(R.id.layout_searchAircraftTypeTop);
        searchContent = (TextView) findViewById(R.id.search_text_aircraftType);

        searchTop.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Location and keywords come from the launching intent and may be null. The location is
        // only passed on to SearchActivity, while the keywords become a list filter.
        Intent intent2 = getIntent();
        longitude = intent2.getStringExtra("longitude");
        latitude = intent2.getStringExtra("latitude");
        keywords = intent2.getStringExtra("keywords");

        // Must follow setContentView, because the injector looks up dropDownMenu in the content
        // view.
        ButterKnife.inject(this);
        // Shows the keywords that were passed in, or the default hint string when there are none.
        if (null != keywords) {
            searchContent.setText(keywords);
        } else {
            searchContent.setText(R.string.default_searchWord);
        }
        // Inflated without a parent: the drop-down menu takes this view as its content when
        // initView finishes.
        pullFreshView = getLayoutInflater().inflate(R.layout.pulltorefresh_listview, null);
        noDataView = (RelativeLayout) pullFreshView.findViewById(R.id.layout_nodatalist);
        mPullToRefreshListView = ButterKnife.findById(pullFreshView, R.id.pull_refresh_list);
        // BOTH lets the user pull down to reload page 0 and pull up to load the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        searchDataAdapter = new SearchAircraftTypeAdapter(this, resultList1);
        //设置上拉加载，下拉刷新的文字
        mPullToRefreshListView.setAdapter(searchDataAdapter);
        // The flags (false, true) select the pull-up loading layout; the flags (true, false) below
        // select the pull-down one.
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开进行刷新...");

        mPullToRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);

        //上拉加载、下拉刷新监听
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down asks for the first page again and its reply is handled as message 12
                // or 11, which replaces the whole list.
                currentPage2 = 0;
                getAircraftListData2();
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 0, a pull-up sends currentPage 1 with showCount 10; its rows
                // are appended by message 9.
                currentPage = currentPage + 1;
                getAircraftListData();
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The code reads row position-1 of resultList1, so position 1 opens the first
                // plane in the list.
                searchDataAdapter.setCheckItem(position-1);
                aircraftTypeId = resultList1.get(position-1).getPLANE_ID();
                Intent intent = new Intent(SearchAircraftType.this, AircraftTypeDetailsActivity.class);
                intent.putExtra("plane_id", aircraftTypeId);
                MobclickAgent.onEvent(SearchAircraftType.this,"click32");
                startActivity(intent);
            }
        });

        // Without a network the chain never starts, so initView is never called and no menus are
        // built.
        if (NetWorkUtils.isNetworkConnected(SearchAircraftType.this)) {
            requestAircraftBrandData();
        } else {
            Toast.makeText(SearchAircraftType.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start and page-end analytics are paired between onResume and onPause.
        MobclickAgent.onPageStart("SearchAircraftType");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchAircraftType");
        MobclickAgent.onPause(this);
    }

    //初始化下拉菜单和列表
    public void initView() {
        //初始化第一个下拉项布局，直接new的一个LinearLayout，然后在addview，也可以自己定义xml引入
        LinearLayout linearLayout = new LinearLayout(this);
        // Builds the four popup views in header order and wires their clicks. It then requests the
        // first page and hands headers, popupViews and pullFreshView to the menu. It is called
        // once, from the last step of the start-up chain.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //垂直方向
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //品牌列表的标题和列表
        TextView headText = new TextView(this);
        headText.setText("按首字母顺序选择品牌");
        headText.setTextColor(getResources().getColor(R.color.textColor_black));
        headText.setTextSize(15);
        headText.setPadding(65, 0, 0, 0);
        headText.setGravity(Gravity.CENTER_VERTICAL);
        headText.setBackgroundColor(getResources().getColor(R.color.white));
        headText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        ListView brandView = new ListView(this);
        // The callback receives a letter-group index and a brand index within that group. Both
        // index aircraftBrandBean's nested lists.
        aircraftBrandAdapter = new AircraftBrandAdapter(this, aircraftBrandBean, new AircraftBrandAdapter.Datachange() {
            @Override
            public void setDataChange(int letter, int brand) {
                letterTag = letter;
                brandTag = brand;
                // The chosen brand's id becomes the brand filter, and its Chinese name replaces
                // the tab label.
                plane_brand = aircraftBrandBean.getBody().getPlane_brand_list().get(letterTag).getBrand_list().get(brandTag).getBRAND_ID();
                mDropDownMenu.setTabText(aircraftBrandBean.getBody().getPlane_brand_list().get(letterTag).getBrand_list().get(brandTag).getCN_NAME());
                if (NetWorkUtils.isNetworkConnected(SearchAircraftType.this)) {
                    currentPage = 0;
                    currentPage2 = 0;
                    getAircraftListData();
                } else {
                    Toast.makeText(SearchAircraftType.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                // The menu closes whether or not the reload was sent.
                mDropDownMenu.closeMenu();
            }
        });
        brandView.setDividerHeight(0);
        brandView.setAdapter(aircraftBrandAdapter);

        //标题和品牌列表加入第一个下拉项布局
        linearLayout.addView(headText);
        linearLayout.addView(brandView);
        // Tapping the heading only sets the first tab's label back to headers[0].
        headText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.setTabText(headers[0]);
            }
        });


        //初始化第二个下拉项布局：飞机类型
        ListView typeView = new ListView(this);
        typeView.setDividerHeight(0);
        // The type tab lists the names collected in mHandler2.
        typeAdapter = new ListDropDownAdapter(this, aircraftType);
        typeView.setAdapter(typeAdapter);

        //初始化第三个下拉项布局：排序
        ListView orderView = new ListView(this);
        orderView.setDividerHeight(0);
        orderAdapter = new ListDropDownAdapter(this, intelligentOrder);
        orderView.setAdapter(orderAdapter);


        //初始化第四个下拉项布局：筛选
        View screenView = getLayoutInflater().inflate(R.layout.custom_aircraftscreenlayout, null);
        LinearLayout screenLinearLayout = ButterKnife.findById(screenView, R.id.aircraftScreenLayout);
        radioButtonReset = (Button) screenView.findViewById(R.id.radioButton_reset_aircraft);
        radioButtonSure = (Button) screenView.findViewById(R.id.radioButton_sure_aircraft);
        // The switch below handles positions 0 to 2, which are the only three titles the screen
        // reply adds.
        for (int i = 0; i < screenTitle.size(); i++) {
            View screenItem = getLayoutInflater().inflate(R.layout.custom_aircraftscreenitem, null);
            TextView textItem = (TextView) screenItem.findViewById(R.id.text_screen_item);
            GridView gridViewItem = (GridView) screenItem.findViewById(R.id.gridView_screenItem);
            gridViewItem.setSelector(new ColorDrawable(Color.TRANSPARENT));
            switch (i) {
                case 0:
                    textItem.setText(screenTitle.get(i));
                    aircraftScreenAdapter1 = new AircraftScreenAdapter(SearchAircraftType.this, useList);
                    gridViewItem.setAdapter(aircraftScreenAdapter1);
                    gridViewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            aircraftScreenAdapter1.setCheckItem(i);
                            // Grid clicks only record the chosen id. The list reloads when the
                            // reset or sure button is pressed.
                            plane_uses = bodyBeanList.getPlane_uses_list().get(i).getDIC_DETAIL_ID();
                        }
                    });
                    break;
                case 1:
                    textItem.setText(screenTitle.get(i));
                    aircraftScreenAdapter2 = new AircraftScreenAdapter(SearchAircraftType.this, nationList);
                    gridViewItem.setAdapter(aircraftScreenAdapter2);
                    gridViewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            aircraftScreenAdapter2.setCheckItem(i);
                            plane_nation = bodyBeanList.getPlane_nation_list().get(i).getDIC_DETAIL_ID();
                        }
                    });
                    break;
                case 2:
                    textItem.setText(screenTitle.get(i));
                    aircraftScreenAdapter3 = new AircraftScreenAdapter(SearchAircraftType.this, priceList);
                    gridViewItem.setAdapter(aircraftScreenAdapter3);
                    gridViewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            aircraftScreenAdapter3.setCheckItem(i);
                            plane_price = bodyBeanList.getPlane_price_list().get(i).getDIC_DETAIL_ID();
                        }
                    });
                    break;
            }
            screenLinearLayout.addView(screenItem);
        }

        // Reset acts on ACTION_DOWN: it clears the three grid selections and the uses, nation and
        // price filters, then reloads page 0.
        radioButtonReset.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The adapters exist only when screen options arrived, so this check keeps
                        // the reset working when the screen panel is empty.
                        if (aircraftScreenAdapter1 != null) {
                            aircraftScreenAdapter1.setCheckItem(-1);
                            aircraftScreenAdapter2.setCheckItem(-1);
                            aircraftScreenAdapter3.setCheckItem(-1);
                        }

                        plane_uses = null;
                        plane_nation = null;
                        plane_price = null;
                        if (NetWorkUtils.isNetworkConnected(SearchAircraftType.this)) {
                            currentPage = 0;
                            currentPage2 = 0;
                            getAircraftListData();
                        } else {
                            Toast.makeText(SearchAircraftType.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        }

                        view.setBackground(getResources().getDrawable(R.drawable.selector_screen_sure_bg));
                        view.setBackgroundColor(getResources().getColor(R.color.color_blue));
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackground(getResources().getDrawable(R.drawable.selector_screen_sure_bg));
                        break;
                }
                // Returning false leaves the touch to the button's own handling, so press states
                // and clicks still work.
                return false;
            }
        });

        // Sure reloads page 0 with whatever uses, nation and price ids the grids have set.
        radioButtonSure.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (NetWorkUtils.isNetworkConnected(SearchAircraftType.this)) {
                            // The menu closes only when a request is sent; offline it stays open
                            // and shows a toast.
                            mDropDownMenu.closeMenu();
                            currentPage = 0;
                            currentPage2 = 0;
                            getAircraftListData();
                        } else {
                            Toast.makeText(SearchAircraftType.this, "网络连接异常", Toast.LENGTH_SHORT).show();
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
        // Order must match headers: brand, type, sort, screen.
        popupViews.add(linearLayout);
        popupViews.add(typeView);
        popupViews.add(orderView);
        popupViews.add(screenView);

        //飞机类型选择
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position indexes aircraftType and aircraftTypeBean's type list, which were filled in
            // the same order.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(aircraftType.get(position));
                //参数
                plane_type = aircraftTypeBean.getBody().getPlane_type_list().get(position).getDIC_DETAIL_ID();
                if (NetWorkUtils.isNetworkConnected(SearchAircraftType.this)) {
                    currentPage = 0;
                    currentPage2 = 0;
                    getAircraftListData();
                    mDropDownMenu.closeMenu();
                } else {
                    Toast.makeText(SearchAircraftType.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(intelligentOrder.get(position));
                //参数
                orderby = intelligentOrderBean.getBody().getOrderby_list().get(position).getORDER_VALUE();
                if (NetWorkUtils.isNetworkConnected(SearchAircraftType.this)) {
                    currentPage = 0;
                    currentPage2 = 0;
                    getAircraftListData();
                    mDropDownMenu.closeMenu();
                } else {
                    Toast.makeText(SearchAircraftType.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The list stays hidden until message 9 shows it. A short reply shows the empty view
        // instead, because currentPage is 0.
        if (NetWorkUtils.isNetworkConnected(SearchAircraftType.this)) {
            mPullToRefreshListView.setVisibility(View.GONE);
            // The first request asks for page 0, so its reply replaces the list.
            getAircraftListData();
        } else {
            Toast.makeText(SearchAircraftType.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }


        //init mDropDownMenu
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, pullFreshView);
    }

    /**
     * Back first closes an open menu, and only leaves the screen when no menu is showing.
     */
    @Override
    public void onBackPressed() {
        //退出activity前关闭菜单
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    //获取品牌列表 请求
    public void requestAircraftBrandData() {
        //下层私有json
        getParam = new Md5Sign();
        // Each request builds a fresh Md5Sign, and the worker thread later reads the paramMap
        // taken from it.
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10026");
        try {
            // put can throw JSONException, which is why this request alone is wrapped in
            // try/catch.
            bodyParam.put("language", "cn");
            paramMap = getParam.getParamMap();
            // The network call runs off the main thread. The Handler then brings the result back
            // to the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(SearchAircraftType.this, "https://saas.example:9393/saas_api/api/common", paramMap, null);
                    // The parsed bean may be null; the handler checks it before the chain goes on.
                    aircraftBrandBean = OkHttpClientUtils.parseReply(jsonString, AircraftBrandBean.class);

                    Message msg = mHandler.obtainMessage();
                    msg.what = 5;
                    msg.obj = aircraftBrandBean;
                    mHandler.sendMessage(msg);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取品牌列表 数据
    private Handler mHandler = new Handler() {
        // Message 5 checks the brand reply, then requests the aircraft types when the network is
        // up.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    aircraftBrandBean = (AircraftBrandBean) msg.obj;
                    // A failed, short or unreadable reply stops the chain, so no menus are built.
                    if (aircraftBrandBean == null || aircraftBrandBean.getBody() == null || aircraftBrandBean.getBody().getPlane_brand_list() == null) {
                        Toast.makeText(SearchAircraftType.this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (NetWorkUtils.isNetworkConnected(SearchAircraftType.this)) {
                        requestAircraftTypeData();
                    } else {
                        Toast.makeText(SearchAircraftType.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Passing every message on to the base Handler keeps the default handling for codes
            // not matched above.
            super.handleMessage(msg);
        }
    };

    /**
     * Third link of the chain: requests the sort options. It puts no body fields, so it sends only
     * what Md5Sign sets up.
     */
    public void requestIntelligentOrderData() {
        //下层私有json
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10028");
        paramMap = getParam.getParamMap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonString = OkHttpClientUtils.postKeyValuePair(SearchAircraftType.this, "https://saas.example:9393/saas_api/api/common", paramMap, null);
                intelligentOrderBean = OkHttpClientUtils.parseReply(jsonString, IntelligentOrderBean.class);

                Message msg = mHandler3.obtainMessage();
                msg.what = 7;
                msg.obj = intelligentOrderBean;
                mHandler3.sendMessage(msg);

            }
        }).start();
    }

    /**
     * Message 7: fills the sort-order names when code is 0, then continues to the screen request
     * even if it was not (or the reply failed).
     */
    private Handler mHandler3 = new Handler() {
        // Runs on the main thread. intelligentOrder is filled here before initView builds the sort
        // list from it.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 7:
                    intelligentOrderBean = (IntelligentOrderBean) msg.obj;
                    if (intelligentOrderBean != null && intelligentOrderBean.getBody() != null && intelligentOrderBean.getBody().getCode() == 0) {
                        // Appends without clearing, so the sort list stays correct only while the
                        // chain runs once per activity.
                        for (int i = 0; i < intelligentOrderBean.getBody().getOrderby_list().size(); i++) {
                            intelligentOrder.add(intelligentOrderBean.getBody().getOrderby_list().get(i).getORDER_NAME());
                        }
                    } else {
                        Toast.makeText(SearchAircraftType.this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
                    }
                    // This step moves on even after a failed reply, so initView still runs with an
                    // empty sort list.
                    if (NetWorkUtils.isNetworkConnected(SearchAircraftType.this)) {
                        requestScreenListData();
                    } else {
                        Toast.makeText(SearchAircraftType.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Second link of the chain: requests the aircraft types. Its reply is handled by mHandler2 as
     * message 6.
     */
    public void requestAircraftTypeData() {
        // The shared request fields are replaced on every call; the worker reads paramMap from the
        // field when it runs, so a request started in between can change what it sends.
        //下层私有json
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10027");
        paramMap = getParam.getParamMap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonString = OkHttpClientUtils.postKeyValuePair(SearchAircraftType.this, "https://saas.example:9393/saas_api/api/common", paramMap, null);
                aircraftTypeBean = OkHttpClientUtils.parseReply(jsonString, AircraftTypeBean.class);

                Message msg = mHandler2.obtainMessage();
                msg.what = 6;
                msg.obj = aircraftTypeBean;
                mHandler2.sendMessage(msg);

            }
        }).start();
    }

    /**
     * Message 6: a failed reply or one without a type list stops the chain; otherwise the names
     * are collected and the sort request starts.
     */
    private Handler mHandler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 6:
                    aircraftTypeBean = (AircraftTypeBean) msg.obj;
                    if (aircraftTypeBean == null || aircraftTypeBean.getBody() == null || aircraftTypeBean.getBody().getPlane_type_list() == null) {
                        Toast.makeText(SearchAircraftType.this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The names are added in the same order as the bean's list, so initView can
                    // map a clicked row back to its DIC_DETAIL_ID.
                    for (int i = 0; i < aircraftTypeBean.getBody().getPlane_type_list().size(); i++) {
                        aircraftType.add(aircraftTypeBean.getBody().getPlane_type_list().get(i).getCN_NAME());
                    }
                    if (NetWorkUtils.isNetworkConnected(SearchAircraftType.this)) {
                        requestIntelligentOrderData();
                    } else {
                        Toast.makeText(SearchAircraftType.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Fourth link of the chain: requests the screen options. Either outcome ends in initView, so
     * this reply always decides when the menus are built.
     */
    public void requestScreenListData() {
        //下层私有json
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10029");
        paramMap = getParam.getParamMap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonString = OkHttpClientUtils.postKeyValuePair(SearchAircraftType.this, "https://saas.example:9393/saas_api/api/common", paramMap, null);

                // A reply shorter than 180 characters is treated as having no screen options and
                // is not parsed.
                if (jsonString.length() < 180) {
                    Message msg = mHandler4.obtainMessage();
                    msg.what = 11;
                    mHandler4.sendMessage(msg);
                } else {
                    aircraftScreenBean = OkHttpClientUtils.parseReply(jsonString, AircraftScreenBean.class);

                    // An unreadable reply is handled as the short one.
                    Message msg = mHandler4.obtainMessage();
                    msg.what = aircraftScreenBean == null || aircraftScreenBean.getBody() == null ? 11 : 8;
                    msg.obj = aircraftScreenBean;
                    mHandler4.sendMessage(msg);
                }

            }
        }).start();
    }

    /**
     * Message 8 fills the screen titles and option names, then builds the view. Message 11 builds
     * the view with an empty screen panel.
     */
    private Handler mHandler4 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 8:
                    aircraftScreenBean = (AircraftScreenBean) msg.obj;
                    // Kept so the grid click handlers can look up ids by position later.
                    bodyBeanList = aircraftScreenBean.getBody();

                    // These three titles match switch cases 0, 1 and 2 in initView: uses, nation
                    // and price.
                    screenTitle.add("用途");
                    screenTitle.add("国籍");
                    screenTitle.add("价格区间");

                    for (int i = 0; i < aircraftScreenBean.getBody().getPlane_uses_list().size(); i++) {
                        useList.add(aircraftScreenBean.getBody().getPlane_uses_list().get(i).getCN_NAME());
                    }
                    for (int j = 0; j < aircraftScreenBean.getBody().getPlane_nation_list().size(); j++) {
                        nationList.add(aircraftScreenBean.getBody().getPlane_nation_list().get(j).getCN_NAME());
                    }
                    for (int s = 0; s < aircraftScreenBean.getBody().getPlane_price_list().size(); s++) {
                        priceList.add(aircraftScreenBean.getBody().getPlane_price_list().get(s).getCN_NAME());
                    }
                    // Built only after every list above is filled, because the adapters are made
                    // from these lists in initView.
                    initView();
                    break;
                case 11:
                    initView();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the list request from the current filters and currentPage. Example: with a brand
     * chosen and the default sort, the body holds orderby "default", language "cn", plane_brand,
     * showCount 10 and currentPage 0.
     */
    public void getAircraftListData() {
        //下层私有json
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10030");

        try {
            // Each filter is sent only when it is non-null and non-empty, so a cleared filter is
            // simply left out.
            if (orderby != null && orderby.length() > 0) {
                bodyParam.put("orderby", orderby);
            }
            if (language != null && language.length() > 0) {
                bodyParam.put("language", language);
            }
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);
            }
            if (plane_type != null && plane_type.length() > 0) {
                bodyParam.put("plane_type", plane_type);
            }
            if (plane_brand != null && plane_brand.length() > 0) {
                bodyParam.put("plane_brand", plane_brand);
            }
            if (plane_price != null && plane_price.length() > 0) {
                bodyParam.put("plane_price", plane_price);
            }
            if (plane_nation != null && plane_nation.length() > 0) {
                bodyParam.put("plane_nation", plane_nation);
            }
            if (plane_uses != null && plane_uses.length() > 0) {
                bodyParam.put("plane_uses", plane_uses);
            }
            if (status != null && status.length() > 0) {
                bodyParam.put("plane_uses", status);
            }
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }
            // currentPage is always sent, even when it is 0.
            bodyParam.put("currentPage", currentPage);

            paramMap = getParam.getParamMap();

            // The reply arrives as message 10 when it is short or unreadable and as message 9 when
            // it is good; mHandler5 tells pages apart by reading currentPage when the message is
            // handled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(SearchAircraftType.this, "https://saas.example:9393/saas_api/api/common", paramMap, null);

                    // The same 180-character limit as the screen request: a shorter reply counts
                    // as no more rows.
                    if (jsonString.length() < 180) {
                        Message msg = mHandler5.obtainMessage();
                        msg.what = 10;
                        mHandler5.sendMessage(msg);
                    } else {
                        searchAircraftTypeBean = OkHttpClientUtils.parseReply(jsonString, SearchAircraftTypeBean.class);
                        // An unreadable reply is handled as the short one.
                        Message msg = mHandler5.obtainMessage();
                        msg.what = searchAircraftTypeBean == null || searchAircraftTypeBean.getBody() == null ? 10 : 9;
                        msg.obj = searchAircraftTypeBean;
                        mHandler5.sendMessage(msg);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same body as getAircraftListData, but with page currentPage2, and its replies use codes
     * 11 and 12 so that a pull-down result always replaces the list.
     */
    public void getAircraftListData2() {
        //下层私有json
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10030");

        try {
            if (orderby != null && orderby.length() > 0) {
                bodyParam.put("orderby", orderby);
            }
            if (language != null && language.length() > 0) {
                bodyParam.put("language", language);
            }
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);
            }
            if (plane_type != null && plane_type.length() > 0) {
                bodyParam.put("plane_type", plane_type);
            }
            if (plane_brand != null && plane_brand.length() > 0) {
                bodyParam.put("plane_brand", plane_brand);
            }
            if (plane_price != null && plane_price.length() > 0) {
                bodyParam.put("plane_price", plane_price);
            }
            if (plane_nation != null && plane_nation.length() > 0) {
                bodyParam.put("plane_nation", plane_nation);
            }
            if (plane_uses != null && plane_uses.length() > 0) {
                bodyParam.put("plane_uses", plane_uses);
            }
            if (status != null && status.length() > 0) {
                bodyParam.put("plane_uses", status);
            }
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }
            // currentPage2 is 0 whenever this runs, so a pull-down always asks for the first page.
            bodyParam.put("currentPage", currentPage2);

            paramMap = getParam.getParamMap();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(SearchAircraftType.this, "https://saas.example:9393/saas_api/api/common", paramMap, null);

                    // A short reply to a pull-down is shown as an empty list, whatever was loaded
                    // before.
                    if (jsonString.length() < 180) {
                        Message msg = mHandler5.obtainMessage();
                        msg.what = 11;
                        mHandler5.sendMessage(msg);
                    } else {
                        searchAircraftTypeBean = OkHttpClientUtils.parseReply(jsonString, SearchAircraftTypeBean.class);
                        // An unreadable reply is handled as the short one.
                        Message msg = mHandler5.obtainMessage();
                        msg.what = searchAircraftTypeBean == null || searchAircraftTypeBean.getBody() == null ? 11 : 12;
                        msg.obj = searchAircraftTypeBean;
                        mHandler5.sendMessage(msg);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Result handler: 9 appends or replaces by currentPage, 12 always replaces, 11 and a first-page
     * 10 show the empty view.
     */
    private Handler mHandler5 = new Handler() {
        // Every branch ends the pull animation, so a pull never stays stuck in its refreshing
        // state.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 9:
                    // The list becomes visible again here, after initView hid it or the empty view
                    // replaced it.
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    searchAircraftTypeBean = (SearchAircraftTypeBean) msg.obj;
                    // currentPage is 0 only on the first load and after a filter change, so that
                    // reply replaces the list; otherwise pages are appended.
                    if (currentPage == 0) {
                        resultList1.clear();
                        resultList1.addAll(searchAircraftTypeBean.getBody().getPlane_list());
                    } else {
                        resultList1.addAll(searchAircraftTypeBean.getBody().getPlane_list());
                    }
                    searchDataAdapter.notifyDataSetChanged();
                    // Ends the pull animation.
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 10:
                    // Example: a pull-up from page 2 that gets a short reply sets currentPage back
                    // to 2, so the next pull-up asks for page 3 again.
                    mPullToRefreshListView.onRefreshComplete();
                    if (currentPage > 0) {
                        // A pull-up past the last page: the rows already loaded stay.
                        currentPage = currentPage - 1;
                        break;
                    }
                    mPullToRefreshListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    break;
                // Message 11 comes only from getAircraftListData2, so it hides the rows even when
                // some were loaded.
                case 11:
                    mPullToRefreshListView.onRefreshComplete();
                    mPullToRefreshListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    break;
                // Message 12 clears the list and fills it with the page-0 rows.
                case 12:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    searchAircraftTypeBean = (SearchAircraftTypeBean) msg.obj;
                    resultList1.clear();
                    // After a pull-down replaces the list with page 0, the next pull-up asks for
                    // page 1.
                    currentPage= 0;
                    resultList1.addAll(searchAircraftTypeBean.getBody().getPlane_list());
                    searchDataAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The search bar opens SearchActivity with the same location and closes this screen. The back
     * button just closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_searchAircraftTypeTop:
                Intent intent = new Intent(SearchAircraftType.this, SearchActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                finish();
                break;
            case R.id.back_buttonSearchAircraftType:
                // The counters are reset before finish, so they hold 0 if this instance is used
                // again before it is destroyed.
                currentPage2 = 0;
                currentPage = 0;
                finish();
                break;
        }
    }

    /**
     * Back with no menu open finishes here and returns true, so onBackPressed is not reached. With
     * a menu open the key goes to the base class, which calls onBackPressed to close the menu.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !mDropDownMenu.isShowing()) {
            currentPage = 0;
            currentPage2 = 0;
            SearchAircraftType.this.finish();
            return true;
        }
        // Keys other than back, and back while a menu is open, get the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }
}
