/*
 * Shows one airport's details, picked by the airport_id intent extra, and lets the user follow it,
 * share it and open related screens. Three requests run on background threads and each posts its
 * parsed reply to mHandler with what code 1, 2 or 3. The handler then updates the views on the
 * main thread. The order is fixed: onCreate starts the details request; its reply (code 1) fills
 * the views and fields and then starts the follow-status request; that reply (code 2) sets
 * followOrNo. A follow click sends a type chosen from followOrNo, and its reply (code 3) flips the
 * flag and the icon. Several click cases do nothing until airportDetailsBean holds a reply with a
 * body.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.ConstantsValue;
import xsj.com.tonghanghulian.ui.main.MapActivity;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportDetailsBean;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.UpLoadPhotoActivity;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.utils.umengshare.Defaultcontent;

/**
 * Handles the clicks of the views registered in initView through onClick, which dispatches by view
 * id; the share board's platform pick has its own listener.
 */
public class AirportDetailsActivity extends Activity implements View.OnClickListener {
    private ImageButton backButton, pictureStorage, baseStructure, runWayInfo, hangarInfo, callAirportPhone, weatherButton, mapButton, followButton, moreAirportInfo;
    private RelativeLayout errorRecovery, uploadPhoto;
    /**
     * Taken from the airport_id intent extra. It keys the details, follow-status and follow
     * requests, is passed to the sub-screens, and is appended to the share link. When it is null
     * or empty, the airport key is left out of the request bodies.
     */
    private String airportId;
    private TextView airportName, airportType, airportLevel, airportAddress, airportPhone;
    private ImageView imageViewTop;
    /**
     * Holds the last details reply. The worker thread sets it, and the handler sets it again,
     * resetting it to null when the reply or its body is missing; the null guards in onClick test
     * this field.
     */
    private AirportDetailsBean airportDetailsBean;
    /**
     * paramMap, getParam and bodyParam are shared by all three requests; each request method
     * replaces them before starting its thread.
     */
    private Map<String, String> paramMap;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private ShareBoardConfig config;

    /**
     * Filled in by the handler: kilometres with two decimals plus a Km suffix, or a fixed
     * no-distance text when coordinates are missing.
     */
    private String DISTANCE;
    private String MEAN_SEA_LEVEL;
    /**
     * Copied from the details reply in the handler so they can be forwarded as extras to the
     * more-info screen.
     */
    private String POSITION, AIRPORT_LEVEL, FLIGHT_TYPE, ISNIGHT_FLIGHT, REGION, CITYID, CITY_COORDS, ADDRESS, TELEPHONE, EMAIL, LICENCE_VALIDITY;

    /**
     * personalInfoReviseBean holds the follow-status reply and personalInfoReviseBean2 holds the
     * follow-toggle reply.
     */
    private PersonalInfoReviseBean personalInfoReviseBean, personalInfoReviseBean2;
    /**
     * follow_type is always "1" in this class. type is set to "1" or "0" in onClick just before
     * putFollowAirportData reads it. user_id comes from the config preferences and defaults to
     * empty, in which case it is left out of request bodies.
     */
    private String follow_id, follow_type = "1", user_id, type;
    /**
     * True while the airport is shown as followed; it is set from the status reply and flipped
     * after a successful toggle. It starts false, so a click before the status reply arrives sends
     * type "0".
     */
    private boolean followOrNo;
    private String AIRPORT_NAME, LONGITUDE, LATITUDE;
    /* 分享*/
    //integration of UMeng libraries
    private ShareAction mShareAction;
    /**
     * Reports share outcomes; see CustomShareListener.
     */
    private UMShareListener mShareListener;
    private RelativeLayout shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which is why it comes first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //5.0以上修改状态栏,实现沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On API 21 and up, the translucent flags are cleared and the layout is extended under
            // the status and navigation bars, so the bars can instead be given a transparent
            // colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置系统UI元素的显示方式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor and setNavigationBarColor only take effect when this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置statusBar为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置navigation为透明
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_airportdetails);
        // initView has to run before the request because it reads airportId from the intent, and
        // getAirportDetailsData puts that id into the body.
        initView();
        // With no connection, no request is made, airportDetailsBean stays null and the guarded
        // buttons do nothing.
        if (NetWorkUtils.isNetworkConnected(AirportDetailsActivity.this)) {
            getAirportDetailsData();
        } else {
            Toast.makeText(AirportDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics calls are paired: page start and session resume here, page end and session
        // pause in onPause, under the same page name.
        MobclickAgent.onPageStart("AirportDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AirportDetailsActivity");
        MobclickAgent.onPause(this);
    }

    public void initView() {
        //友盟分享
        shareButton = (RelativeLayout) findViewById(R.id.share_airport);
        shareButton.setOnClickListener(this);
        mShareListener = new CustomShareListener(this);
        // The share board lists six platforms. Picking one builds a fresh ShareAction: its text
        // and target URL are the airport link prefix plus airportId, its title is the airport name
        // and its media is the airport image URL. The board is opened only when airportDetailsBean
        // is non-null.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                new ShareAction(AirportDetailsActivity.this).withText(Defaultcontent.airportDetailsLink + airportId).setPlatform(share_media).withTargetUrl(Defaultcontent.airportDetailsLink + airportId).withTitle(airportDetailsBean.getBody().getAirport_detail()
                        .getAIRPORT_NAME()).setCallback(mShareListener).withMedia(new UMImage(AirportDetailsActivity.this, airportDetailsBean.getBody().getAirport_detail().getIMG_URL())).share();

            }
        });
        weatherButton = (ImageButton) findViewById(R.id.search_weather_Airport);
        mapButton = (ImageButton) findViewById(R.id.map_Button);
        mapButton.setOnClickListener(this);
        // Read once while the views are set up; it is an empty string when the key is absent.
        user_id = getSharedPreferences("config", Context.MODE_PRIVATE).getString("user_id", "");
        followButton = (ImageButton) findViewById(R.id.followButton_airport);
        uploadPhoto = (RelativeLayout) findViewById(R.id.uploadPhoto_airport);
        backButton = (ImageButton) findViewById(R.id.imageButton_airportDetails);
        pictureStorage = (ImageButton) findViewById(R.id.picture_airportStorage);
        baseStructure = (ImageButton) findViewById(R.id.search_company_buttonAirport);
        runWayInfo = (ImageButton) findViewById(R.id.search_airstrip);
        hangarInfo = (ImageButton) findViewById(R.id.search_hangar);
        callAirportPhone = (ImageButton) findViewById(R.id.call_airportPhone);
        errorRecovery = (RelativeLayout) findViewById(R.id.error_recovery);
        imageViewTop = (ImageView) findViewById(R.id.imageAirport_top);
        airportName = (TextView) findViewById(R.id.details_airportName);
        airportType = (TextView) findViewById(R.id.details_airportType);
        airportLevel = (TextView) findViewById(R.id.details_airportLevel);
        airportAddress = (TextView) findViewById(R.id.text_addressAirport);
        airportPhone = (TextView) findViewById(R.id.details_phoneNumberAirport);
        moreAirportInfo = (ImageButton) findViewById(R.id.moreAirportInfo);
        Intent airportIdIntent = getIntent();
        // May be null if the extra is missing; the request methods then send no airport or follow
        // id.
        airportId = airportIdIntent.getStringExtra("airport_id");
        pictureStorage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreAirportInfo.setOnClickListener(this);
        baseStructure.setOnClickListener(this);
        runWayInfo.setOnClickListener(this);
        hangarInfo.setOnClickListener(this);
        errorRecovery.setOnClickListener(this);
        callAirportPhone.setOnClickListener(this);
        uploadPhoto.setOnClickListener(this);
        followButton.setOnClickListener(this);
        weatherButton.setOnClickListener(this);
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs on the main thread and
     * may touch views. The worker threads only post messages to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after finish() are dropped, so the views of a closing activity
            // are not updated.
            if (isFinishing()) {
                return;
            }
            // 1 is the details reply, 2 the follow-status reply and 3 the follow-toggle reply; any
            // other code only reaches the superclass.
            switch (msg.what) {
                case 1:
                    airportDetailsBean = (AirportDetailsBean) msg.obj;
                    // A failed or unparsed reply leaves the bean null, which keeps the guarded
                    // click cases inert. The follow-status request is then not started either.
                    if (airportDetailsBean == null || airportDetailsBean.getBody() == null) {
                        airportDetailsBean = null;
                        break;
                    }
                    // Glide shows the default placeholder image until the top image loads.
                    Glide.with(AirportDetailsActivity.this).load(airportDetailsBean.getBody().getAirport_detail().getIMG_URL()).placeholder(R.mipmap.image_default).into(imageViewTop);
                    airportName.setText(airportDetailsBean.getBody().getAirport_detail().getAIRPORT_NAME());
                    airportType.setText(airportDetailsBean.getBody().getAirport_detail().getAIRPORT_TYPE());
                    airportLevel.setText(airportDetailsBean.getBody().getAirport_detail().getAIRPORT_LEVEL());
                    airportAddress.setText(airportDetailsBean.getBody().getAirport_detail().getADDRESS());
                    airportPhone.setText(airportDetailsBean.getBody().getAirport_detail().getTELEPHONE());
                    // These copies feed only the more-info extras; the other click cases read the
                    // bean directly.
                    AIRPORT_NAME = airportDetailsBean.getBody().getAirport_detail().getAIRPORT_NAME();
                    LONGITUDE = airportDetailsBean.getBody().getAirport_detail().getLONGITUDE();
                    LATITUDE = airportDetailsBean.getBody().getAirport_detail().getLATITUDE();
                    MEAN_SEA_LEVEL = airportDetailsBean.getBody().getAirport_detail().getMEAN_SEA_LEVEL();
                    POSITION = airportDetailsBean.getBody().getAirport_detail().getPOSITION();
                    AIRPORT_LEVEL = airportDetailsBean.getBody().getAirport_detail().getAIRPORT_LEVEL();
                    FLIGHT_TYPE = airportDetailsBean.getBody().getAirport_detail().getFLIGHT_TYPE();
                    ISNIGHT_FLIGHT = airportDetailsBean.getBody().getAirport_detail().getISNIGHT_FLIGHT();
                    REGION = airportDetailsBean.getBody().getAirport_detail().getREGION();
                    CITYID = airportDetailsBean.getBody().getAirport_detail().getCITYID();
                    CITY_COORDS = airportDetailsBean.getBody().getAirport_detail().getCITY_COORDS();
                    ADDRESS = airportDetailsBean.getBody().getAirport_detail().getADDRESS();
                    TELEPHONE = airportDetailsBean.getBody().getAirport_detail().getTELEPHONE();
                    EMAIL = airportDetailsBean.getBody().getAirport_detail().getEMAIL();
                    LICENCE_VALIDITY = airportDetailsBean.getBody().getAirport_detail().getLICENCE_VALIDITY();
                    //距当前位置的距离
                    if (!LONGITUDE.equals("") && !LATITUDE.equals("") && ConstantsValue.latitude != null && ConstantsValue.longitude != null) {
                        // calculateLineDistance returns metres between the device position held in
                        // ConstantsValue and the airport, and dividing by 1000 gives kilometres.
                        // For example, 12345.6 m becomes 12.3456, which ##0.00 formats as "12.35",
                        // giving "12.35Km". Both reply coordinates must be non-empty and both
                        // device coordinates non-null.
                        DISTANCE = new DecimalFormat("##0.00").format(AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(ConstantsValue.latitude), Double.parseDouble(ConstantsValue.longitude)),
                                new LatLng(Double.parseDouble(LATITUDE), Double.parseDouble(LONGITUDE))) / 1000) + "Km";
                    } else {
                        // Fallback text shown on the more-info screen when any coordinate is
                        // missing.
                        DISTANCE = "暂无距离参数";
                    }
                    // The follow-status request is chained here so it only starts after a valid
                    // details reply. With no network, the icon keeps its layout default and
                    // followOrNo stays false.
                    if (NetWorkUtils.isNetworkConnected(AirportDetailsActivity.this)) {
                        /*如果网络没有异常，开始加载关注状态图片*/
                        getFollowStatusData();
                    } else {
                        Toast.makeText(AirportDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    personalInfoReviseBean = (PersonalInfoReviseBean) msg.obj;
                    if (personalInfoReviseBean == null || personalInfoReviseBean.getBody() == null) {
                        break;
                    }
                    // Status code 0 means followed and 1 means not followed; any other code leaves
                    // the icon and followOrNo as they were.
                    if (personalInfoReviseBean.getBody().getCode() == 0) {
                        followButton.setImageResource(R.mipmap.image_followed);
                        followOrNo = true;
                    } else if (personalInfoReviseBean.getBody().getCode() == 1) {
                        followButton.setImageResource(R.mipmap.image_star_details);
                        followOrNo = false;
                    }
                    break;
                case 3:
                    personalInfoReviseBean2 = (PersonalInfoReviseBean) msg.obj;
                    // Success requires code 0. The direction is read from followOrNo, which still
                    // holds the state from before the request. For example, true means an unfollow
                    // was sent, so the icon becomes the plain star and the flag becomes false.
                    if (personalInfoReviseBean2 != null && personalInfoReviseBean2.getBody() != null && personalInfoReviseBean2.getBody().getCode() == 0) {
                        if (followOrNo) {
                            Toast.makeText(AirportDetailsActivity.this, "取消关注机场成功", Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_star_details);
                            followOrNo = false;
                        } else {
                            Toast.makeText(AirportDetailsActivity.this, "关注机场成功", Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_followed);
                            followOrNo = true;
                        }
                    } else {
                        // Any other outcome, including a null reply, shows the not-found toast and
                        // the plain star icon but leaves followOrNo unchanged.
                        Toast.makeText(AirportDetailsActivity.this, "该机场不存在", Toast.LENGTH_SHORT).show();
                        followButton.setImageResource(R.mipmap.image_star_details);
                    }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Builds a signed request for the details of airportId and posts it off the main thread; the
     * reply reaches mHandler as what 1. A JSONException while filling the body is only printed,
     * and then no request is sent.
     */
    public void getAirportDetailsData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10021");
        try {
            if (airportId != null && airportId.length() > 0) {
                bodyParam.put("airport_id", airportId);
            }
            // The map is taken after the body keys are added, and the worker thread reads the
            // paramMap field when it runs.
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // postKeyValuePair returns the response string directly, so it runs on this
                    // worker thread rather than the main thread.
                    String jsonString = OkHttpClientUtils.postKeyValuePair(AirportDetailsActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // The handler checks this result and its body for null before using them.
                    airportDetailsBean = OkHttpClientUtils.parseReply(jsonString, AirportDetailsBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = airportDetailsBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches every registered click by view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.share_airport:
                // Share, picture, map, call, more-info, weather and error-report all need the
                // details reply and do nothing before it arrives.
                if (airportDetailsBean == null) {
                    break;
                }
                MobclickAgent.onEvent(this, "click25");
                // A new board config is made on each open, with no background shape behind the
                // platform icons.
                config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
            case R.id.imageButton_airportDetails:
                finish();
                break;
            case R.id.followButton_airport:
                MobclickAgent.onEvent(this, "click24");
                if (NetWorkUtils.isNetworkConnected(AirportDetailsActivity.this)) {
                    // Sends "1" when the airport is shown as followed and "0" when it is not; the
                    // reply handler treats success with followOrNo true as an unfollow.
                    if (followOrNo) {
                        type = "1";
                        putFollowAirportData();
                    } else {
                        type = "0";
                        putFollowAirportData();
                    }
                } else {
                    Toast.makeText(AirportDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.picture_airportStorage:
                if (airportDetailsBean == null) {
                    break;
                }
                intent = new Intent(AirportDetailsActivity.this, AirportPictureActivity.class);
                intent.putExtra("link_id", airportId);
                // The picture screen gets both an int extra named type and a string extra named
                // link_type; they are separate keys.
                intent.putExtra("type", 1);
                intent.putExtra("title", airportDetailsBean.getBody().getAirport_detail().getAIRPORT_NAME());
                intent.putExtra("link_type", "1");
                startActivity(intent);
                break;
            case R.id.map_Button:
                if (airportDetailsBean == null) {
                    break;
                }
                // An empty coordinate string means there is no map position; the map screen opens
                // only when both coordinates are present.
                if (airportDetailsBean.getBody().getAirport_detail().getLONGITUDE().equals("") || airportDetailsBean.getBody().getAirport_detail().getLATITUDE().equals("")) {
                    Toast.makeText(AirportDetailsActivity.this, "该机场暂无地图坐标信息", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent2 = new Intent(AirportDetailsActivity.this, MapActivity.class);
                    intent2.putExtra("longitude", airportDetailsBean.getBody().getAirport_detail().getLONGITUDE());
                    intent2.putExtra("latitude", airportDetailsBean.getBody().getAirport_detail().getLATITUDE());
                    startActivity(intent2);
                }
                break;
            case R.id.call_airportPhone:
                if (airportDetailsBean == null) {
                    break;
                }
                MobclickAgent.onEvent(this, "click23");
                // ACTION_DIAL only fills in the dialler with the number from the reply, so the
                // user still places the call.
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + airportDetailsBean.getBody().getAirport_detail().getTELEPHONE()));
                intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentPhone);
                break;
            case R.id.moreAirportInfo:
                if (airportDetailsBean == null) {
                    break;
                }
                // Forwards the values copied in the handler, including the derived DISTANCE text.
                Intent more_airport_intent = new Intent(AirportDetailsActivity.this, MoreAirportParamsActivity.class);
                more_airport_intent.putExtra("AIRPORT_NAME", AIRPORT_NAME);
                more_airport_intent.putExtra("LONGITUDE", LONGITUDE);
                more_airport_intent.putExtra("LATITUDE", LATITUDE);
                more_airport_intent.putExtra("DISTANCE", DISTANCE);
                more_airport_intent.putExtra("MEAN_SEA_LEVEL", MEAN_SEA_LEVEL);
                more_airport_intent.putExtra("POSITION", POSITION);
                more_airport_intent.putExtra("AIRPORT_LEVEL", AIRPORT_LEVEL);
                more_airport_intent.putExtra("FLIGHT_TYPE", FLIGHT_TYPE);
                more_airport_intent.putExtra("ISNIGHT_FLIGHT", ISNIGHT_FLIGHT);
                more_airport_intent.putExtra("REGION", REGION);
                more_airport_intent.putExtra("CITYID", CITYID);
                more_airport_intent.putExtra("CITY_COORDS", CITY_COORDS);
                more_airport_intent.putExtra("ADDRESS", ADDRESS);
                more_airport_intent.putExtra("TELEPHONE", TELEPHONE);
                more_airport_intent.putExtra("EMAIL", EMAIL);
                more_airport_intent.putExtra("LICENCE_VALIDITY", LICENCE_VALIDITY);
                startActivity(more_airport_intent);
                break;
            // The base, runway and hangar screens need only airportId, so they open even before
            // the details reply.
            case R.id.search_company_buttonAirport:
                intent = new Intent(AirportDetailsActivity.this, AirportBaseStructureActivity.class);
                intent.putExtra("airport_id", airportId);
                startActivity(intent);
                break;
            case R.id.search_weather_Airport:
                if (airportDetailsBean == null) {
                    break;
                }
                Intent weather_intent = new Intent(AirportDetailsActivity.this, MapWeatherActivity.class);
                // The weather screen is keyed by the city id from the reply.
                weather_intent.putExtra("CITYID", airportDetailsBean.getBody().getAirport_detail().getCITYID());
                startActivity(weather_intent);
                break;
            case R.id.search_airstrip:
                intent = new Intent(AirportDetailsActivity.this, AirportRunWayActivity.class);
                intent.putExtra("airport_id", airportId);
                startActivity(intent);
                break;
            case R.id.search_hangar:
                Intent intent_hangar = new Intent(AirportDetailsActivity.this, AirportHangarActivity.class);
                intent_hangar.putExtra("airport_id", airportId);
                startActivity(intent_hangar);
                break;
            // Upload uses link_type "1" with airportId as link_id, the same pair the picture
            // screen receives.
            case R.id.uploadPhoto_airport:
                MobclickAgent.onEvent(this, "click21");
                Intent photoIntent = new Intent(AirportDetailsActivity.this, UpLoadPhotoActivity.class);
                photoIntent.putExtra("link_id", airportId);
                photoIntent.putExtra("link_type", "1");
                startActivity(photoIntent);
                break;
            case R.id.error_recovery:
                if (airportDetailsBean == null) {
                    break;
                }
                MobclickAgent.onEvent(this, "click22");
                // The error-report screen takes the coordinates, address, name and airport id from
                // the reply itself rather than from the intent extra.
                Intent Error_intent = new Intent(AirportDetailsActivity.this, AirportErrorRecoveryActivity.class);
                Error_intent.putExtra("longitude", airportDetailsBean.getBody().getAirport_detail().getLONGITUDE());
                Error_intent.putExtra("latitude", airportDetailsBean.getBody().getAirport_detail().getLATITUDE());
                Error_intent.putExtra("ADDRESS", airportDetailsBean.getBody().getAirport_detail().getADDRESS());
                Error_intent.putExtra("AIRPORT_NAME", airportDetailsBean.getBody().getAirport_detail().getAIRPORT_NAME());
                Error_intent.putExtra("AIRPORT_ID", airportDetailsBean.getBody().getAirport_detail().getAIRPORT_ID());
                startActivity(Error_intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the follow or unfollow request, and its reply reaches mHandler as what 3. The caller
     * must set type first. Null or empty values are left out of the body, and a JSONException only
     * prints and sends nothing.
     */
    public void putFollowAirportData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10110");
        try {
            if (airportId != null && airportId.length() > 0) {
                bodyParam.put("follow_id", airportId);
            }
            if (follow_type != null && follow_type.length() > 0) {
                bodyParam.put("follow_type", follow_type);
            }
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            if (type != null && type.length() > 0) {
                bodyParam.put("type", type);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(AirportDetailsActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    personalInfoReviseBean2 = OkHttpClientUtils.parseReply(jsonString, PersonalInfoReviseBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 3;
                    message.obj = personalInfoReviseBean2;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for the current follow state of this airport for user_id. It is called from the handler
     * after the details reply, and its reply comes back as what 2. It uses the same body keys as
     * the toggle request, without type.
     */
    public void getFollowStatusData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10111");
        try {
            if (airportId != null && airportId.length() > 0) {
                bodyParam.put("follow_id", airportId);
            }
            if (follow_type != null && follow_type.length() > 0) {
                bodyParam.put("follow_type", follow_type);
            }
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(AirportDetailsActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    personalInfoReviseBean = OkHttpClientUtils.parseReply(jsonString, PersonalInfoReviseBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 2;
                    message.obj = personalInfoReviseBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Share outcome callbacks that show a toast per result.
     */
    private class CustomShareListener implements UMShareListener {
        /**
         * Holds the activity only weakly, so the share library's reference to this listener does
         * not keep the activity alive.
         */
        private WeakReference<AirportDetailsActivity> mActivity;

        private CustomShareListener(AirportDetailsActivity activity) {
            mActivity = new WeakReference<AirportDetailsActivity>(activity);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favourite platform gets a saved message; every other platform gets a shared
            // message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity.get(), " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The platform name is put before the failure text, and the throwable's message goes
            // to the debug log when present.
            Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * A cancelled share shows nothing.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share API, which needs them to complete the share flows
        // it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board when the configuration changes, such as on rotation.
        mShareAction.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources for this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }


}
