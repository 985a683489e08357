/*
 * Lists an airport's hangars and parking entries in two ListViews inside one ScrollView. onCreate
 * checks connectivity, and getAirportHangarData posts a method 10024 request with the Intent's
 * airport_id on a worker thread. For a short or unparseable reply the worker sends what=1 to
 * mHandler, which shows a toast; otherwise it sends what=2 with the parsed AirportHangarBean. The
 * what=2 path either shows the no-data view, or builds one AirportHangarAdapter per list and sizes
 * each ListView to its full content height with getListViewHeight.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportHangarBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class AirportHangarActivity extends Activity implements View.OnClickListener {

    private ImageButton backButton;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String,String> paramMap;
    private ScrollView scrollView;

    private String airportId;

    private RelativeLayout noDataView;

    private ListView hangarListView;
    private ListView hangarStopListView;

    private AirportHangarBean airportHangarBean;
    /**
     * These two lists start empty in initView and are replaced by the bean's lists when a what=2
     * message arrives.
     */
    private List<AirportHangarBean.BodyBean.AirportHangarListBean> hangarList;
    private List<AirportHangarBean.BodyBean.AirportStopListBean> stopList;

    /**
     * Both adapters get both lists; the only difference between them is the final int argument, 0
     * here and 1 for the stop list.
     */
    private AirportHangarAdapter airportHangarAdapterHangar;
    private AirportHangarAdapter airportHangarAdapterstop;

    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case 1:
                    // Shown for replies under 180 characters and for JSON that Gson cannot parse;
                    // the views keep their layout state.
                    Toast.makeText(AirportHangarActivity.this,"没有数据记录",Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    airportHangarBean = (AirportHangarBean) msg.obj;
                    hangarList = airportHangarBean.getBody().getAirport_hangar_list();
                    stopList = airportHangarBean.getBody().getAirport_stop_list();
                    // The scroll area is swapped for the no-data view only when both lists are
                    // empty. If just one list has rows, both ListViews are still given adapters.
                    if (hangarList.size()==0&&stopList.size()==0){
                        scrollView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }else {
                        airportHangarAdapterHangar = new AirportHangarAdapter(AirportHangarActivity.this,hangarList,stopList,0);
                        airportHangarAdapterstop = new AirportHangarAdapter(AirportHangarActivity.this,hangarList,stopList,1);
                        hangarListView.setAdapter(airportHangarAdapterHangar);
                        hangarStopListView.setAdapter(airportHangarAdapterstop);
                        // Divider height is set to zero before measuring, so getListViewHeight
                        // adds nothing for dividers.
                        hangarListView.setDividerHeight(0);
                        hangarStopListView.setDividerHeight(0);
                        getListViewHeight(hangarListView);
                        getListViewHeight(hangarStopListView);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            //两个 flag 要结合使用，表示让应用内容占领状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //表示 Activity 全屏显示，且状态栏被隐藏覆盖 掉。
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //让状态栏和导航栏背景透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_airporthangar);
        initView();
        // Without a connection only a toast appears; nothing retries the request later.
        if (NetWorkUtils.isNetworkConnected(this)){
            getAirportHangarData();
        } else {
            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }

    public void initView(){
        noDataView = (RelativeLayout) findViewById(R.id.layout_nodatalistPager_hangar);
        backButton = (ImageButton)findViewById(R.id.button_airportHangar);
        hangarListView = (ListView) findViewById(R.id.hangar_listView);
        hangarStopListView = (ListView) findViewById(R.id.hangarStop_listView);
        scrollView = (ScrollView) findViewById(R.id.scrollView_airport_hangar);
        scrollView.requestDisallowInterceptTouchEvent(false);

        hangarList = new ArrayList<>();
        stopList = new ArrayList<>();

        airportId = getIntent().getStringExtra("airport_id");

        backButton.setOnClickListener(this);
    }

    public void getAirportHangarData(){
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();

        //机场停机柜接口编号：10024
        getParam.setMethodId("10024");
        try {
            if (airportId!=null&&airportId.length()>0){
                bodyParam.put("airport_id",airportId);
            }
            paramMap = getParam.getParamMap();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String results = OkHttpClientUtils.postKeyValuePair(AirportHangarActivity.this, "https://api.airport.example:9393/saas_api/api/common", paramMap,null);
                    // Replies shorter than 180 characters count as having no records and never
                    // reach Gson. For example, a 120-character reply posts what=1 and shows the
                    // toast.
                    if (results.length()<180){
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }else {
                        // Gson maps the JSON here directly. A syntax error posts what=1 and
                        // returns before any what=2 is sent.
                        Gson gson = new Gson();
                        try {
                            airportHangarBean = gson.fromJson(results,AirportHangarBean.class);
                        }catch (JsonSyntaxException e) {
                            mHandler.sendEmptyMessage(1);
                            return;
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        msg.obj = airportHangarBean;
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        }catch (JSONException e) {
            // Only JSONObject.put can throw here. When it does, no thread starts and the lists
            // stay empty.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_airportHangar:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sums every row's height plus the dividers and sets the total as the ListView's layout
     * height, so inside the ScrollView each list shows all its rows and the ScrollView does the
     * scrolling. Each row is built fresh by getView with no recycled view and measured with
     * measure(0,0), an unspecified spec, so it takes its natural size. Example: three rows of 120
     * px with divider 0 give 360 + 0 × 2 = 360 px. A null adapter leaves the height unchanged.
     */
    public void getListViewHeight(ListView myListView){
        ListAdapter listAdapter = myListView.getAdapter();
        int totalHeight = 0;
        if (listAdapter != null){
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i,null,myListView);
                listItem.measure(0,0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = myListView.getLayoutParams();
            // getCount() − 1 counts the gaps between rows. With an empty adapter it is −1, which
            // gives a height of 0 only because the divider was set to 0 beforehand.
            params.height = totalHeight + (myListView.getDividerHeight() * (listAdapter.getCount() - 1));
            myListView.setLayoutParams(params);
        }
    }
}
