/*
 * Shows a filterable, paged list of people and opens a detail screen for the tapped row. Startup
 * is a chain of background requests answered on UI-thread handlers: the sex options load first,
 * their handler asks for the type options, that handler asks for the sort options, and then
 * initView builds the three drop-down lists and fetches the first page. Filter choices, pull-up
 * and pull-down each post a list request from a new thread and route the reply to mHandler5, which
 * replaces or extends resultList and refreshes the adapter. The filter values, page counters and
 * request parameters are fields shared by all these paths.
 */
package xsj.com.tonghanghulian.ui.shouye.searchtalents;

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
import xsj.com.tonghanghulian.ui.shouye.bean.IntelligentOrderBean;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchTalentsResultBean;
import xsj.com.tonghanghulian.ui.shouye.bean.TalentsSexBean;
import xsj.com.tonghanghulian.ui.shouye.bean.TalentsTypeBean;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.ListDropDownAdapter;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchActivity;
import xsj.com.tonghanghulian.ui.shouye.searchtalents.talentsdetails.TalentsDetailsActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

/**
 * Implements View.OnClickListener for the back button and the search bar, both wired in onCreate.
 */
public class SearchTalentsActivity extends Activity implements View.OnClickListener
{
    private ImageButton backButton;
    private RelativeLayout searchTop;
    private TextView searchContent;//搜索关键字

    /**
     * Tab titles in the same order as the views that initView adds to popupViews: sex, type, sort.
     */
    private String[] headers = {"性别", "类型", "排序"};//用于定义DropDownMenu的选项标题
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;//三个下拉菜单控件

    private ListDropDownAdapter typeAdapter;//类型
    private ListDropDownAdapter orderAdapter;//排序
    private ListDropDownAdapter talentsSexAdapter;//性别

    /**
     * Filled by initView with three list views, in the same order as headers, and handed to
     * setDropDownMenu alongside them.
     */
    private List<View> popupViews = new ArrayList<>();//下拉菜单
    /**
     * Display names added by the handlers in server order, so an index here is also an index into
     * the matching bean's list when an item is clicked.
     */
    private List<String> talentSexList = new ArrayList<>();//性别列表
    private List<String> talentsType = new ArrayList<>();//类型列表
    private List<String> intelligentOrder = new ArrayList<>();//排序列表

    /**
     * Request builder, body object and key-value map are rebuilt by every request method and
     * overwritten by the next one.
     */
    private Md5Sign getParam;//请求参数类
    private JSONObject bodyParam;
    private Map<String, String> paramMap;

    private TalentsSexBean talentsSexBean;
    private TalentsTypeBean talentsTypeBean;
    private IntelligentOrderBean intelligentOrderBean;

    /**
     * Rows shown by searchTalentsAdapter; the adapter is built over this same list instance, so it
     * is changed in place and followed by notifyDataSetChanged.
     */
    private List<SearchTalentsResultBean.BodyBean.PersonListBean> resultList = new ArrayList<SearchTalentsResultBean.BodyBean.PersonListBean>();
    private PullToRefreshListView mPullToRefreshListView;
    private SearchTalentsAdapter searchTalentsAdapter;
    private SearchTalentsResultBean searchTalentsResultBean;

    /**
     * Sort value sent with every list request; starts as name and is replaced by the chosen sort
     * option's value.
     */
    private String orderby = "name";
    /**
     * Coordinates from the launching intent; the shown code only passes them on to the search
     * screen in onClick.
     */
    private String latitude = null;
    private String longitude = null;
    private String keywords = null;
    /**
     * Null until a filter item is picked; null or empty values are left out of the request body.
     */
    private String sex = null;
    private String person_type = null;
    /**
     * Page size sent as showCount; a zero would leave the field out of the request.
     */
    private int showCount = 10;
    /**
     * Page index for startup, filter loads and pull-up paging; pull-up raises it by one before
     * requesting.
     */
    private int currentPage = 0;
    /**
     * Page index for pull-down refresh, reset to zero each time so pull-down always asks for the
     * first page.
     */
    private int currentPage2 = 0;

    private View pullFreshView = null;
    private RelativeLayout noDataView;//没有数据时的提示图片
    private String personId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor and setNavigationBarColor need API 21, so the edge-to-edge setup is
        // skipped on older systems and the default bars stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // Lays the content out behind the status and navigation bars; with the transparent bar
            // colours below, the screen draws under both bars.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_searchtalents);

        backButton = (ImageButton) findViewById(R.id.back_buttonSearchTalents);
        searchTop = (RelativeLayout) findViewById(R.id.layout_searchTalentsTop);
        searchContent = (TextView) findViewById(R.id.searchContent_talents);

        // Runs after setContentView so it can find dropDownMenu in the inflated layout.
        ButterKnife.inject(this);
        searchTop.setOnClickListener(this);
        backButton.setOnClickListener(this);

        Intent intent = getIntent();
        // Extras may be missing; a null keywords shows the default hint and is left out of the
        // request.
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        keywords = intent.getStringExtra("keywords");
        if (keywords != null)
        {
            searchContent.setText(keywords);
        }
        else
        {
            searchContent.setText(R.string.default_searchWord);
        }


        // The list and its no-data placeholder live in a separately inflated view that becomes the
        // drop-down menu's content in initView.
        pullFreshView = this.getLayoutInflater().inflate(R.layout.pulltorefresh_listview, null);
        noDataView = (RelativeLayout) pullFreshView.findViewById(R.id.layout_nodatalist);
        mPullToRefreshListView = (PullToRefreshListView) ButterKnife.findById(pullFreshView, R.id.pull_refresh_list);
        // BOTH enables pull-down refresh and pull-up load-more; the labels below are set
        // separately for the end layout (false, true) and the start layout (true, false).
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        searchTalentsAdapter = new SearchTalentsAdapter(SearchTalentsActivity.this, resultList);
        mPullToRefreshListView.setAdapter(searchTalentsAdapter);

        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");


        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开进行刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);

        //设置下拉刷新监听器
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Pull-down always reloads page zero through the second request path, whose reply
                // codes 11 and 12 replace the list.
                currentPage2 = 0;
                getTalentsListData2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Advances before the request so the reply, handled as code 9 with currentPage
                // above zero, is appended.
                currentPage++;
                getTalentsListData();
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
            {
                searchTalentsAdapter.setCheckItem(position);
                // position counts the list's header row, so one is subtracted to index resultList;
                // e.g. the first person row arrives as 1 and maps to index 0.
                personId = resultList.get(position - 1).getPERSON_ID();
                Intent intent = new Intent(SearchTalentsActivity.this, TalentsDetailsActivity.class);
                intent.putExtra("person_id", personId);
                MobclickAgent.onEvent(SearchTalentsActivity.this, "click46");
                startActivity(intent);
            }
        });


        // Starts the option-loading chain; without a network only a toast appears, so initView
        // never runs and the menu is not set up.
        if (NetWorkUtils.isNetworkConnected(this))
        {
            requestTalentsSexdData();
        }
        else
        {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page start and end are paired in onResume and onPause so the analytics agent can time
        // this screen.
        MobclickAgent.onPageStart("SearchTalentsActivity");
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("SearchTalentsActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Called from mHandler3 once the three option requests have finished; each call adds three
     * more views to popupViews.
     */
    public void initView()
    {
        ListView sexView = new ListView(this);
        sexView.setDividerHeight(0);
        // Adapters wrap the option lists filled by the handlers; the sort list may be empty here,
        // since mHandler3 calls initView even when its request failed.
        talentsSexAdapter = new ListDropDownAdapter(this, talentSexList);
        sexView.setAdapter(talentsSexAdapter);

        ListView typeView = new ListView(this);
        typeView.setDividerHeight(0);
        typeAdapter = new ListDropDownAdapter(this, talentsType);
        typeView.setAdapter(typeAdapter);

        ListView orderView = new ListView(this);
        orderView.setDividerHeight(0);
        orderAdapter = new ListDropDownAdapter(this, intelligentOrder);
        orderView.setAdapter(orderAdapter);

        popupViews.add(sexView);
        popupViews.add(typeView);
        popupViews.add(orderView);

        sexView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each item click marks the row, shows its name on the tab, stores the server
                // value for that index, resets both page counters and reloads from page zero so
                // the reply replaces the list.
                talentsSexAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(talentSexList.get(position));
                // Same index as talentSexList, which was built from this list in order; e.g.
                // picking item 1 sends sex list entry 1's SEX_VALUE.
                sex = talentsSexBean.getBody().getSex_list().get(position).getSEX_VALUE();
                if (NetWorkUtils.isNetworkConnected(SearchTalentsActivity.this))
                {
                    currentPage = 0;
                    currentPage2 = 0;
                    getTalentsListData();
                }
                else
                {
                    Toast.makeText(SearchTalentsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                mDropDownMenu.closeMenu();
            }
        });

        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                typeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(talentsType.get(position));
                // The type filter sends the entry's DIC_DETAIL_ID, not its display name.
                person_type = talentsTypeBean.getBody().getPerson_type_list().get(position).getDIC_DETAIL_ID();

                if (NetWorkUtils.isNetworkConnected(SearchTalentsActivity.this))
                {
                    currentPage = 0;
                    currentPage2 = 0;
                    getTalentsListData();
                }
                else
                {
                    Toast.makeText(SearchTalentsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                mDropDownMenu.closeMenu();
            }
        });

        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                orderAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(intelligentOrder.get(position));
                // The chosen ORDER_VALUE replaces the default name sort for all later list
                // requests, including pull-up and pull-down.
                orderby = intelligentOrderBean.getBody().getOrderby_list().get(position).getORDER_VALUE();

                if (NetWorkUtils.isNetworkConnected(SearchTalentsActivity.this))
                {
                    currentPage = 0;
                    currentPage2 = 0;
                    getTalentsListData();
                }
                else
                {
                    Toast.makeText(SearchTalentsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                mDropDownMenu.closeMenu();
            }
        });

        // First page load, with the default sort and no sex or type filter.
        if (NetWorkUtils.isNetworkConnected(this))
        {
            getTalentsListData();
        }
        else
        {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
        //初始化下拉菜单及其内容视图
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, pullFreshView);
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open menu and only leaves the screen when none is showing.
        if (mDropDownMenu.isShowing())
            mDropDownMenu.closeMenu();
        else
            super.onBackPressed();
    }

    /**
     * Step one of the startup chain: method 10100, sex options, reply posted to mHandler as code
     * 5.
     */
    public void requestTalentsSexdData()
    {
        //设置请求参数
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        //根据需要传入MethodId及对应的部分字段值
        getParam.setMethodId("10100");
        paramMap = getParam.getParamMap();

        // The network call runs off the UI thread; the parsed bean, possibly null, is handed back
        // through the handler.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String mUrl = "https://api.example:9393/saas_api/api/common";
                String jsonString = OkHttpClientUtils.postKeyValuePair(SearchTalentsActivity.this, mUrl, paramMap, null);
                talentsSexBean = OkHttpClientUtils.parseReply(jsonString, TalentsSexBean.class);
                Message message = mHandler.obtainMessage();
                message.what = 5;
                message.obj = talentsSexBean;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created as a field while the activity is built on the UI thread, so this handler and the
     * other three run handleMessage on the main looper and may touch views and lists.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
                case 5:
                    talentsSexBean = (TalentsSexBean) msg.obj;
                    // A failed or empty reply stops the chain here: the type and sort requests and
                    // initView are never reached.
                    if (talentsSexBean == null || talentsSexBean.getBody() == null)
                    {
                        break;
                    }
                    for (int i = 0; i < talentsSexBean.getBody().getSex_list().size(); i++)
                    {
                        talentSexList.add(talentsSexBean.getBody().getSex_list().get(i).getSEX_NAME());
                    }

                    // Step two is started only after the sex names are in place.
                    if (NetWorkUtils.isNetworkConnected(SearchTalentsActivity.this))
                    {
                        requestTalentsTypeData();
                    }
                    else
                    {
                        Toast.makeText(SearchTalentsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Step three: method 10102, sort options, reply posted to mHandler3 as code 7.
     */
    public void requestIntelligentOrderData()
    {
        //设置请求参数
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        //根据需要传入MethodId及对应的部分字段值
        getParam.setMethodId("10102");
        paramMap = getParam.getParamMap();

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String mUrl = "https://api.example:9393/saas_api/api/common";
                String jsonString = OkHttpClientUtils.postKeyValuePair(SearchTalentsActivity.this, mUrl, paramMap, null);
                intelligentOrderBean = OkHttpClientUtils.parseReply(jsonString, IntelligentOrderBean.class);
                Message message = mHandler3.obtainMessage();
                message.what = 7;
                message.obj = intelligentOrderBean;
                mHandler3.sendMessage(message);
            }
        }).start();
    }

    private Handler mHandler3 = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
                case 7:
                    intelligentOrderBean = (IntelligentOrderBean) msg.obj;
                    // A body code of 0 is the success check; on any other outcome the sort list
                    // stays empty but initView still runs.
                    if (intelligentOrderBean != null && intelligentOrderBean.getBody() != null && intelligentOrderBean.getBody().getCode() == 0)
                    {
                        for (int i = 0; i < intelligentOrderBean.getBody().getOrderby_list().size(); i++)
                        {
                            intelligentOrder.add(intelligentOrderBean.getBody().getOrderby_list().get(i).getORDER_NAME());
                        }
                    }
                    else
                    {
                        Toast.makeText(SearchTalentsActivity.this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
                    }

                    initView();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Step two: method 10101, type options, reply posted to mHandler2 as code 6.
     */
    public void requestTalentsTypeData()
    {
        //设置请求参数
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        //根据需要传入MethodId及对应的部分字段值
        getParam.setMethodId("10101");
        paramMap = getParam.getParamMap();

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String mUrl = "https://api.example:9393/saas_api/api/common";
                String jsonString = OkHttpClientUtils.postKeyValuePair(SearchTalentsActivity.this, mUrl, paramMap, null);
                talentsTypeBean = OkHttpClientUtils.parseReply(jsonString, TalentsTypeBean.class);
                Message message = mHandler2.obtainMessage();
                message.what = 6;
                message.obj = talentsTypeBean;
                mHandler2.sendMessage(message);
            }
        }).start();
    }

    private Handler mHandler2 = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
                case 6:
                    talentsTypeBean = (TalentsTypeBean) msg.obj;
                    // As with the sex reply, a failure here ends the chain before the sort request
                    // and initView.
                    if (talentsTypeBean == null || talentsTypeBean.getBody() == null)
                    {
                        break;
                    }
                    for (int j = 0; j < talentsTypeBean.getBody().getPerson_type_list().size(); j++)
                    {
                        talentsType.add(talentsTypeBean.getBody().getPerson_type_list().get(j).getCN_NAME());
                    }

                    if (NetWorkUtils.isNetworkConnected(SearchTalentsActivity.this))
                    {
                        requestIntelligentOrderData();
                    }
                    else
                    {
                        Toast.makeText(SearchTalentsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Builds a method 10103 request from the current filters and currentPage; the reply reaches
     * mHandler5 as 9 with data or 10 without.
     */
    public void getTalentsListData()
    {
        //设置请求参数
        getParam = new Md5Sign();
        //设置bodyParams请求中body参数
        bodyParam = getParam.getBodyParams();
        //根据需要传入MethodId及对应的部分字段值
        getParam.setMethodId("10103");
        try
        {
            //参数为orderby时，字段排序顺序，与搜索关键字
            if (orderby != null && orderby.length() > 0)
            {
                bodyParam.put("orderby", orderby);
            }

            if (keywords != null && keywords.length() > 0)
            {
                bodyParam.put("keywords", keywords);
            }

            if (sex != null && sex.length() > 0)
            {
                bodyParam.put("sex", sex);
            }

            if (person_type != null && person_type.length() > 0)
            {
                bodyParam.put("person_type", person_type);
            }

            // Every body field is put before getParamMap is read below.
            if (showCount != 0)
            {
                bodyParam.put("showCount", showCount);
            }
            // currentPage is always sent, zero included.
            bodyParam.put("currentPage", currentPage);
            paramMap = getParam.getParamMap();
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    String mUrl = "https://api.example:9393/saas_api/api/common";
                    String jsonString = OkHttpClientUtils.postKeyValuePair(SearchTalentsActivity.this, mUrl, paramMap, null);
                    // Replies shorter than 180 characters are treated as holding no rows and are
                    // not parsed; e.g. a 150-character reply becomes code 10.
                    if (jsonString.length() < 180)
                    {
                        Message message = mHandler5.obtainMessage();
                        message.what = 10;
                        mHandler5.sendMessage(message);
                    }
                    else
                    {
                        searchTalentsResultBean = OkHttpClientUtils.parseReply(jsonString, SearchTalentsResultBean.class);
                        Message message = mHandler5.obtainMessage();
                        // A parse that yields no bean or no body is also reported as 10.
                        message.what = searchTalentsResultBean == null || searchTalentsResultBean.getBody() == null ? 10 : 9;
                        message.obj = searchTalentsResultBean;
                        mHandler5.sendMessage(message);
                    }

                }
            }).start();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same request as getTalentsListData but paged by currentPage2 and answered with 12 for data
     * or 11 for none, so mHandler5 can tell a pull-down reply from the others.
     */
    public void getTalentsListData2()
    {
        //设置请求参数
        getParam = new Md5Sign();
        //设置bodyParams请求中body参数
        bodyParam = getParam.getBodyParams();
        //根据需要传入MethodId及对应的部分字段值
        getParam.setMethodId("10103");
        try
        {
            //参数为orderby时，字段排序顺序，与搜索关键字
            if (orderby != null && orderby.length() > 0)
            {
                bodyParam.put("orderby", orderby);
            }
            if (keywords != null && keywords.length() > 0)
            {
                bodyParam.put("keywords", keywords);
            }
            if (sex != null && sex.length() > 0)
            {
                bodyParam.put("sex", sex);
            }
            if (person_type != null && person_type.length() > 0)
            {
                bodyParam.put("person_type", person_type);
            }
            if (showCount != 0)
            {
                bodyParam.put("showCount", showCount);
            }
            bodyParam.put("currentPage", currentPage2);
            paramMap = getParam.getParamMap();

            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    String mUrl = "https://api.example:9393/saas_api/api/common";
                    String jsonString = OkHttpClientUtils.postKeyValuePair(SearchTalentsActivity.this, mUrl, paramMap, null);
                    // Same 180-character threshold as the first path, reported here as 11.
                    if (jsonString.length() < 180)
                    {
                        Message message = mHandler5.obtainMessage();
                        message.what = 11;
                        mHandler5.sendMessage(message);
                    }
                    else
                    {
                        searchTalentsResultBean = OkHttpClientUtils.parseReply(jsonString, SearchTalentsResultBean.class);
                        Message message = mHandler5.obtainMessage();
                        message.what = searchTalentsResultBean == null || searchTalentsResultBean.getBody() == null ? 11 : 12;
                        message.obj = searchTalentsResultBean;
                        mHandler5.sendMessage(message);
                    }

                }
            }).start();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Receives list replies from both request threads and updates resultList, the list and
     * placeholder visibility, and the refresh state.
     */
    private Handler mHandler5 = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                //下拉刷新数据
                case 9:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    searchTalentsResultBean = (SearchTalentsResultBean) msg.obj;
                    // Zero means a fresh load from startup or a filter, so old rows are replaced;
                    // a later page from pull-up is appended.
                    if (currentPage == 0)
                    {
                        resultList.clear();
                        resultList.addAll(searchTalentsResultBean.getBody().getPerson_list());
                    }
                    else
                    {
                        resultList.addAll(searchTalentsResultBean.getBody().getPerson_list());
                    }

                    searchTalentsAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 10:
                    // An empty first page shows the placeholder; an empty later page keeps the
                    // rows already shown.
                    if (currentPage == 0)
                    {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    // onRefreshComplete runs in every branch so the pull indicator stops whether
                    // or not rows came back.
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 11:
                    // Pull-down with no data always swaps to the placeholder, whatever page was
                    // shown.
                    mPullToRefreshListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 12:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    searchTalentsResultBean = (SearchTalentsResultBean) msg.obj;
                    resultList.clear();
                    // Pull-down results are page zero, so currentPage is reset to match and the
                    // next pull-up asks for page 1.
                    currentPage = 0;
                    resultList.addAll(searchTalentsResultBean.getBody().getPerson_list());
                    searchTalentsAdapter.notifyDataSetChanged();

                    mPullToRefreshListView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Replaces this screen with the search screen, passing the coordinates on.
            case R.id.layout_searchTalentsTop:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                finish();
                break;
            case R.id.back_buttonSearchTalents:
                // Both page counters are reset before the screen finishes.
                currentPage = 0;
                currentPage2 = 0;
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // While the menu is open the key goes to the default handling, which leads to
                // onBackPressed closing the menu instead of finishing.
                if (mDropDownMenu.isShowing())
                {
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
