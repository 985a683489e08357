/*
 * Lets the user correct an airport's map position and submits the correction as an error report.
 * The airport's coordinates, name, ID and address arrive as intent extras. The map opens on that
 * point at zoom 18 with a marker there, and every camera move stores the new map centre. On the
 * confirm button, the centre is compared with the original point; if it differs and the network is
 * up, a signed request is posted on a background thread. The parsed reply returns to the main
 * thread through the handler, which shows the outcome and closes the screen on success.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.content.Intent;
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
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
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
 * 此为机场详情点，地图中心位置
 */

public class MapWrongActivity extends Activity implements LocationSource, View.OnClickListener,
        AMapLocationListener, AMap.OnCameraChangeListener {
    private MapView mapView;
    private AMap aMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    private ImageButton backButton;
    //确认按钮
    private Button tijiaoInfo;
    /**
     * Original airport point, built from the latitude and longitude extras and used for both the
     * initial camera position and the marker.
     */
    private LatLng latlng;
    private String ADDRESS, longitude, latitude, AIRPORT_NAME, AIRPORT_ID, user_id;
    private TextView textAddress;
    /**
     * Current map centre, written only by onCameraChange. Both hold 0.0 until it first runs, and
     * these values, not the marker's, are what gets submitted.
     */
    private double userLatitude, userLongitude;
    private MarkerOptions markerOption;
    private UiSettings mUiSettings;
    //提交经纬度信息参数
    private String error_title, error_content;
    private Md5Sign getParam;
    private Map<String, String> paramMap;
    private JSONObject bodyParam;
    private PersonalInfoReviseBean personalInfoReviseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed title of every report sent from this screen.
        this.error_title = "机场纠错-地图位置错误";
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From Lollipop on, content is laid out beneath the status and navigation bars, and both
        // bars are made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clear translucent status and navigation flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Transparent status and navigation bars
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // The requestWindowFeature call above must come before setContentView, since Android
        // throws if a window feature is requested after content is set.
        setContentView(R.layout.activity_mapwrong);
        // initView must run before mapView.onCreate because it assigns mapView. It must also run
        // before init because setUpMap needs latlng.
        initView();
        //必须要写
        mapView.onCreate(savedInstanceState);
        //获取地图对象
        init();
    }

    public void initView() {
        // The empty default means no user_id is put in the report when none is stored.
        user_id = getSharedPreferences("config", MODE_PRIVATE).getString("user_id", "");
        textAddress = (TextView) findViewById(R.id.text_airportCityAddress);
        tijiaoInfo = (Button) findViewById(R.id.button_tijiaozuobiao);
        tijiaoInfo.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.button_mapPosition);
        backButton.setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.mapWrong);
        Intent intent = getIntent();
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        ADDRESS = intent.getStringExtra("ADDRESS");
        AIRPORT_NAME = intent.getStringExtra("AIRPORT_NAME");
        AIRPORT_ID = intent.getStringExtra("AIRPORT_ID");
        textAddress.setText(ADDRESS);
        // Both extras must be present decimal strings, because Double.parseDouble throws on null
        // or unparsable text. LatLng takes latitude first.
        latlng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_mapPosition:
                this.finish();
                break;
            case R.id.button_tijiaozuobiao:
                // The map gives its centre back rounded, so the points are compared to about a metre.
                if (Math.abs(userLongitude - Double.parseDouble(longitude)) > 0.00001 || Math.abs(userLatitude - Double.parseDouble(latitude)) > 0.00001) {
                    // Records the old and new points as longitude,latitude pairs, e.g.
                    // 经纬度由116.5,39.9,修改为116.50002,39.9.
                    this.error_content = "机场名称：" + AIRPORT_NAME + "机场ID:" + AIRPORT_ID + "经纬度由" + longitude + "," +
                            latitude + ",修改为" + userLongitude + "," + userLatitude;
                    if (NetWorkUtils.isNetworkConnected(MapWrongActivity.this)) {
                        putMapWrongData();
                    } else {
                        Toast.makeText(MapWrongActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MapWrongActivity.this, "纠正经纬度与原经纬度相同！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void init() {
        // The null check makes the map setup below run only once per map object.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScaleControlsEnabled(true);
            mUiSettings.setCompassEnabled(true);
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setLogoPosition(0);
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this activity as the location source makes the map call activate and
        // deactivate on it.
        aMap.setLocationSource(this);// 设置定位监听
        // Centres the camera on the airport at zoom level 18 before any marker is placed.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18));
        // 设置默认定位按钮是否显示
        mUiSettings.setMyLocationButtonEnabled(true);
        // Without a network the marker is not added, though the camera has already been moved.
        if (NetWorkUtils.isNetworkConnected(MapWrongActivity.this)) {
            addMarkersToMap();// 往地图上添加marker
        } else {
            Toast.makeText(MapWrongActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    private void addMarkersToMap() {
        // 设置图钉
        markerOption = new MarkerOptions().title("标记点名称").snippet("标记点名称")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.image_mappositionpoint))
                .position(latlng)
                .draggable(true);
        // The marker is draggable, but its position is never read back; the report uses the camera
        // centre instead.
        aMap.addMarker(markerOption);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each of these lifecycle calls forwarded to it to manage its own
        // rendering and saved state.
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

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only error code 0 counts as a fix and is passed on so the map draws the location dot.
        // Other codes are logged with their code and text. Nothing is done once deactivate has
        // cleared mListener.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only once, so a later activate while one exists just replaces the
        // listener. High accuracy mode is set before startLocation so that the option is in effect
        // when locating starts.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // Stops and destroys the client; the field is then cleared so the next activate
            // creates a fresh one.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 地图移动时记录中心点经纬度
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LatLng newLatLng = cameraPosition.target;
        // Called repeatedly during a move, so these fields hold the latest centre reported.
        userLongitude = newLatLng.longitude;
        userLatitude = newLatLng.latitude;
    }

    /**
     * 地图停止移动状态
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    public void putMapWrongData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10063");
        try {
            // Null or empty fields are left out of the body, so user_id is omitted when
            // preferences held none.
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
            // The POST runs off the main thread. Its result goes to the handler rather than
            // touching the UI here, because Toast and finish belong on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = OkHttpClientUtils.postKeyValuePair(MapWrongActivity.this, "https://saas.example:9393/saas_api/api/common", paramMap, null);
                    // Gson returns null for an empty response, and an unparsable one gives null
                    // too; the handler then shows that the report was not sent.
                    personalInfoReviseBean = OkHttpClientUtils.parseReply(response, PersonalInfoReviseBean.class);
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = personalInfoReviseBean;
                    handler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            // A JSON failure is only printed: the thread never starts, so no request is sent and
            // the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Message code 3 is the only code handled. It is sent by putMapWrongData with the parsed
     * response as obj.
     */
    private Handler handler = new Handler() {
        // The handler is created in a field initializer with no looper argument, on the main
        // thread, so its messages are handled on the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Only a body message exactly equal to "请求成功" counts as success and closes the
                    // screen. Any other text, or no reply, keeps the user here to retry.
                    personalInfoReviseBean = (PersonalInfoReviseBean) msg.obj;
                    if (personalInfoReviseBean != null && personalInfoReviseBean.getBody() != null && "请求成功".equals(personalInfoReviseBean.getBody().getMsg())) {
                        Toast.makeText(MapWrongActivity.this, "地理位置纠错信息已提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(MapWrongActivity.this, "地理位置纠错信息提交未成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
