/*
 * Shows the full parameter sheet of one aircraft type. onCreate removes the title bar and, from
 * Android 5.0 on, lays the content under transparent status and navigation bars. It then binds 32
 * TextViews and reads plane_id from the Intent. When a network is present, getAircraftParamsData
 * posts a signed request with method 10032 and language cn on a worker thread. That thread always
 * sends message 1 carrying whatever parseReply returned. mHandler runs on the main thread, checks
 * the reply and copies each plane_param value into its TextView.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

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
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftTypeParamsBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class MoreAircraftParamsActivity extends Activity implements View.OnClickListener {

    /**
     * 左边后退按钮
     */
    private ImageButton backButton;

    /**
     * 机型名称
     */
    private TextView aircraftName;

    /**
     * 机型价格
     */
    private TextView planePrice;

    /**
     * 产地
     */
    private TextView whereProduce;
    /**
     * Bound to aircraft_level_number in initView and filled from PLANE_LEVEL in the handler.
     */
    private TextView planeLevel;

    /**
     * 机型更多参数
     */
    private TextView motorType;
    /**
     * Each TextView below is bound once in initView and written once per successful reply. Nothing
     * else changes their text.
     */
    private TextView motorNumber;
    private TextView whoProduce;
    private TextView planeLength;
    private TextView planeSpread;
    private TextView planeHeight;
    private TextView cabinLength;
    private TextView cabinWidth;
    private TextView cabinHeigth;
    private TextView luggageLength;
    private TextView humanNumber;
    private TextView motroP;
    private TextView oilType;
    private TextView cylinderNumber;
    private TextView pagerNumber;
    private TextView tboNumber;
    private TextView takeOffDistance;
    private TextView downDistance;
    private TextView mostHeight;
    private TextView flyRate;
    private TextView takeOffWeight;
    private TextView downWeight;
    private TextView emptyWeight;
    private TextView oilNormal;
    private TextView mostSpeed;
    private TextView normalSpeed;
    private TextView flyRange;
    private TextView smallSpeed;


    //网络请求所需的几个参数
    private JSONObject bodyParam;
    /**
     * Written on the main thread before the worker starts and read inside run, so Thread.start
     * orders the write before the read.
     */
    private Map<String, String> paramMap;
    /**
     * A new instance is made on each getAircraftParamsData call.
     */
    private Md5Sign getParam;
    /**
     * The worker thread assigns the parsed reply here, and the handler assigns it again from
     * msg.obj. The values it shows are the ones carried by the message.
     */
    private AircraftTypeParamsBean aircraftTypeParamsBean;

    //机型id
    private String plane_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView; Android throws if one is
        // requested after the content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {        //Android 5.0 以上的状态栏透明
            Window window = getWindow();
            // The translucent flags are cleared because setStatusBarColor and
            // setNavigationBarColor only take effect without them and with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //使得View可以延伸到状态栏，并且会让View认为状态栏一直存在
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The transparent bars let the layout drawn beneath them show through. Below Android
            // 5.0 this block is skipped and the default bars stay.
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_aircrafttypemoreinfo);
        // initView must come before the fetch: it binds the TextViews the handler writes and sets
        // plane_id, which the request body needs.
        initView();
        //连接网络
        if (NetWorkUtils.isNetworkConnected(this)) {
            getAircraftParamsData();
        } else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Several field names differ from the ids they bind: planeLength uses aircraft_cabinHeight,
     * cabinLength uses aircraft_passengerHeight and cabinHeigth uses aircraft_cabinWidth. When
     * changing the layout, follow the id, not the field name.
     */
    public void initView() {
        backButton = (ImageButton) findViewById(R.id.button_aircraftMore);
        aircraftName = (TextView) findViewById(R.id.aircraft_name);
        planePrice = (TextView) findViewById(R.id.aircraft_price);
        whereProduce = (TextView) findViewById(R.id.where_produce);
        planeLevel = (TextView) findViewById(R.id.aircraft_level_number);
        motorType = (TextView) findViewById(R.id.aircraft_motor);
        motorNumber = (TextView) findViewById(R.id.aircraft_motor_number);
        whoProduce = (TextView) findViewById(R.id.aircraft_who_produce);
        planeLength = (TextView) findViewById(R.id.aircraft_cabinHeight);
        planeSpread = (TextView) findViewById(R.id.aircraft_span);
        planeHeight = (TextView) findViewById(R.id.aircraft_heightNumber);
        cabinLength = (TextView) findViewById(R.id.aircraft_passengerHeight);
        cabinWidth = (TextView) findViewById(R.id.aircraft_passenger_width);
        cabinHeigth = (TextView) findViewById(R.id.aircraft_cabinWidth);
        luggageLength = (TextView) findViewById(R.id.aircraft_passenger_luggage);
        humanNumber = (TextView) findViewById(R.id.aircraft_busload);
        motroP = (TextView) findViewById(R.id.aircraft_motor_p);
        oilType = (TextView) findViewById(R.id.aircraft_oid_type);
        cylinderNumber = (TextView) findViewById(R.id.aircraft_cylinder);
        pagerNumber = (TextView) findViewById(R.id.aircraft_paddle);
        tboNumber = (TextView) findViewById(R.id.aircraft_tbo);
        takeOffDistance = (TextView) findViewById(R.id.aircraft_distance);
        downDistance = (TextView) findViewById(R.id.aircraft_distance_dowm);
        mostHeight = (TextView) findViewById(R.id.aircraft_ceiling);
        flyRate = (TextView) findViewById(R.id.aircraft_rate_climb);
        takeOffWeight = (TextView) findViewById(R.id.aircraft_weight);
        downWeight = (TextView) findViewById(R.id.aircraft_weight_down);
        emptyWeight = (TextView) findViewById(R.id.aircraft_weight_empty);
        oilNormal = (TextView) findViewById(R.id.aircraft_oil_number);
        mostSpeed = (TextView) findViewById(R.id.aircraft_spree_best);
        normalSpeed = (TextView) findViewById(R.id.aircraft_spread_normal);
        flyRange = (TextView) findViewById(R.id.aircraft_fly_range);
        smallSpeed = (TextView) findViewById(R.id.aircraft_lost_spread);

        // A missing or empty extra leaves plane_id null or empty, and the request then goes out
        // without a plane_id key.
        plane_id = this.getIntent().getStringExtra("plane_id");
        backButton.setOnClickListener(this);
    }

    public void getAircraftParamsData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10032");
        try {
            // plane_id is added only when it is non-empty, while language is always set to cn.
            if (plane_id != null && plane_id.length() > 0)
                bodyParam.put("plane_id", plane_id);
            bodyParam.put("language", "cn");
            // The map is taken after the method id and both body fields are set, so it is fetched
            // from the finished request.
            paramMap = getParam.getParamMap();
            // The post blocks, so it runs off the main thread and hands its result back only
            // through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(
                            MoreAircraftParamsActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // Unlike the video list, this screen does no reply-length check. Every reply
                    // is parsed and passed on as message 1, and a null result is caught by the
                    // handler's checks.
                    aircraftTypeParamsBean = OkHttpClientUtils.parseReply(jsonString, AircraftTypeParamsBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = aircraftTypeParamsBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            // If a put fails, no thread starts and no message is sent, so every field keeps its
            // layout text.
            e.printStackTrace();
        }
    }

    /**
     * Fills every text field from the plane_param object, in no required order. A failed, short or
     * unreadable reply (no bean, body or plane_param) leaves the fields as they were.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    aircraftTypeParamsBean = (AircraftTypeParamsBean) msg.obj;
                    if (aircraftTypeParamsBean == null || aircraftTypeParamsBean.getBody() == null || aircraftTypeParamsBean.getBody().getPlane_param() == null) {
                        break;
                    }
                    // Each plane_param getter feeds exactly one TextView. For example, PLANE_WIDTH
                    // goes to planeSpread, BAGGAGE_NUM to luggageLength and ENGINE_HP to motroP.
                    // PLANE_HEIGHT is written last, to planeHeight.
                    aircraftName.setText(aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_CN_NAME());
                    planePrice.setText(aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_MSRP());
                    whereProduce.setText(aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_NATION());
                    planeLevel.setText(aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_LEVEL());
                    motorType.setText(aircraftTypeParamsBean.getBody().getPlane_param().getENGINE_TYPE());
                    motorNumber.setText(aircraftTypeParamsBean.getBody().getPlane_param().getENGINE_MODEL());
                    whoProduce.setText(aircraftTypeParamsBean.getBody().getPlane_param().getENGINE_MAKER());
                    planeLength.setText(aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_LENGTH());
                    planeSpread.setText(aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_WIDTH());
                    cabinLength.setText(aircraftTypeParamsBean.getBody().getPlane_param().getCABIN_LENGTH());
                    cabinWidth.setText(aircraftTypeParamsBean.getBody().getPlane_param().getCABIN_WIDTH());
                    cabinHeigth.setText(aircraftTypeParamsBean.getBody().getPlane_param().getCABIN_HEIGHT());
                    luggageLength.setText(aircraftTypeParamsBean.getBody().getPlane_param().getBAGGAGE_NUM());
                    humanNumber.setText(aircraftTypeParamsBean.getBody().getPlane_param().getPASSENGER_NUM());
                    motroP.setText(aircraftTypeParamsBean.getBody().getPlane_param().getENGINE_HP());
                    oilType.setText(aircraftTypeParamsBean.getBody().getPlane_param().getFUEL_TYPE());
                    cylinderNumber.setText(aircraftTypeParamsBean.getBody().getPlane_param().getCYLINDER_NUM());
                    pagerNumber.setText(aircraftTypeParamsBean.getBody().getPlane_param().getBLADE_NUM());
                    tboNumber.setText(aircraftTypeParamsBean.getBody().getPlane_param().getTBO());
                    takeOffDistance.setText(aircraftTypeParamsBean.getBody().getPlane_param().getTAKEOFF_DISTANCE());
                    downDistance.setText(aircraftTypeParamsBean.getBody().getPlane_param().getLANDING_DISTANCE());
                    mostHeight.setText(aircraftTypeParamsBean.getBody().getPlane_param().getCEILING());
                    flyRate.setText(aircraftTypeParamsBean.getBody().getPlane_param().getCLIMB_RATE());
                    takeOffWeight.setText(aircraftTypeParamsBean.getBody().getPlane_param().getMAX_TAKEOFF_WEIGHT());
                    downWeight.setText(aircraftTypeParamsBean.getBody().getPlane_param().getMAX_LANDING_WEIGHT());
                    emptyWeight.setText(aircraftTypeParamsBean.getBody().getPlane_param().getEMPTY_WEIGHT());
                    oilNormal.setText(aircraftTypeParamsBean.getBody().getPlane_param().getSTANDARD_FUEL_AMOUNT());
                    mostSpeed.setText(aircraftTypeParamsBean.getBody().getPlane_param().getMAX_CRUISING_SPEED());
                    normalSpeed.setText(aircraftTypeParamsBean.getBody().getPlane_param().getCRUISING_SPEED());
                    flyRange.setText(aircraftTypeParamsBean.getBody().getPlane_param().getVOYAGE());
                    smallSpeed.setText(aircraftTypeParamsBean.getBody().getPlane_param().getSTALL_SPEED());
                    planeHeight.setText(aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_HEIGHT());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button only closes this screen; a reply arriving afterwards is still
            // delivered to mHandler.
            case R.id.button_aircraftMore:
                finish();
                break;
        }
    }
}
