/*
 * Shows one airport's runway and taxiway details in two ListViews stacked inside a ScrollView.
 * onCreate sets up the window and views and reads the airport id from the launching Intent. If the
 * network is up, it then sends a signed request on a background thread. The parsed reply comes
 * back to the main thread through mHandler as message 1. The handler builds one adapter per list
 * from the reply's runway and taxiway lists, then sets each ListView to the full height of its
 * rows so that all rows show at once inside the ScrollView.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.ScrollView;
import android.widget.Toast;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportRunWayBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 机场跑道滑行道
 */
public class AirportRunWayActivity extends Activity implements View.OnClickListener{
    /**
     * Filled from getParam after the body object is complete, and read later by the background
     * thread when it posts the request.
     */
    private Map<String,String> paramMap;//存放请求提交参数
    /**
     * Body object taken from getParam; airport_id is put into it before paramMap is read.
     */
    private JSONObject bodyParam;
    private Md5Sign getParam ;//自定义，用于封装参数

    private AirportRunWayAdapter airportRunWayAdapter;
    private AirportTaxiWayAdapter airportTaxiWayAdapter;
    private ListView runWayListView;
    private ListView taxiWayListView;
    private List<String> runWaytitleList ;
    private List<String> taxiTitleList;
    private ImageButton backButton;
    private AirportRunWayBean airportRunWayBean;
    private List<AirportRunWayBean.BodyBean.AirportRunwayListBean> listBean;
    private List<AirportRunWayBean.BodyBean.AirportGlideListBean> taxiWayListBean;
    private String airportId;
    private ScrollView scrollView;
    /**
     * Created while the activity is built on the main thread, so handleMessage runs on that thread
     * and may touch views. Only what == 1 is handled; any other value goes straight to the
     * superclass.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 1:
                    // The bean is taken from the message, not the field, so the background
                    // thread's later write to airportRunWayBean cannot race with this read; a
                    // failed or malformed reply (no bean or no body) leaves the screen as it was.
                    airportRunWayBean = (AirportRunWayBean)msg.obj;
                    if (airportRunWayBean == null || airportRunWayBean.getBody() == null){
                        break;
                    }
                    //获取机场跑道数据
                    listBean = airportRunWayBean.getBody().getAirport_runway_list();
                    //获取机场滑行道数据
                    taxiWayListBean = airportRunWayBean.getBody().getAirport_glide_list();
                    // The adapter takes its row count from listBean; runWaytitleList is handed
                    // over alongside it.
                    airportRunWayAdapter = new AirportRunWayAdapter(AirportRunWayActivity.this,runWaytitleList,listBean);
                    runWayListView.setAdapter(airportRunWayAdapter);
                    runWayListView.setDividerHeight(0);

                    //加载滑行道数据
                    airportTaxiWayAdapter = new AirportTaxiWayAdapter(AirportRunWayActivity.this,taxiWayListBean);
                    taxiWayListView.setAdapter(airportTaxiWayAdapter);
                    taxiWayListView.setDividerHeight(0);
                    // Heights are set only after both adapters are attached and dividers are set
                    // to 0, because getListViewHeight reads each list's adapter and divider
                    // height.
                    getListViewHeight(runWayListView);
                    getListViewHeight(taxiWayListView);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature (Window.FEATURE_NO_TITLE);// 去掉标题栏  这句代码要放在句setContentView(R.layout.xxx);之前
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView (R.layout.activity_airportrunwayinfo);
        initView();
        // With no connection, only a toast is shown and no request is made, so both lists stay
        // empty.
        if (NetWorkUtils.isNetworkConnected(AirportRunWayActivity.this)){
            getAirportRunWayData();
        }else{
            Toast.makeText(AirportRunWayActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }

    public void initView(){
        backButton = (ImageButton)findViewById(R.id.button_airportRunWay);
        runWayListView = (ListView)findViewById(R.id.runWay_listView);
        taxiWayListView = (ListView)findViewById(R.id.taxiWay_listView);
        scrollView = (ScrollView)findViewById(R.id.scrollView_airport);
        scrollView.requestDisallowInterceptTouchEvent(false);
        // There are fourteen fixed row labels for the runway list and one for the taxiway list;
        // they are set here in code, not taken from the reply.
        runWaytitleList = new ArrayList<String>();
        taxiTitleList = new ArrayList<String>();
        runWaytitleList.add("起降方向");
        runWaytitleList.add("飞行区尺寸");
        runWaytitleList.add("跑道号码");
        runWaytitleList.add("可用起飞距离");
        runWaytitleList.add("升降带尺寸");
        runWaytitleList.add("可用起飞滑道距离");
        runWaytitleList.add("可用加速/停止距离");
        runWaytitleList.add("安全区尺寸");
        runWaytitleList.add("TLOF");
        runWaytitleList.add("可用着陆距离");
        runWaytitleList.add("最大使用机型");
        runWaytitleList.add("FATO");
        runWaytitleList.add("跑道尺寸");
        runWaytitleList.add("磁差");
        taxiTitleList.add("滑行道编号/宽度");

        Intent intent = getIntent();
        // This is null if the launching Intent has no "airport_id" extra; the request is then sent
        // without that field.
        airportId = intent.getStringExtra("airport_id");
        backButton.setOnClickListener(this);
    }

    /**
     * 获取机场跑道数据
     */
    public void getAirportRunWayData(){
        // A new Md5Sign is made on each call, and its body object is filled before its parameter
        // map is read.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10023");

        try{
            // airport_id is added to the body only when it is non-null and non-empty.
            if (airportId != null && airportId.length() > 0){
                bodyParam.put("airport_id",airportId);
            }
            paramMap = getParam.getParamMap();
            // The network call runs off the main thread, and its result reaches the views only
            // through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //调用封装好的网路访问
                    String json = OkHttpClientUtils.postKeyValuePair(AirportRunWayActivity.this,"https://api.runway-service.example:9393/saas_api/api/common",paramMap,null);
                    // An empty or unparsable response gives a null bean, which is still sent.
                    airportRunWayBean = OkHttpClientUtils.parseReply(json, AirportRunWayBean.class);
                    // obtainMessage ties the message to mHandler; what = 1 selects the only case
                    // that handleMessage acts on.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = airportRunWayBean;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }catch (JSONException e){
            // If putting airport_id fails, execution jumps here before the thread is created, so
            // no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_airportRunWay:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 动态设置ListView高度
     */
    public void getListViewHeight(ListView myListView){
        //动态设置ListView高度
        ListAdapter listAdapter = myListView.getAdapter();
        // Each row is measured with unspecified size (measure(0,0)) and the heights are summed.
        // Dividers between rows are added, and the total is set as the ListView height. For
        // example, three rows of 120px with divider height 0 give 360. getView gets a null
        // convertView, so every row is inflated anew just for measuring.
        if (listAdapter != null){
            int totalHeight = 0;
            for (int i=0; i<listAdapter.getCount(); i++ ){
                View listViewItem = listAdapter.getView(i,null,myListView);
                listViewItem.measure(0,0);
                totalHeight += listViewItem.getMeasuredHeight(); //测量高度
            }

            ViewGroup.LayoutParams params = myListView.getLayoutParams();
            // count rows have count - 1 dividers between them; with no rows and a divider height
            // of 0, the result is 0.
            params.height = totalHeight + (myListView.getDividerHeight() * (listAdapter.getCount() - 1));
            myListView.setLayoutParams(params);
        }
    }
}
