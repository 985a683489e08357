/*
 * Lets the user correct a company's map position. The stored coordinates arrive as string extras,
 * and the map opens centred on them at zoom 18 with a marker. Every camera move records the new
 * centre in userLongitude and userLatitude. On submit, that centre is compared with the original
 * point; if it moved, a text giving the old and new coordinates is posted on a background thread
 * through Md5Sign and OkHttpClientUtils. The reply reaches handler on the main thread as what 3,
 * and the screen closes on success. The activity is also the map's location source, running an
 * AMap location client while the map keeps it activated.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 企业纠错
 */


public class CompanyMapWrongActivity extends Activity implements LocationSource, View.OnClickListener, AMapLocationListener, AMap.OnCameraChangeListener {

    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private Button tijiaoInfo;
    private TextView textAddress;
    /**
     * The original coordinates are kept as the intent's strings. They are parsed again at submit
     * time and quoted as they are in the error text.
     */
    private String longitude, latitude,ADDRESS, COMPANY_NAME;
    private LatLng latlng;
    private String user_id;

    private PersonalInfoReviseBean personalInfoReviseBean;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private Md5Sign getParam;
    /**
     * error_title is fixed. error_content is built in onClick just before putMapWrongData reads
     * it.
     */
    private String error_title="企业纠错-地图位置错误",error_content,company_id;

    /**
     * The map hands this listener over in activate and deactivate clears it. Location fixes are
     * forwarded only while it is set.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private MarkerOptions markerOption;
    private AMapLocationClientOption mLocationOption;
    private ImageButton backButton;
    /**
     * The current camera centre, written only by onCameraChange. Both hold 0.0 until that callback
     * first runs.
     */
    private double userLongitude;
    private double userLatitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 用于实现状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
            // transparent bar colours below take effect. The layout flags let the content draw
            // underneath both bars.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        }
        setContentView(R.layout.activity_companymapwrong);
        // initView must come first because it finds mapView and builds latlng. mapView.onCreate
        // then receives the saved state before init asks it for the map.
        initView();
        mapView.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化实例对象，实现相关操作
     */
    public void initView() {
        SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
        // This is an empty string when no user is saved, and putMapWrongData then leaves user_id
        // out.
        user_id = config.getString("user_id", "");

        textAddress=(TextView)findViewById(R.id.text_airportCityAddress_company);
        tijiaoInfo=(Button)findViewById(R.id.button_tijiaozuobiao_company);
        tijiaoInfo.setOnClickListener(this);
        backButton=(ImageButton)findViewById(R.id.button_mapPosition_company);
        backButton.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.mapWrong_company);

        Intent intent = getIntent();
        longitude = intent.getStringExtra("longitude");  //经度
        latitude = intent.getStringExtra("latitude");
        ADDRESS=intent.getStringExtra("ADDRESS");
        COMPANY_NAME=intent.getStringExtra("COMPANY_NAME");
        company_id=intent.getStringExtra("company_id");

        textAddress.setText(ADDRESS);

        // LatLng takes latitude first. A missing extra makes parseDouble throw
        // NullPointerException, and a non-numeric one throws NumberFormatException, so the
        // activity fails in onCreate.
        latlng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.button_mapPosition_company:
                finish();
                break;
            case R.id.button_tijiaozuobiao_company:
                // The map gives its centre back rounded, so the points are compared to about a metre.
                if(Math.abs(userLongitude - Double.parseDouble(longitude)) > 0.00001 || Math.abs(userLatitude - Double.parseDouble(latitude)) > 0.00001) {
                        // The old point comes from the intent strings and the new one from the
                        // doubles in Java's default formatting, e.g.
                        // 经纬度由116.3974,39.9087,修改为116.39752,39.9087.
                        error_content = "企业名称：" + COMPANY_NAME + "企业ID:" + company_id + "经纬度由" + longitude + "," + latitude + ",修改为" + userLongitude + "," + userLatitude;

                        // When offline, only a toast is shown and nothing is sent; the user can
                        // press again later.
                        if (NetWorkUtils.isNetworkConnected(CompanyMapWrongActivity.this)) {
                        putMapWrongData();
                    } else {
                        Toast.makeText(CompanyMapWrongActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // Reached when both differences are at most 0.00001 degrees.
                    Toast.makeText(CompanyMapWrongActivity.this, "纠正经纬度与原经纬度相同！", Toast.LENGTH_SHORT).show();
                }

        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The guard makes map setup run once per instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            // This listener feeds onCameraChange, which is the only source of the coordinates
            // onClick compares and submits.
            aMap.setOnCameraChangeListener(this);


            //设置地图设置的对象
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScaleControlsEnabled(true);//设置地图比例尺是否显示
            mUiSettings.setCompassEnabled(true);
            mUiSettings.setScrollGesturesEnabled(true);//设置地图是否可以移动
            mUiSettings.setZoomGesturesEnabled(true);//设置地图是否可以缩放
            mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);//设置地图Logo显示在底部左边


            // Registering the activity as location source makes the map call activate and
            // deactivate when the location layer is used.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18));

            mUiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            // When offline, the camera is still centred on the company, but no marker is drawn.
            if (NetWorkUtils.isNetworkConnected(CompanyMapWrongActivity.this)) {
                addMarkersToMap();
            } else {
                Toast.makeText(CompanyMapWrongActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        // The marker can be dragged, but the submitted point is the camera centre, not this
        // marker's position.
        markerOption = new MarkerOptions()
                .title("标记点名称")
                .snippet("标记点名称")
                .icon(BitmapDescriptorFactory.
                        fromResource(R.mipmap.image_mappositionpoint))
                .position(latlng)
                .draggable(true);// 设置marker可拖拽
        aMap.addMarker(markerOption);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to be handed each activity lifecycle call. Resume, pause, save and destroy
        // are forwarded from the matching methods here.
        mapView.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            // An error code of 0 means a good fix. Any other code is only logged, so the blue
            // location dot is simply not updated.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // A client is created only when none exists, so a repeated activate keeps one client and
        // just swaps the listener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // 设置定位精度
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Fixes arrive through onLocationChanged on this activity, which was set as the
            // client's listener above.
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The client is stopped, released and nulled, so a later activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // This fires as the map moves, and each call overwrites the stored point. onClick uses
        // whatever centre was reported last.
        LatLng latLng = cameraPosition.target;
        userLongitude = latLng.longitude;
        userLatitude = latLng.latitude;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {


    }

    /**
     * The handler is created while the activity is built on the main thread, so handleMessage runs
     * there and may show toasts and finish.
     */
    @SuppressWarnings("unchecked")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    personalInfoReviseBean = (PersonalInfoReviseBean) msg.obj;
                    // Success is judged by the body's msg text equalling 请求成功. A null bean or body
                    // counts as failure and leaves the screen open for another try.
                    if (personalInfoReviseBean != null && personalInfoReviseBean.getBody() != null && "请求成功".equals(personalInfoReviseBean.getBody().getMsg())) {
                        Toast.makeText(CompanyMapWrongActivity.this, "地理位置纠错信息已提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else {
                        Toast.makeText(CompanyMapWrongActivity.this, "地理位置纠错信息提交未成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fields go into the JSONObject from getBodyParams before getParamMap is called, and empty
     * values are left out of the body.
     */
    public void putMapWrongData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10063");

        try {
            if (error_title != null && error_title.length() > 0) {
                bodyParam.put("error_title", error_title);
            }
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            if (error_content != null && error_content.length() > 0) {
                bodyParam.put("error_content", error_content);
            }
            paramMap = getParam.getParamMap();
            // The network call runs off the main thread. Its parsed reply is always posted as what
            // 3, even when null, and handler then reports failure.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://api.example:9393/saas_api/api/common";
                    String json = OkHttpClientUtils.postKeyValuePair(CompanyMapWrongActivity.this, url, paramMap, null);
                    personalInfoReviseBean = OkHttpClientUtils.parseReply(json, PersonalInfoReviseBean.class);
                    Message mgs = handler.obtainMessage();
                    mgs.what = 3;
                    mgs.obj = personalInfoReviseBean;
                    handler.sendMessage(mgs);//向主线程发送转递的消息
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
