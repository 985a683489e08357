/*
 * Shows an airport's infrastructure details. On create it checks connectivity, builds a request
 * through Md5Sign for method 10022 with the airport_id from the launching Intent, and posts it on
 * a worker thread. The worker parses the reply into an AirportBaseStructureBean and hands it to
 * mHandler as a what=1 message. The handler runs on the main thread and copies nine fields of the
 * bean's airport_basics into nine TextViews. initView must run before the request so that
 * airportId is set and the TextViews exist when the reply arrives.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;


import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportBaseStructureBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class AirportBaseStructureActivity extends Activity implements View.OnClickListener {

    private ImageButton backButton;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String,String> paramMap;
    /**
     * The worker thread writes this field, and the handler writes it again from msg.obj; the
     * handler's copy is the one displayed.
     */
    private AirportBaseStructureBean airportBaseStructureBean;

    /**
     * Read from the "airport_id" Intent extra in initView. It may be null, and then the request is
     * sent without an airport_id.
     */
    private String airportId;
    private TextView visualNavigation;
    private TextView weatherService;
    private TextView trafficControlService;
    private TextView chargeService;
    private TextView towerControlArea;
    private TextView rescueService;
    private TextView refuelingService;
    private TextView radioNavigationService;
    private TextView tower;

    /**
     * Created on the main thread in a field initializer, so it binds to the main Looper and
     * handleMessage runs where views may be touched. Only what=1 is handled; any other code goes
     * straight to super.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case 1:
                    airportBaseStructureBean = (AirportBaseStructureBean) msg.obj;
                    // A null bean or a missing body skips every update, so each TextView keeps the
                    // text the layout gave it.
                    if (airportBaseStructureBean == null || airportBaseStructureBean.getBody() == null){
                        break;
                    }

                    // Each of the nine blocks below follows one pattern: read one airport_basics
                    // field and show it, or show a placeholder when it is empty. The first two use
                    // "暂无信息" and the other seven use "无"; for example, an empty CHARGING_SERVICE
                    // shows "无" in chargeService.
                    String visualNavigationInfo = airportBaseStructureBean.getBody().getAirport_basics().getVISUAL_NAVIGATION_AIDS();
                    // Both tests are true exactly when the string is empty, so only "" picks the
                    // placeholder; a value of " " is shown as it is.
                    if (visualNavigationInfo.equals("")&&visualNavigationInfo.length()==0){
                        visualNavigation.setText("暂无信息");
                    }else {
                        visualNavigation.setText(visualNavigationInfo);
                    }

                    String weatherInfo = airportBaseStructureBean.getBody().getAirport_basics().getMETEOROLOGICAL_INFORMATION_SERVICE();
                    if (weatherInfo.equals("")&&weatherInfo.length()==0){
                        weatherService.setText("暂无信息");
                    }else {
                        weatherService.setText(weatherInfo);
                    }

                    String trafficControlInfo = airportBaseStructureBean.getBody().getAirport_basics().getAIR_TRAFFIC_CONTROL_SERVICE();
                    if (trafficControlInfo.equals("")&&trafficControlInfo.length()==0){
                        trafficControlService.setText("无");
                    }else {
                        trafficControlService.setText(trafficControlInfo);
                    }

                    String chargeInfo = airportBaseStructureBean.getBody().getAirport_basics().getCHARGING_SERVICE();
                    if (chargeInfo.equals("")&&chargeInfo.length()==0){
                        chargeService.setText("无");
                    }else {
                        chargeService.setText(chargeInfo);
                    }

                    String towerControlAreaInfo = airportBaseStructureBean.getBody().getAirport_basics().getTOWER_CONTROL_AREAS();
                    if (towerControlAreaInfo.equals("")&&towerControlAreaInfo.length()==0){
                        towerControlArea.setText("无");
                    }else {
                        towerControlArea.setText(towerControlAreaInfo);
                    }

                    String rescueInfo = airportBaseStructureBean.getBody().getAirport_basics().getFIRE_RESCUE_SERVICE();
                    if (rescueInfo.equals("")&&rescueInfo.length()==0){
                        rescueService.setText("无");
                    }else {
                        rescueService.setText(rescueInfo);
                    }
                    String refuelingInfo = airportBaseStructureBean.getBody().getAirport_basics().getREFUELING_SERVICE();
                    if (refuelingInfo.equals("")&&refuelingInfo.length()==0){
                        refuelingService.setText("无");
                    }else {
                        refuelingService.setText(refuelingInfo);
                    }
                    // The NAVIGATION_LANDING_FACILITY value goes into the view named
                    // radioNavigationService.
                    String navigationLandingInfo = airportBaseStructureBean.getBody().getAirport_basics().getNAVIGATION_LANDING_FACILITY();
                    if (navigationLandingInfo.equals("")&&navigationLandingInfo.length()==0){
                        radioNavigationService.setText("无");
                    }else {
                        radioNavigationService.setText(navigationLandingInfo);
                    }

                    String controlTowerInfo = airportBaseStructureBean.getBody().getAirport_basics().getCONTROL_TOWER();
                    if (controlTowerInfo.equals("")&&controlTowerInfo.length()==0){
                        tower.setText("无");
                    }else {
                        tower.setText(controlTowerInfo);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
        // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the guard;
        // older devices keep their default bars.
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

        setContentView(R.layout.activity_basestructure);
        // initView looks views up by id, so it has to follow setContentView.
        initView();
        // Without a connection only a toast appears and the views keep their layout text; nothing
        // retries the request later.
        if (NetWorkUtils.isNetworkConnected(this)){
            getAirportBaseStructureData();
        } else {
            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }

    public void initView(){
        backButton = (ImageButton)findViewById(R.id.button_airportBase);

        visualNavigation = (TextView)findViewById(R.id.airport_navigation);
        weatherService = (TextView)findViewById(R.id.airport_weather);
        trafficControlService = (TextView) findViewById(R.id.text_trafficService);
        chargeService = (TextView)findViewById(R.id.text_chargeService);
        towerControlArea = (TextView) findViewById(R.id.text_towerControl);
        rescueService = (TextView)findViewById(R.id.text_rescue);
        refuelingService = (TextView)findViewById(R.id.text_oilService);
        radioNavigationService = (TextView) findViewById(R.id.text_radioNavigation);
        tower = (TextView)findViewById(R.id.text_tower);

        airportId = getIntent().getStringExtra("airport_id");

        backButton.setOnClickListener(this);
    }

    /**
     * Fills the Md5Sign body with airport_id, sets method id 10022, and takes the parameter map.
     * It then posts the request off the main thread, since Android does not allow network calls
     * there. The result reaches the UI only through mHandler.
     */
    public void getAirportBaseStructureData(){
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();

        //机场基础设施接口编号：10022
        getParam.setMethodId("10022");
        try {
            // A null or empty id is left out of the body rather than sent as an empty value.
            if (airportId!=null&&airportId.length()>0){
                bodyParam.put("airport_id",airportId);
            }
            // Taken after setMethodId and the put, so the request is fully filled in by the time
            // the worker thread reads this field.
            paramMap = getParam.getParamMap();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String results = OkHttpClientUtils.postKeyValuePair(AirportBaseStructureActivity.this, "https://api.airport.example:9393/saas_api/api/common", paramMap,null);
                    airportBaseStructureBean = OkHttpClientUtils.parseReply(results, AirportBaseStructureBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    // The bean is sent even when it is null; the handler's null check covers that
                    // case.
                    msg.obj = airportBaseStructureBean;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }catch (JSONException e) {
            // Only JSONObject.put can throw here. When it does, no thread starts and the screen
            // stays unfilled.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_airportBase:
                finish();
                break;
            default:
                break;
        }
    }
}
