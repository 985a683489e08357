/*
 * Shows the details of one aircraft type, picked by the plane_id extra, and lets the user follow
 * it, share it or open related screens. Loading runs as a chain. onCreate posts the detail
 * request, the detail reply starts the dealer request, and the dealer reply usually starts the
 * follow-status request. Each request builds signed parameters in a new Md5Sign and posts them
 * from a new thread. The thread parses the reply and sends mHandler a Message whose what code (1
 * to 6) picks the update made on the main thread. The follow button sends a toggle request whose
 * reply flips the followOrNo flag and the star icon, and the share panel takes its title and image
 * from the parsed details.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftAgencybean;
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftTypeDetailsBean;
import xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails.AirportPictureActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.UpLoadPhotoActivity;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.utils.umengshare.Defaultcontent;

/**
 * Activity whose network work runs on short-lived threads that only parse and post Messages, so
 * view changes are made from the main thread through mHandler.
 */
public class AircraftTypeDetailsActivity extends Activity implements View.OnClickListener {

    /**
     * Signed request parameters; each request method reassigns this just before starting its
     * thread, which reads it when it posts.
     */
    private Map<String, String> paramMap;
    /**
     * Language code sent with the detail request; it is added to the body only when non-empty.
     */
    private String language = "cn";
    /**
     * Aircraft type id from the launching Intent, sent as plane_id or follow_id in each request
     * and passed on to the sub-screens; it stays null if the extra is missing, and the requests
     * then omit it.
     */
    private String plane_id = null;
    private String follow_id;
    /**
     * Follow category sent with both follow requests; fixed at "0" here.
     */
    private String follow_type = "0";
    /**
     * Read from the "config" preferences in initView; the empty default is left out of the follow
     * requests.
     */
    private String user_id;
    /**
     * Signer for the request being built; each request method creates a new one.
     */
    private Md5Sign getParam;
    /**
     * JSON body of the current request, replaced with each new Md5Sign.
     */
    private JSONObject bodyParam;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private TextView textContent;
    private RelativeLayout moreInfo;
    private RelativeLayout errorRecovery;
    private RelativeLayout moreIntroduceLayout;
    /**
     * Toggle direction for putFollowAircraftTypeData: "1" when already following, "0" otherwise;
     * onClick sets it right before the call.
     */
    private String type;
    /**
     * Whether the user follows this type, as reported by the status reply (case 5) or flipped
     * after a successful toggle (case 6); false until one of those arrives.
     */
    private boolean followOrNo;
    private ScrollView scrollView;
    private ImageButton followButton;
    private RelativeLayout shareButton;
    private RelativeLayout uploadPhoto;
    private ImageButton newsButton;
    private ImageButton pictureButton;
    private ImageButton videoButton;
    private ImageButton backButton;
    private ImageView imageTop;
    private TextView aircraftName;
    private TextView aircraftPrice;
    private TextView seatNumber;
    private TextView aircraftRange;
    private TextView aircraftSpeed;
    private TextView flyHeight;
    private TextView aircraftIntroduce;
    private ListView agencyList;
    /**
     * Share board listing six platforms; the share button opens it and a configuration change
     * closes it.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private ShareBoardConfig config;
    private AircraftTypeAgencyAdapter aircraftTypeAgencyAdapter;
    private ImageView spreadImage;
    private static final int SHRINK_UP_STATE = 1;
    private static final int SPREAD_STATE = 2;
    private static final int SHOW_CONTENT_NONE_STATE = 0;
    private static int mState = SHRINK_UP_STATE;
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
    private ImageView spreadUp;
    /**
     * Follow-status reply handled in case 5.
     */
    private PersonalInfoReviseBean personalInfoReviseBean;
    /**
     * Toggle reply handled in case 6.
     */
    private PersonalInfoReviseBean personalInfoReviseBean2;
    /**
     * Parsed detail reply, written by the loader thread and again in case 1. The share board and
     * several click targets do nothing while it is null because they read the plane name from it.
     */
    private AircraftTypeDetailsBean aircraftTypeDetailsBean;
    /**
     * Parsed dealer reply, written by its loader thread and again in case 3.
     */
    private AircraftAgencybean aircraftAgencybean;

    /**
     * Sets up see-through system bars, binds views, then starts the load chain only if a network
     * is present; without one a toast is shown and nothing in this screen retries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
// set status bar and navigation bar color api version >= 21
            Window window = getWindow();
            // Clearing the translucent flags and asking for a stable fullscreen layout lets
            // content draw behind the bars; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what makes the
            // transparent bar colors below take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_aircrafttypedetails);
        initView();
        // initView has run by now, so plane_id is already read when the request is built.
        if (NetWorkUtils.isNetworkConnected(AircraftTypeDetailsActivity.this)) {
            getAircraftDetailsData();
        } else {
            Toast.makeText(AircraftTypeDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Page start and resume pair with the page end and pause in onPause so the analytics SDK can
     * time the visit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AircraftTypeDetailsActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page opened in onResume, under the same name.
        MobclickAgent.onPageEnd("AircraftTypeDetailsActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Binds views and click listeners, prepares the share board, and reads user_id and plane_id;
     * it must run before any request method, since they all read plane_id.
     */
    public void initView() {
        layout1 = (LinearLayout) findViewById(R.id.jixingjieshao_layout1);
        layout2 = (LinearLayout) findViewById(R.id.jingxiaoshang_layout2);
        scrollView = (ScrollView) findViewById(R.id.scroll_listView);
        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0, 0);
        shareButton = (RelativeLayout) findViewById(R.id.share_Button_aircraftType);
        shareButton.setOnClickListener(this);
        // The listener holds this Activity only through a WeakReference.
        mShareListener = new CustomShareListener(this);

        /**分享面板自定义选项顺序显示内容*/
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The panel can be opened before the detail reply arrives; with no details
                        // there is no title or image, so the tap is ignored.
                        if (aircraftTypeDetailsBean == null) {
                            return;
                        }
                        // A new ShareAction is built for each platform tap: text and target URL
                        // are both the detail link with plane_id appended, e.g. link + "42", while
                        // the title and image come from the parsed plane detail.
                        new ShareAction(AircraftTypeDetailsActivity.this).withText(Defaultcontent.aircraftTypeDetailsLink + plane_id)
                                .setPlatform(share_media)
                                .withTargetUrl(Defaultcontent.aircraftTypeDetailsLink + plane_id)
                                .withTitle(aircraftTypeDetailsBean.getBody().getPlane_detail().getPLANE_CN_NAME())
                                .setCallback(mShareListener)
                                .withMedia(new UMImage(AircraftTypeDetailsActivity.this, aircraftTypeDetailsBean.getBody().getPlane_detail().getIMG_URL()))
                                .share();
                    }
                });

        /**视频*/
        videoButton = (ImageButton) findViewById(R.id.aircraft_video);


        // user_id is empty when nothing was saved under "config", and the follow requests then
        // leave it out.
        SharedPreferences userInfo = getSharedPreferences("config", MODE_PRIVATE);
        user_id = userInfo.getString("user_id", "");
        followButton = (ImageButton) findViewById(R.id.followButton_aircraftType);
        uploadPhoto = (RelativeLayout) findViewById(R.id.uploadPhoto_aircraftType);
        backButton = (ImageButton) findViewById(R.id.imageButton_AircraftTypeDetails);
        textContent = (TextView) findViewById(R.id.text_introduceContent);
        imageTop = (ImageView) findViewById(R.id.imageAircraftType_top);
        aircraftName = (TextView) findViewById(R.id.text_aircraftName);
        aircraftPrice = (TextView) findViewById(R.id.text_aircraftPrice);
        seatNumber = (TextView) findViewById(R.id.aircraftType_seatNumber);
        aircraftRange = (TextView) findViewById(R.id.airRange_number);
        aircraftSpeed = (TextView) findViewById(R.id.aircraftSpeed_number);
        flyHeight = (TextView) findViewById(R.id.flyHeight_number);
        moreInfo = (RelativeLayout) findViewById(R.id.moreAircraftTypeInfo);
        // Same view id as textContent, so both fields point at one TextView.
        aircraftIntroduce = (TextView) findViewById(R.id.text_introduceContent);
        errorRecovery = (RelativeLayout) findViewById(R.id.error_recoveryAircraftType);
        newsButton = (ImageButton) findViewById(R.id.aircraft_news);
        agencyList = (ListView) findViewById(R.id.agency_listView);
        // A transparent selector hides the list's press highlight.
        agencyList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pictureButton = (ImageButton) findViewById(R.id.picture_AircraftTypeStorage);


        /**获取上个Activity传递过来的id*/
        Intent intent = getIntent();
        // getStringExtra returns null if the caller sent no plane_id.
        plane_id = intent.getStringExtra("plane_id");

        backButton.setOnClickListener(this);
        moreInfo.setOnClickListener(this);
        errorRecovery.setOnClickListener(this);
        newsButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        uploadPhoto.setOnClickListener(this);
        followButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
    }

    /**
     * 获取机型详细数据
     */
    public void getAircraftDetailsData() {
        // Builds a method 10031 request with language and plane_id and posts it off the main
        // thread. The outcome comes back as what 1 (a parsed reply with a body) or 2 (a short,
        // unparsed or bodyless reply).
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10031");

        try {

            if (language != null && language.length() > 0) {
                bodyParam.put("language", language);
            }
            if (plane_id != null && plane_id.length() > 0) {
                bodyParam.put("plane_id", plane_id);
            }

            paramMap = getParam.getParamMap();

            // The network call blocks, so it runs on a new thread that only parses and posts,
            // leaving view updates to mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The reply is judged by length first: a 150-character reply goes straight to
                    // what 2 unparsed, while one of 180 or more is parsed.
                    String result = OkHttpClientUtils.postKeyValuePair(AircraftTypeDetailsActivity.this, "https://backend.example:9393/saas_api/api/common", paramMap, null);
                    // 返回内容过短视为无数据
                    if (result.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else {
                        // Stored in the field from this background thread before the Message is
                        // sent.
                        aircraftTypeDetailsBean = OkHttpClientUtils.parseReply(result, AircraftTypeDetailsBean.class);

                        // An unreadable reply is handled as the short one.
                        Message message = mHandler.obtainMessage();
                        message.what = aircraftTypeDetailsBean == null || aircraftTypeDetailsBean.getBody() == null ? 2 : 1;
                        message.obj = aircraftTypeDetailsBean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取机型代理商
     */
    public void getAircraftAgencyData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        // Method 10033 sends only plane_id; the outcome comes back as what 3 (dealer reply with a
        // body) or 4 (short, unparsed or bodyless reply).
        getParam.setMethodId("10033");

        try {
            if (plane_id != null && plane_id.length() > 0) {
                bodyParam.put("plane_id", plane_id);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Same 180-character cut-off as the detail loader.
                    String result = OkHttpClientUtils.postKeyValuePair(AircraftTypeDetailsActivity.this, "https://backend.example:9393/saas_api/api/common", paramMap, null);
                    // 返回内容过短视为无数据
                    if (result.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 4;
                        mHandler.sendMessage(message);
                    } else {
                        // Stored in the field from this background thread before the Message is
                        // sent.
                        aircraftAgencybean = OkHttpClientUtils.parseReply(result, AircraftAgencybean.class);
                        // An unreadable reply is handled as the short one.
                        Message message = mHandler.obtainMessage();
                        message.what = aircraftAgencybean == null || aircraftAgencybean.getBody() == null ? 4 : 3;
                        message.obj = aircraftAgencybean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches taps by view id. Targets that pass the plane name on do nothing while
     * aircraftTypeDetailsBean is null; the more-info and upload targets need only plane_id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_AircraftTypeDetails:
                finish();
                break;
            case R.id.followButton_aircraftType:
                MobclickAgent.onEvent(AircraftTypeDetailsActivity.this, "click30");
                if (NetWorkUtils.isNetworkConnected(AircraftTypeDetailsActivity.this)) {
                    // followOrNo picks the direction: a followed type sends "1", otherwise "0".
                    // The icon changes only once the reply reaches case 6.
                    if (followOrNo) {
                        type = "1";
                        putFollowAircraftTypeData();
                    } else {
                        type = "0";
                        putFollowAircraftTypeData();
                    }
                } else {
                    Toast.makeText(AircraftTypeDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }

                break;
            /*机型图库*/
            case R.id.picture_AircraftTypeStorage:
                if (aircraftTypeDetailsBean == null) {
                    break;
                }
                Intent intent3 = new Intent(AircraftTypeDetailsActivity.this, AirportPictureActivity.class);
                // The gallery gets plane_id as link_id with link_type "0", the same pair the
                // upload screen receives.
                intent3.putExtra("link_id", plane_id);
                intent3.putExtra("type", 0);
                intent3.putExtra("title", aircraftTypeDetailsBean.getBody().getPlane_detail().getPLANE_CN_NAME());
                intent3.putExtra("link_type","0");
                startActivity(intent3);
                break;
            /*查看更多信息*/
            case R.id.moreAircraftTypeInfo:
                Intent intent = new Intent(AircraftTypeDetailsActivity.this, MoreAircraftParamsActivity.class);
                intent.putExtra("plane_id", plane_id);
                startActivity(intent);
                break;
            /*机型新闻*/
            case R.id.aircraft_news:
                if (aircraftTypeDetailsBean == null) {
                    break;
                }
                Intent intent2 = new Intent(AircraftTypeDetailsActivity.this, AircraftTypeNewsActivity.class);
                intent2.putExtra("plane_id", plane_id);
                intent2.putExtra("plane_name", aircraftTypeDetailsBean.getBody().getPlane_detail().getPLANE_CN_NAME());
                startActivity(intent2);
                break;
            /*视频*/
            case R.id.aircraft_video:
                if (aircraftTypeDetailsBean == null) {
                    break;
                }
                Intent intent5 = new Intent(AircraftTypeDetailsActivity.this, AircraftTypeVideoActivity.class);
                intent5.putExtra("plane_id", plane_id);
                intent5.putExtra("plane_name", aircraftTypeDetailsBean.getBody().getPlane_detail().getPLANE_CN_NAME());
                startActivity(intent5);
                break;
            /*上传照片*/
            case R.id.uploadPhoto_aircraftType:
                MobclickAgent.onEvent(AircraftTypeDetailsActivity.this, "click27");
                Intent intent4 = new Intent(AircraftTypeDetailsActivity.this, UpLoadPhotoActivity.class);
                intent4.putExtra("link_id", plane_id);
                intent4.putExtra("link_type","0");
                startActivity(intent4);
                break;

            /*机型纠错*/
            case R.id.error_recoveryAircraftType:
                if (aircraftTypeDetailsBean == null) {
                    break;
                }
                MobclickAgent.onEvent(AircraftTypeDetailsActivity.this, "click28");
                Intent intent1 = new Intent(AircraftTypeDetailsActivity.this, AircraftErrorRecoveryActivity.class);
                intent1.putExtra("plane_id", plane_id);
                intent1.putExtra("plane_name", aircraftTypeDetailsBean.getBody().getPlane_detail().getPLANE_CN_NAME());
                startActivity(intent1);
                break;
            case R.id.share_Button_aircraftType:
                MobclickAgent.onEvent(AircraftTypeDetailsActivity.this, "click31");
                // Each open builds a new config with no background shape behind the items.
                config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
        }
    }

    /**
     * Created by the no-argument Handler constructor while the Activity is constructed, so it runs
     * on the main looper. what codes: 1 details, 2 no details, 3 dealers, 4 no dealers, 5 follow
     * status, 6 toggle result.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A reply that comes after the screen was left is dropped (Glide cannot load into it).
            if (isFinishing()) {
                return;
            }

            switch (msg.what) {
                /**取到机型数据*/
                case 1:
                    // msg.obj is the object the thread already stored, so this keeps the field and
                    // the message in step.
                    aircraftTypeDetailsBean = (AircraftTypeDetailsBean) msg.obj;

                    // Glide shows image_default until the plane image has loaded.
                    Glide.with(AircraftTypeDetailsActivity.this)
                            .load(aircraftTypeDetailsBean.getBody().getPlane_detail().getIMG_URL())
                            .placeholder(R.mipmap.image_default)//设置默认图片
                            .into(imageTop);
                    aircraftName.setText(aircraftTypeDetailsBean.getBody().getPlane_detail().getPLANE_CN_NAME());
                    // Units are added to the raw server strings; for example, a VOYAGE of "2000"
                    // shows as "2000Km".
                    aircraftPrice.setText("￥" + aircraftTypeDetailsBean.getBody().getPlane_detail().getPLANE_PRICE());
                    seatNumber.setText(aircraftTypeDetailsBean.getBody().getPlane_param().getPASSENGER_NUM());
                    aircraftRange.setText(aircraftTypeDetailsBean.getBody().getPlane_param().getVOYAGE() + "Km");
                    aircraftSpeed.setText(aircraftTypeDetailsBean.getBody().getPlane_param().getCRUISING_SPEED() + "Km/h");
                    flyHeight.setText(aircraftTypeDetailsBean.getBody().getPlane_param().getCEILING() + "m");
                    // An empty Chinese description hides the whole introduction block instead of
                    // showing blank text.
                    if (aircraftTypeDetailsBean.getBody().getPlane_detail().getDESCRIPTION_CN().equals("")) {
                        layout1.setVisibility(View.GONE);
                    } else {
                        aircraftIntroduce.setText(aircraftTypeDetailsBean.getBody().getPlane_detail().getDESCRIPTION_CN());
                    }

                    // The chain goes on to the dealer list whether or not details came, since
                    // cases 1 and 2 both request it.
                    if (NetWorkUtils.isNetworkConnected(AircraftTypeDetailsActivity.this)) {
                        getAircraftAgencyData();
                    } else {
                        Toast.makeText(AircraftTypeDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;

                /**当本页面没有机型数据时*/
                case 2:
                    // Only a toast; the detail views keep their layout content.
                    Toast.makeText(AircraftTypeDetailsActivity.this, "该机型暂无详细信息", Toast.LENGTH_SHORT).show();
                    if (NetWorkUtils.isNetworkConnected(AircraftTypeDetailsActivity.this)) {
                        getAircraftAgencyData();
                    } else {
                        Toast.makeText(AircraftTypeDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;

                /**获取机型代理商*/
                case 3:
                    // A non-empty dealer list is bound and sized, then the follow status is
                    // requested. An empty list only hides the dealer block and does not request
                    // the follow status, so followOrNo stays false.
                    aircraftAgencybean = (AircraftAgencybean) msg.obj;

                    if (aircraftAgencybean.getBody().getPlane_dealerList().size() > 0) {
                        // The plane name is null when no details were parsed, since this case can
                        // follow case 2.
                        aircraftTypeAgencyAdapter = new AircraftTypeAgencyAdapter(AircraftTypeDetailsActivity.this, aircraftAgencybean.getBody().getPlane_dealerList(),
                                aircraftTypeDetailsBean == null ? null : aircraftTypeDetailsBean.getBody().getPlane_detail().getPLANE_CN_NAME(), plane_id);
                        aircraftTypeAgencyAdapter.addItemNum(aircraftAgencybean.getBody().getPlane_dealerList().size());
                        // Dividers are zeroed before getListViewHeight runs, so its divider term
                        // adds nothing.
                        agencyList.setDividerHeight(0);
                        agencyList.setHeaderDividersEnabled(false);
                        agencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Hands the tapped row and its existing view back to the adapter's
                                // getView.
                                aircraftTypeAgencyAdapter.getView(position, view, agencyList);
                            }
                        });
                        agencyList.setAdapter(aircraftTypeAgencyAdapter);
                        // Must follow setAdapter, because getListViewHeight reads the adapter from
                        // the ListView and returns early when none is set.
                        getListViewHeight();
                        // Requesting the follow status only now keeps the requests one after
                        // another.
                        if (NetWorkUtils.isNetworkConnected(AircraftTypeDetailsActivity.this)) {
                            getFollowStatusData();
                        } else {
                            Toast.makeText(AircraftTypeDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        layout2.setVisibility(View.GONE);
                    }
                    break;

                /**当列表没有数据时*/
                case 4:
                    // No dealers: the dealer block is hidden, but the follow status is still
                    // fetched.
                    layout2.setVisibility(View.GONE);
                    if (NetWorkUtils.isNetworkConnected(AircraftTypeDetailsActivity.this)) {
                        getFollowStatusData();
                    } else {
                        Toast.makeText(AircraftTypeDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;

                /**获取关注数据*/
                case 5:
                    // A null reply or body leaves followOrNo and the icon as they were.
                    personalInfoReviseBean = (PersonalInfoReviseBean) msg.obj;
                    if (personalInfoReviseBean == null || personalInfoReviseBean.getBody() == null) {
                        break;
                    }
                    // Code 0 means followed and code 1 not followed; any other code changes
                    // nothing.
                    if (personalInfoReviseBean.getBody().getCode() == 0) {
                        followButton.setImageResource(R.mipmap.image_followed);
                        followOrNo = true;
                    } else if (personalInfoReviseBean.getBody().getCode() == 1) {
                        followButton.setImageResource(R.mipmap.image_star_details);
                        followOrNo = false;
                    }
                    break;
                /**传关注信息*/
                case 6:
                    personalInfoReviseBean2 = (PersonalInfoReviseBean) msg.obj;
                    // Only code 0 counts as success. The toast and icon follow the followOrNo held
                    // before the request, which is then flipped.
                    if (personalInfoReviseBean2 != null && personalInfoReviseBean2.getBody() != null && personalInfoReviseBean2.getBody().getCode() == 0) {
                        if (followOrNo) {
                            Toast.makeText(AircraftTypeDetailsActivity.this, "取消关注机型成功", Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_star_details);
                            followOrNo = false;
                        } else {
                            Toast.makeText(AircraftTypeDetailsActivity.this, "关注机型成功", Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_followed);
                            followOrNo = true;
                        }
                    } else {
                        // Any other outcome, an unparsed reply included, shows the not-found toast
                        // and the unfollowed icon while followOrNo keeps its value.
                        Toast.makeText(AircraftTypeDetailsActivity.this, "该机型不存在", Toast.LENGTH_SHORT).show();
                        followButton.setImageResource(R.mipmap.image_star_details);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sets the ListView height to the sum of its rows plus dividers, so the whole list shows
     * inside the ScrollView instead of scrolling by itself. For example, 3 rows measured at 120px
     * with divider height 0 give 3*120 + 0*2 = 360px.
     */
    public void getListViewHeight() {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = agencyList.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Each row is built fresh through getView and measured with measure(0, 0), which are
        // UNSPECIFIED specs, so it reports its natural height.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, agencyList);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // count rows need count-1 dividers; case 3 calls this only with a non-empty list.
        ViewGroup.LayoutParams params = agencyList.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        params.height = totalHeight + agencyList.getDividerHeight() * (listAdapter.getCount() - 1);
        // Width stays MATCH_PARENT; only the height is computed.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        agencyList.setLayoutParams(params);
    }

    /**
     * Method 10110 sends follow_id (plane_id), follow_type, user_id and type. The parsed reply, or
     * null, comes back as what 6.
     */
    public void putFollowAircraftTypeData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10110");

        try {

            if (plane_id != null && plane_id.length() > 0) {
                bodyParam.put("follow_id", plane_id);
            }
            if (follow_type != null && follow_type.length() > 0) {
                bodyParam.put("follow_type", follow_type);
            }
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }

            // onClick sets type right before calling here.
            if (type != null && type.length() > 0) {
                bodyParam.put("type", type);
            }

            paramMap = getParam.getParamMap();

            new Thread(new Runnable() {
                @Override
                public void run() {

                    String result = OkHttpClientUtils.postKeyValuePair(AircraftTypeDetailsActivity.this, "https://backend.example:9393/saas_api/api/common", paramMap, null);
                    // The reply gets no length check, unlike the detail and dealer loaders;
                    // parseReply's result goes straight to case 6, which handles null.
                    personalInfoReviseBean2 = OkHttpClientUtils.parseReply(result, PersonalInfoReviseBean.class);

                    Message message = mHandler.obtainMessage();
                    message.what = 6;
                    message.obj = personalInfoReviseBean2;
                    mHandler.sendMessage(message);
                }
            }).start();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取关注状态
     */
    public void getFollowStatusData() {
        // Method 10111 sends the same follow_id, follow_type and user_id as the toggle but no
        // type, and reports back as what 5.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10111");

        try {

            if (plane_id != null && plane_id.length() > 0) {
                bodyParam.put("follow_id", plane_id);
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

                    String result = OkHttpClientUtils.postKeyValuePair(AircraftTypeDetailsActivity.this, "https://backend.example:9393/saas_api/api/common", paramMap, null);
                    // Posted without a length check; case 5 handles a null reply.
                    personalInfoReviseBean = OkHttpClientUtils.parseReply(result, PersonalInfoReviseBean.class);

                    Message message = mHandler.obtainMessage();
                    message.what = 5;
                    message.obj = personalInfoReviseBean;
                    mHandler.sendMessage(message);
                }
            }).start();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share platforms return through this Activity's result, which is forwarded so UMShareAPI
        // can finish the share flow.
        super.onActivityResult(requestCode, resultCode, data);
        /**友盟分享*/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board when the configuration changes.
        mShareAction.close();
    }

    @Override
    protected void onDestroy() {
        // Releases this Activity's UMShareAPI resources.
        super.onDestroy();
        /**友盟分享*/
        UMShareAPI.get(this).release();
    }

    /**
     * 自定义友盟分享监听
     */
    private class CustomShareListener implements UMShareListener {
        /**
         * Weak, so a pending share callback does not keep a finished Activity alive.
         */
        private WeakReference<AircraftTypeDetailsActivity> mActivity;

        private CustomShareListener(AircraftTypeDetailsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Favourite and share results get different toasts, matched on the enum name.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity.get(), " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast names the platform; the error message is logged when there is one.
            Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * Cancelling a share shows nothing.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }
}
