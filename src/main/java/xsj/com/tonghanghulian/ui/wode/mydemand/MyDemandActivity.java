/*
 * Shows the user's demand list as a paged pull-to-refresh list. Pulling up advances currentPage,
 * and getMyDemandList fetches the next page. Pulling down resets currentPage2, and
 * getMyDemandList2 fetches page 0 again. Each fetch posts a method 10116 request on a new thread,
 * and the result returns to the UI thread through handler as message codes 1 to 4: 1 and 3 mean
 * failure, 2 and 4 mean success. The adapter is built once on resultList1, so every update changes
 * that same list and then calls notifyDataSetChanged.
 */
package xsj.com.tonghanghulian.ui.wode.mydemand;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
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
import xsj.com.tonghanghulian.ui.wode.bean.MyDemandListBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class MyDemandActivity extends Activity implements View.OnClickListener{
    /**
     * Page requested by load-more. It starts at 0, rises by one on each pull-up, and is set back
     * to 0 after a successful pull-down refresh, so the next pull-up asks for page 1.
     */
    private int currentPage=0;//当前页码
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private String user_id;
    private ImageButton backButton;
    /**
     * Rows per page, sent as showCount; the request leaves the field out only when this is 0.
     */
    private int showCount=20;

    private PullToRefreshListView mPullToRefreshListView;
    private MyDemandAdapter myDemandAdapter;
    private MyDemandListBean myDemandListBean;

    /**
     * Page sent by pull-down refresh. It is set to 0 before every refresh, so a refresh always
     * asks for the first page.
     */
    private int currentPage2=0;//当前页码
    private RelativeLayout noDataView;//没有数据时的画面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//全屏后隐藏导航栏
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent bar colours set next
            // to apply; the layout flags above let the content draw under both bars.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_mydemand);
        initView();

        // Only the first page is fetched at start. With no network a toast is shown and the list
        // stays empty until the user pulls.
        if(NetWorkUtils.isNetworkConnected(MyDemandActivity.this)){
            getMyDemandList();
        }else{
            Toast.makeText(MyDemandActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }

    public void initView(){
        noDataView= (RelativeLayout) findViewById(R.id.noData_mydemand);
        // The empty default means no user_id field is put into the request.
        user_id=getSharedPreferences("config",MODE_PRIVATE).getString("user_id","");
        backButton= (ImageButton) findViewById(R.id.button_myDemand);
        backButton.setOnClickListener(this);
        mPullToRefreshListView= (PullToRefreshListView) findViewById(R.id.pull_refresh_list_mydemand);
        // BOTH enables pull-down refresh and pull-up load-more, which the two listener methods
        // below handle separately.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // resultList1 already exists here because field initializers run before onCreate. The
        // handler only ever changes this same list object and never assigns a new one.
        myDemandAdapter=new MyDemandAdapter(MyDemandActivity.this,resultList1);
        mPullToRefreshListView.setAdapter(myDemandAdapter);
        //设置上拉加载
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        //设置下拉刷新
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开进行刷新...");

        mPullToRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage2=0;
                getMyDemandList2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter rises before the request, so after pages 0 and 1 are shown the next
                // pull-up asks for page 2.
                currentPage++;
                getMyDemandList();

            }
        });
    }

    public void getMyDemandList(){
        getParam=new Md5Sign();
        bodyParam=getParam.getBodyParams();
        getParam.setMethodId("10116");
        try {
            if(user_id!=null&&user_id.length()>0){
                bodyParam.put("user_id",user_id);
            }
            if(showCount!=0){
                bodyParam.put("showCount",showCount);
            }
            bodyParam.put("currentPage",currentPage);
            // paramMap is taken only after user_id, showCount and currentPage have been put into
            // the body.
            paramMap=getParam.getParamMap();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String value= OkHttpClientUtils.postKeyValuePair(MyDemandActivity.this, "https://api.example:9393/saas_api/api/common", paramMap,null);
                    // A reply shorter than 180 characters counts as failure without parsing.
                    // Otherwise the reply is parsed, and a null bean or null body still gives 1
                    // while a parsed body gives 2.
                    if(value.length()<180){
                        Message message=handler.obtainMessage();
                        message.what=1;
                        handler.sendMessage(message);

                    }else{
                        myDemandListBean=OkHttpClientUtils.parseReply(value, MyDemandListBean.class);
                        Message message=handler.obtainMessage();
                        message.what=myDemandListBean==null||myDemandListBean.getBody()==null?1:2;
                        message.obj=myDemandListBean;
                        handler.sendMessage(message);

                    }


                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }
    /**
     * resultList1 is the list the adapter shows. resultList2 only decides, in the handler, whether
     * a page goes into both lists or into resultList1 alone.
     */
    private List<MyDemandListBean.BodyBean.DemandListBean> resultList2 = new ArrayList<>();
    private List<MyDemandListBean.BodyBean.DemandListBean> resultList1 = new ArrayList<>();
    /**
     * Pull-down counterpart of getMyDemandList: the same request using currentPage2. It reports
     * failure as 3 and success as 4, so the handler replaces the rows instead of appending.
     */
    public void getMyDemandList2(){
        getParam=new Md5Sign();
        bodyParam=getParam.getBodyParams();
        getParam.setMethodId("10116");
        try {
            if(user_id!=null&&user_id.length()>0){
                bodyParam.put("user_id",user_id);
            }
            if(showCount!=0){
                bodyParam.put("showCount",showCount);
            }
            bodyParam.put("currentPage",currentPage2);
            paramMap=getParam.getParamMap();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String value= OkHttpClientUtils.postKeyValuePair(MyDemandActivity.this, "https://api.example:9393/saas_api/api/common", paramMap,null);
                    if(value.length()<180){
                        Message message=handler.obtainMessage();
                        message.what=3;
                        handler.sendMessage(message);


                    }else{
                        myDemandListBean=OkHttpClientUtils.parseReply(value, MyDemandListBean.class);
                        Message message=handler.obtainMessage();
                        message.what=myDemandListBean==null||myDemandListBean.getBody()==null?3:4;
                        message.obj=myDemandListBean;
                        handler.sendMessage(message);
                    }


                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the back button is handled; it resets both page counters and closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_myDemand:
                currentPage=0;
                currentPage2=0;
                finish();
                break;

            default:
                break;
        }
    }
    /**
     * The no-argument Handler binds to the thread that constructs the activity, which is the main
     * thread, so handleMessage runs there. This is why the worker threads reach the views only
     * through messages.
     */
    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // currentPage is 0 only for the initial load, because pull-up increments it
                    // before requesting. A failure on a later page therefore keeps the rows
                    // already shown.
                    if (currentPage == 0) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 2:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    myDemandListBean = (MyDemandListBean) msg.obj;
                    // While resultList2 is empty, the page goes into both lists. After that, pages
                    // are appended to resultList1 only when the parsed list is a different object
                    // from resultList2; this is an identity check, not a content check. Example: a
                    // first page of 20 rows fills both lists, and a next page of 20 leaves
                    // resultList1 with 40.
                    if(resultList2.size()==0){
                        resultList2.addAll(myDemandListBean.getBody().getDemand_list());
                        resultList1.addAll(myDemandListBean.getBody().getDemand_list());
                    }else{
                        if(resultList2!=myDemandListBean.getBody().getDemand_list()){
                            resultList1.addAll(myDemandListBean.getBody().getDemand_list());
                        }
                    }

                    myDemandAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
               // A refresh failure always shows the no-data view, even if rows were displayed
               // before.
               case 3:
                   mPullToRefreshListView.setVisibility(View.GONE);
                   noDataView.setVisibility(View.VISIBLE);
                   mPullToRefreshListView.onRefreshComplete();
                   break;
               case 4:
                   mPullToRefreshListView.setVisibility(View.VISIBLE);
                   noDataView.setVisibility(View.GONE);
                   myDemandListBean = (MyDemandListBean) msg.obj;
                   // The list is cleared in place so the adapter keeps the same object.
                   // currentPage returns to 0 so that load-more continues from page 1 after the
                   // refreshed first page.
                   resultList1.clear();
                   currentPage=0;
                   resultList1.addAll(myDemandListBean.getBody().getDemand_list());
                   myDemandAdapter.notifyDataSetChanged();
                   mPullToRefreshListView.onRefreshComplete();
                   break;

            }
            super.handleMessage(msg);
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key that reaches this method returns true and is reported as handled. Only back
        // acts, resetting both counters and finishing.
        if (keyCode == event.KEYCODE_BACK) {
            currentPage=0;
            currentPage2=0;
            finish();
        }
        return true;

    }
}
