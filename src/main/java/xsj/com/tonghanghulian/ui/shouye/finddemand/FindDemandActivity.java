/*
 * Shows a filterable list of demands. At start it fetches three option lists in a fixed chain:
 * publish time, then sort order, then demand type. Each call runs on its own thread and hands its
 * parsed reply to a main-thread Handler, which fills one list and starts the next call. The last
 * handler calls initView, which builds the three drop-down panels and asks for the first page.
 * Filter picks and pull-up paging go through getDemandListData, and pull-down refresh goes through
 * getDemandListData2 with its own page counter. Filters, page counters and the result list are
 * fields shared by all these steps.
 */
package xsj.com.tonghanghulian.ui.shouye.finddemand;

import android.app.Activity;
import android.content.Intent;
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
import xsj.com.tonghanghulian.ui.shouye.bean.FindDemandOrderBean;
import xsj.com.tonghanghulian.ui.shouye.bean.FindDemandPublishTimeBean;
import xsj.com.tonghanghulian.ui.shouye.bean.FindDemandResultBean;
import xsj.com.tonghanghulian.ui.shouye.bean.FindDemandTypeBean;
import xsj.com.tonghanghulian.ui.shouye.finddemand.finddemanddetails.FindDemandDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.findservice.ServiceTypeGridAdapter;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.ListDropDownAdapter;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

//找需求
public class FindDemandActivity extends Activity implements View.OnClickListener{

    /**
     * Id of the last tapped demand, passed on to the details screen.
     */
    private String demand_id;

    //发布时间
    private FindDemandPublishTimeBean findDemandPublishTimeBean;
    //排序
    private FindDemandOrderBean findDemandOrderBean;
    //需求类型
    private FindDemandTypeBean findDemandTypeBean;
    /**
     * Latest parsed result page. The worker threads write it, and result handler cases 9 and 12
     * read this field rather than msg.obj.
     */
    private FindDemandResultBean findDemandResultBean;
    private FindDemandResultAdapter  findDemandResultAdapter ;


    /**
     * Each request method makes a new signer and stores the map it returns here, and its worker
     * thread then posts that map.
     */
    private Md5Sign getParam;
    private Map<String,String> paramMap;
    private ListDropDownAdapter orderAdapter,timeAdapter;
    private RelativeLayout noDataView;
    private PullToRefreshListView mPullToRefreshListView;
    private RelativeLayout searchTop;
    private TextView searchContent;
    private ImageButton backButton;

    /**
     * Body object taken from the signer; getDemandListData puts the filter and paging values into
     * it.
     */
    private JSONObject bodyParam;
    @InjectView(R.id.dropDownMenu_findDemand) DropDownMenu mDropDownMenu;
    /**
     * Tab titles. Their order matches the order popupViews is filled in initView: publish time,
     * demand type, sort.
     */
    private String[] headers = {"发布时间", "需求类型", "排序" };

    //存放弹出列表视图的集合
    private List<View> popupViews = new ArrayList<View>();
    //存放搜索结果的集合
    private List<FindDemandResultBean.BodyBean.DemandListBean> resultList1 =new ArrayList<FindDemandResultBean.BodyBean.DemandListBean>();

    //存放发布时间集合
    private List<String> publishTimeList=new ArrayList<String>();
    //存放排序的集合
    private List<String> orderList=new ArrayList<String>();
    //存放需求类型头信息集合
    private List<String> demandTypeTitle=new ArrayList<String>();
    /**
     * One grid adapter per demand-type group, tagged with its group index, so a pick in one group
     * can clear the checks in the others.
     */
    private List<ServiceTypeGridAdapter> adapterList=new ArrayList<ServiceTypeGridAdapter>();


    /**
     * Sort key sent with every list request; it starts as create_time and is replaced by the
     * ORDER_VALUE of the picked sort option.
     */
    private String orderby = "create_time";

    /**
     * Location from the starting intent; it is only passed on to the search screen.
     */
    private String longitude = null;
    private String latitude = null;
    /**
     * Search words from the intent; they are sent as a filter only when not null and not empty.
     */
    private String keywords = null;

    /**
     * Publish-time and demand-type filters stay null until the user picks one, and they are left
     * out of the request while null or empty.
     */
    private String time =null;
    private String demand_type =null;


    /**
     * Page size sent with each list request; it is only added while non-zero.
     */
    private int showCount = 10;

    /**
     * Page index for pull-up paging and filter reloads. At 0 the reply replaces the list; at
     * higher values it is appended.
     */
    private int currentPage = 0;
    //备用的第二个翻页参数，当用户刷新时使用
    private int currentPage2 = 0;



    /**
     * Content view shown under the drop-down tabs; it holds both the refresh list and the no-data
     * view.
     */
    private View pullFreshView =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 去除标题
        // On Lollipop and later the layout draws behind transparent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_finddemand);

        backButton= (ImageButton) findViewById(R.id.back_buttonFindDemand);
        searchTop= (RelativeLayout) findViewById(R.id.search_topFindDemand);
        searchContent= (TextView) findViewById(R.id.searchContent_demand);

        searchTop.setOnClickListener(this);
        backButton.setOnClickListener(this);


        // Coordinates and keywords may be absent; when keywords is null the search bar shows the
        // default search word.
        Intent intent=getIntent();
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        keywords =intent.getStringExtra("keywords");

        if (keywords != null){
            searchContent.setText(keywords);
        }else {
            searchContent.setText(R.string.default_searchWord);
        }

        // Inflated without a parent because DropDownMenu later takes it as its content view.
        pullFreshView=getLayoutInflater().inflate(R.layout.pulltorefresh_listview,null);
        mPullToRefreshListView = ButterKnife.findById(pullFreshView,R.id.pull_refresh_list);
        noDataView= (RelativeLayout) pullFreshView.findViewById(R.id.layout_nodatalist);
        // BOTH enables pull-down refresh as well as pull-up loading.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        findDemandResultAdapter=new FindDemandResultAdapter(this,resultList1);
        mPullToRefreshListView.setAdapter(findDemandResultAdapter);

        // The (false, true) proxy sets the labels at the list end for pull-up; the (true, false)
        // calls below set the start labels for pull-down.
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开进行刷新...");
        // A null drawable removes the loading icon in both directions.
        mPullToRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);

        // Pull-down resets only the refresh counter and goes through getDemandListData2, whose
        // reply replaces the list; pull-up advances currentPage and appends. For example, after
        // two pull-ups currentPage is 2. A pull-down then asks for page 0, and handler case 12
        // sets currentPage back to 0, so the next pull-up asks for page 1.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新事件
                currentPage2 = 0;
                //请求网络数据，刷新的数据
                getDemandListData2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                //请求网络数据 页数+1
                currentPage++;
                //请求网络数据，翻页的数据
                getDemandListData();

            }
        });



        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                findDemandResultAdapter.setCheckItem(position);
                // Row positions count the pull-to-refresh header, so the first demand sits at
                // position 1 and maps to index 0 of resultList1.
                demand_id=resultList1.get(position-1).getDEMAND_ID();
                Intent intent = new Intent(FindDemandActivity.this,FindDemandDetailsActivity.class);
                intent.putExtra("demand_id",demand_id);
                MobclickAgent.onEvent(FindDemandActivity.this,"click47");
                startActivity(intent);
            }
        });

        // Binds mDropDownMenu through the generated injector after setContentView; initView,
        // onBackPressed and onKeyDown all use it.
        ButterKnife.inject(this);
        // Starts the chain publish time, sort order, demand type, initView. Without a connection
        // nothing is loaded and the drop-down menu is never set up.
        if(NetWorkUtils.isNetworkConnected(this)){
            requestPublishTimeData();
        }else{
            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause for Umeng page statistics.
        MobclickAgent.onPageStart("FindDemandActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("FindDemandActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Runs once, from the demand-type handler, after all three option lists are filled. It reads
     * those lists and findDemandTypeBean, so calling it earlier would give empty panels or a null
     * bean.
     */
    public void initView() {

        //发布时间下拉菜单
        ListView timeView = new ListView(this);
        timeView.setDividerHeight(0);
        timeAdapter = new ListDropDownAdapter(this, publishTimeList);
        timeView.setAdapter(timeAdapter);
        //排序下拉菜单
        ListView orderView = new ListView(this);
        orderView.setDividerHeight(0);
        orderAdapter = new ListDropDownAdapter(this, orderList);
        orderView.setAdapter(orderAdapter);
        //需求类型
        View screenView = getLayoutInflater().inflate(R.layout.custom_findservicetypelayout, null);
        LinearLayout screenLinearLayout = ButterKnife.findById(screenView, R.id.findServiceTypeLayout);

        // One section per demand-type group: a title plus a grid of that group's sub-type names.
        // The names keep the bean's SUB_TYPE order, so a grid position indexes straight back into
        // that list.
        for (int i=0;i<demandTypeTitle.size();i++){
            View screenItem = getLayoutInflater().inflate(R.layout.custom_aircraftscreenitem,null);
            TextView textItem = (TextView) screenItem.findViewById(R.id.text_screen_item);
            GridView gridViewItem = (GridView) screenItem.findViewById(R.id.gridView_screenItem);
            gridViewItem.setSelector(new ColorDrawable(Color.TRANSPARENT));
            final List<String> demandChoose=new ArrayList<String>();

            for (int s=0;s<findDemandTypeBean.getBody().getDemand_type_list().get(i).getSUB_TYPE().size();s++){
                demandChoose.add(findDemandTypeBean.getBody().getDemand_type_list().get(i).getSUB_TYPE().get(s).getTYPE_NAME());
            }
            textItem.setText(demandTypeTitle.get(i));

            final ServiceTypeGridAdapter serviceTypeGridAdapter=new ServiceTypeGridAdapter(this,demandChoose);
            serviceTypeGridAdapter.setTag(i);
            adapterList.add(serviceTypeGridAdapter);

            gridViewItem.setAdapter(serviceTypeGridAdapter);

            // Captures the group index for the click listener, since the loop variable can't be
            // used inside it.
            final int finalI = i;
            gridViewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    serviceTypeGridAdapter.setCheckItem(position);
                    // Unchecks the grids of all other groups, so at most one sub-type is
                    // highlighted across groups; for example, a pick in group 2 sets groups 0, 1
                    // and 3 to -1.
                    for(int m=0;m<adapterList.size();m++){
                        if(finalI!=adapterList.get(m).getTag()){
                            adapterList.get(m).setCheckItem(-1);
                        }
                    }

                    // The request uses the sub-type's TYPE_ID, while the tab shows its TYPE_NAME.
                    demand_type=findDemandTypeBean.getBody().getDemand_type_list().get(finalI).getSUB_TYPE().get(position).getTYPE_ID();
                    //获得选择后的条目的内容
                    mDropDownMenu.setTabText(findDemandTypeBean.getBody().getDemand_type_list().get(finalI).getSUB_TYPE().get(position).getTYPE_NAME());
                    // Any filter change restarts both counters at page 0, so the reply replaces
                    // the list instead of appending to it; the menu only closes when the request
                    // is sent.
                    if(NetWorkUtils.isNetworkConnected(FindDemandActivity.this)){
                        //每刷新一次页数，重新获取获取当前页数的值
                        currentPage = 0;
                        currentPage2 = 0;
                        getDemandListData();
                        mDropDownMenu.closeMenu();
                    }else{
                        Toast.makeText(FindDemandActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            screenLinearLayout.addView(screenItem);
        }

        //依次存放发布时间、需求类型、排序内容的弹出视图
        popupViews.add(timeView);
        popupViews.add(screenView);
        popupViews.add(orderView);


        timeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获得发布时间下拉框的点中位置
                timeAdapter.setCheckItem(position);
                //获得选择后的条目的内容
                mDropDownMenu.setTabText(publishTimeList.get(position));
                // Same position in the bean's time_list, since publishTimeList was built from it
                // in that order.
                time =findDemandPublishTimeBean.getBody().getTime_list().get(position).getTIME_VALUE();
                if(NetWorkUtils.isNetworkConnected(FindDemandActivity.this)){
                    //每刷新一次页数，重新获取获取当前页数的值
                    currentPage = 0;
                    currentPage2 = 0;
                    getDemandListData();
                    mDropDownMenu.closeMenu();
                }else{
                    Toast.makeText(FindDemandActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                }
            }
        });
        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Maps the picked row back into the bean's orderby_list, whose ORDER_NAME values
            // filled orderList in the same order; the ORDER_VALUE found there becomes the sort
            // key.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获得排序菜单点击位置
                orderAdapter.setCheckItem(position);
                //获得选择条目后得内容
                mDropDownMenu.setTabText(orderList.get(position));
                //获得选中排序后的英文表示
                orderby=findDemandOrderBean.getBody().getOrderby_list().get(position).getORDER_VALUE();
                if(NetWorkUtils.isNetworkConnected(FindDemandActivity.this)){
                    //每刷新一次页数，重新获取获取当前页数的值
                    currentPage = 0;
                    currentPage2 = 0;
                    getDemandListData();
                    mDropDownMenu.closeMenu();
                }else{
                    Toast.makeText(FindDemandActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // First result request, sent with the default sort and no time or type filter.
        if(NetWorkUtils.isNetworkConnected(FindDemandActivity.this)){
            getDemandListData();
        }else{
            Toast.makeText(FindDemandActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }

        // Hands the tab titles, the three panels (time, type, sort, matching headers) and the list
        // content to the menu; popupViews must be filled before this.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, pullFreshView);

    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter panel first; only a second back leaves the screen.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Each option handler runs on the main thread, fills one list and then starts the next
     * request; a null reply or body stops the chain at that step.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch ( msg.what){
                case 5:
                    findDemandPublishTimeBean= (FindDemandPublishTimeBean) msg.obj;
                    // A failed fetch or parse stops here, so sort order, demand type and initView
                    // never load.
                    if(findDemandPublishTimeBean==null||findDemandPublishTimeBean.getBody()==null){
                        break;
                    }
                    for(int i=0;i<findDemandPublishTimeBean.getBody().getTime_list().size();i++){
                        publishTimeList.add(findDemandPublishTimeBean.getBody().getTime_list().get(i).getTIME_NAME());
                    }
                    if(NetWorkUtils.isNetworkConnected(FindDemandActivity.this)){
                        requestDemandServiceOrderData();
                    }else{
                        Toast.makeText(FindDemandActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private Handler mHandler2 = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch ( msg.what){
                case 6:
                    findDemandOrderBean= (FindDemandOrderBean) msg.obj;
                    if(findDemandOrderBean==null||findDemandOrderBean.getBody()==null){
                        break;
                    }
                    for(int j=0;j<findDemandOrderBean.getBody().getOrderby_list().size();j++){
                        orderList.add(findDemandOrderBean.getBody().getOrderby_list().get(j).getORDER_NAME());
                    }
                    if(NetWorkUtils.isNetworkConnected(FindDemandActivity.this)){
                        requestDemandTypeData();
                    }else{
                        Toast.makeText(FindDemandActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Last step of the option chain and the only place initView is called.
     */
    private Handler mHandler4 = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch ( msg.what){
                case 8:
                    findDemandTypeBean= (FindDemandTypeBean) msg.obj;
                    if(findDemandTypeBean==null||findDemandTypeBean.getBody()==null){
                        break;
                    }
                    for (int k=0;k<findDemandTypeBean.getBody().getDemand_type_list().size();k++){
                        demandTypeTitle.add(findDemandTypeBean.getBody().getDemand_type_list().get(k).getTYPE_NAME());
                    }
                    initView();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Handles list replies: 9 and 10 come from getDemandListData, 11 and 12 from
     * getDemandListData2.
     */
    private Handler mHandler5 = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch ( msg.what){

                //搜索需求列表
                case 9:
                    //显示ListView，隐藏错误信息页面
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);

                    // Page 0 replaces the shown rows; any later page is appended after them.
                    if(currentPage==0){
                        resultList1.clear();
                        resultList1.addAll(findDemandResultBean.getBody().getDemand_list());
                    }else{
                        resultList1.addAll(findDemandResultBean.getBody().getDemand_list());
                    }

                    findDemandResultAdapter.notifyDataSetChanged();
                    //数据加载完毕
                    mPullToRefreshListView.onRefreshComplete();
                    break;

                case 10:
                    // An empty first page shows the no-data view; an empty later page keeps the
                    // rows already shown and only ends the loading indicator.
                    if(currentPage==0){
                        mPullToRefreshListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshListView.onRefreshComplete();
                    break;

                // A refresh with no data shows the no-data view in place of the list, whatever
                // rows were shown before.
                case 11:
                    mPullToRefreshListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                // A refresh reply replaces the list and resets currentPage, so pull-up paging
                // starts again after the first page.
                case 12:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    resultList1.clear();
                    currentPage = 0;
                    resultList1.addAll(findDemandResultBean.getBody().getDemand_list());
                    findDemandResultAdapter.notifyDataSetChanged();
                    //数据加载完毕
                    mPullToRefreshListView.onRefreshComplete();

                    break;
            }
            super.handleMessage(msg);
        }
    };

    //获得服务搜索需求发布时间（10091）
    public void requestPublishTimeData(){
        // Each option request builds a fresh signer, sets its method id and posts the resulting
        // map; bodyParam gets no extra fields here.
        getParam=new Md5Sign();

        bodyParam=getParam.getBodyParams();
        getParam.setMethodId("10091");
        paramMap=getParam.getParamMap();
        // The network call runs off the main thread, and the result goes back through mHandler as
        // message 5.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String back = OkHttpClientUtils.postKeyValuePair(FindDemandActivity.this, "https://saas.api.example:9393/saas_api/api/common", paramMap, null);
                // The reply is parsed here; a null result or missing body is dealt with on the
                // main thread.
                findDemandPublishTimeBean = OkHttpClientUtils.parseReply(back, FindDemandPublishTimeBean.class);
                Message msg = mHandler.obtainMessage();
                msg.what = 5;
                msg.obj =findDemandPublishTimeBean;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //获得服务搜索需求排序（10093）
    public void requestDemandServiceOrderData(){
        getParam=new Md5Sign();

        bodyParam=getParam.getBodyParams();
        getParam.setMethodId("10093");
        paramMap=getParam.getParamMap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String back = OkHttpClientUtils.postKeyValuePair(FindDemandActivity.this, "https://saas.api.example:9393/saas_api/api/common", paramMap, null);
                findDemandOrderBean=OkHttpClientUtils.parseReply(back, FindDemandOrderBean.class);
                Message msg = mHandler2.obtainMessage();
                msg.what=6;
                msg.obj= findDemandOrderBean;
                mHandler2.sendMessage(msg);
            }
        }).start();
    }

    //获得服务搜索需求类型（10092）
    public void requestDemandTypeData(){
        getParam=new Md5Sign();

        bodyParam=getParam.getBodyParams();
        getParam.setMethodId("10092");
        paramMap=getParam.getParamMap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String back = OkHttpClientUtils.postKeyValuePair(FindDemandActivity.this, "https://saas.api.example:9393/saas_api/api/common", paramMap, null);
                findDemandTypeBean=OkHttpClientUtils.parseReply(back, FindDemandTypeBean.class);
                Message msg = mHandler4.obtainMessage();
                msg.what=8;
                msg.obj= findDemandTypeBean;
                mHandler4.sendMessage(msg);
            }
        }).start();

    }

    //根据条件获得需求列表（10094）
    public void getDemandListData(){
        // Builds a signed list request from the current filters and currentPage.
        getParam=new Md5Sign();

        bodyParam=getParam.getBodyParams();
        getParam.setMethodId("10094");
        try {
            // Only non-empty filters are sent. For example, with no picks the body holds
            // orderby=create_time, keywords if given, showCount=10 and currentPage=0.
            if(orderby!=null&&orderby.length()>0){
                bodyParam.put("orderby",orderby);
            }
            if(keywords!=null&&keywords.length()>0){
                bodyParam.put("keywords",keywords);
            }
            if(time!=null&&time.length()>0){
                bodyParam.put("time",time);
            }
            if(demand_type!=null&&demand_type.length()>0){
                bodyParam.put("demand_type",demand_type);
            }
            if(showCount!=0){
                bodyParam.put("showCount",showCount);
            }
            bodyParam.put("currentPage",currentPage);
            // Read only after every value has been put into the body object.
            paramMap=getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String back = OkHttpClientUtils.postKeyValuePair(FindDemandActivity.this, "https://saas.api.example:9393/saas_api/api/common", paramMap, null);
                    // A reply shorter than 180 characters is treated as no results and sent as
                    // message 10 without parsing.
                    if(back.length()<180){
                        Message msg = mHandler5.obtainMessage();
                        msg.what = 10;
                        mHandler5.sendMessage(msg);
                    }else{
                        findDemandResultBean = OkHttpClientUtils.parseReply(back, FindDemandResultBean.class);
                        Message msg = mHandler5.obtainMessage();
                        // A null parse or a missing body also counts as no results (10); anything
                        // else goes out as 9.
                        msg.what = findDemandResultBean == null || findDemandResultBean.getBody() == null ? 10 : 9;
                        msg.obj =findDemandResultBean;
                        mHandler5.sendMessage(msg);
                    }
                }
            }).start();
        } catch (JSONException e) {
            // When filling the body throws, no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Same request as getDemandListData, but paged by currentPage2 and answered with 11 (no data)
     * or 12 (replace list); only pull-down refresh uses it.
     */
    public void getDemandListData2(){
        getParam=new Md5Sign();

        bodyParam=getParam.getBodyParams();
        getParam.setMethodId("10094");
        try {
            if(orderby!=null&&orderby.length()>0){
                bodyParam.put("orderby",orderby);
            }
            if(keywords!=null&&keywords.length()>0){
                bodyParam.put("keywords",keywords);
            }
            if(time!=null&&time.length()>0){
                bodyParam.put("time",time);
            }
            if(demand_type!=null&&demand_type.length()>0){
                bodyParam.put("demand_type",demand_type);
            }
            if(showCount!=0){
                bodyParam.put("showCount",showCount);
            }
            // currentPage2 is set to 0 right before each call, so a refresh always fetches the
            // first page.
            bodyParam.put("currentPage",currentPage2);
            paramMap=getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String back = OkHttpClientUtils.postKeyValuePair(FindDemandActivity.this, "https://saas.api.example:9393/saas_api/api/common", paramMap, null);
                    // Short replies show the no-data view even if rows were on screen.
                    if(back.length()<180){
                        Message msg = mHandler5.obtainMessage();
                        msg.what = 11;
                        mHandler5.sendMessage(msg);
                    }else{
                        findDemandResultBean = OkHttpClientUtils.parseReply(back, FindDemandResultBean.class);
                        Message msg = mHandler5.obtainMessage();
                        msg.what = findDemandResultBean == null || findDemandResultBean.getBody() == null ? 11 : 12;
                        msg.obj =findDemandResultBean;
                        mHandler5.sendMessage(msg);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Leaving resets both counters before finishing.
            case R.id.back_buttonFindDemand:
                //每刷新一次页数，重新获取获取当前页数的值
                currentPage = 0;
                currentPage2 = 0;
                finish();
                break;
            // Opens the search screen with the same location and closes this one.
            case R.id.search_topFindDemand:
                Intent intent = new Intent(FindDemandActivity.this,SearchActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the menu closed finishes here and consumes the key. With the menu open the key
        // goes on to the default handling, which reaches onBackPressed and closes the menu.
        if(keyCode== KeyEvent.KEYCODE_BACK && !mDropDownMenu.isShowing()){
            //每刷新一次页数，重新获取获取当前页数的值
            currentPage = 0;
            currentPage2 = 0;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
