/*
 * Shows one ground service's details and lets the user dial its company, book it ahead, and follow
 * or unfollow it. Loading is chained. onCreate requests the details on a worker thread, and
 * mHandler either fills the views (message 1) or shows a no-details toast (message 2). Only after
 * that does it request the follow status (message 3), which sets followOrNo and the star icon.
 * Tapping follow sends a toggle request whose result (message 4) flips followOrNo. The booking tap
 * forwards fields of the loaded serviceDetailsBean to AdvancePayActivity. Each request gets a
 * fresh Md5Sign, runs on its own thread and reports back through mHandler.
 */
package xsj.com.tonghanghulian.ui.shouye.findservice.findservicedetails;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.ConstantsValue;
import xsj.com.tonghanghulian.ui.shouye.bean.FindServiceDetailsBean;
import xsj.com.tonghanghulian.ui.shouye.bean.ServiceDetailsBean;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 地面服务详情页
 */

public class FindServiceDetailsActivity extends Activity implements View.OnClickListener {
   //数据修改接口
    private Md5Sign getParam;
    /**
     * Rebuilt by each request method just before its worker thread reads it.
     */
    private Map<String, String> paramMap;
    private JSONObject bodyParam;
    private String service_detail_id; //添加删除收藏的服务ID
    private String follow_id;
    private String user_id;         //用户id
    /**
     * Sent as follow_type by both the status query and the toggle request; it is never reassigned
     * in this class.
     */
    private String follow_type = "3"; //收藏类型
    /**
     * Set by onClick just before putFollowServiceData: "1" when the service is currently followed,
     * "0" otherwise.
     */
    private String type;  //添加收藏的状态
    /**
     * Raw details reply, written by the worker and again from message 1 on the main thread.
     */
    private String jsonString;

    private ImageButton backButton;
    private ImageButton followButton;
    private ImageView imageTop;
    private TextView serviceName;
    private TextView introduceDetail;
    private TextView linkCompany;
    private TextView linkCompanyAddress;
    private TextView serviceIndroduce;
    private TextView sheduleKnow;
    private TextView sheduleMoney;
    private RelativeLayout callCompanyPhone;
    private RelativeLayout advancePayButton;
    private TextView distanceText;
    private String SERVICE_NAME;

    private PersonalInfoReviseBean personalInfoReviseBean;
    private PersonalInfoReviseBean personalInfoReviseBean2;
    /**
     * Stays null until a details reply parses; the phone and booking taps check it before reading
     * it.
     */
    private ServiceDetailsBean serviceDetailsBean = null;
    private FindServiceDetailsBean findServiceDetailsBean;
    /**
     * Becomes true only after a status reply with code 0 or a successful follow. It decides which
     * type the next tap sends, and message 4 flips it.
     */
    private boolean followOrNo;  //标记关注和非关注状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {       //改变状态栏和导航栏颜色
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_findservicedetails);

        initView();
        // Details are fetched only when connected. Without them the follow status is never loaded
        // either, because that request is started from the details handler.
        if(NetWorkUtils.isNetworkConnected(this)){
            getServiceDetailsData();
        }else{
            Toast.makeText(FindServiceDetailsActivity.this,"网络连接异常", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 友盟统计代码
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindServiceDetailsActivity"); //统计页面
        // Paired with the onPageEnd and onPause calls below so the analytics library can time the
        // page.
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindServiceDetailsActivity");
        MobclickAgent.onPause(this);
    }

    public void initView() {
        distanceText = (TextView) findViewById(R.id.text_distance);
        advancePayButton = (RelativeLayout) findViewById(R.id.advancePay_button);
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        // Empty when no user id is stored; the follow requests then omit user_id.
        user_id = sp.getString("user_id", "");
        followButton = (ImageButton) findViewById(R.id.followButton_findService);
        backButton = (ImageButton) findViewById(R.id.imageButton_findServiceDetails);
        imageTop = (ImageView) findViewById(R.id.imageFindService_top);
        serviceName = (TextView) findViewById(R.id.findService_name);
        introduceDetail = (TextView) findViewById(R.id.findService_content);
        linkCompany = (TextView) findViewById(R.id.findService_companyName);
        linkCompanyAddress = (TextView) findViewById(R.id.findService_companyAddress);
        serviceIndroduce = (TextView) findViewById(R.id.service_introduce);
        sheduleKnow = (TextView) findViewById(R.id.schedule_mustKnow);
        sheduleMoney = (TextView) findViewById(R.id.subscribe_moneyNumber);

        callCompanyPhone = (RelativeLayout) findViewById(R.id.companyPhoneLayout);

        Intent intent = getIntent();
        // Used for the details, follow-status and toggle requests, and passed on to the booking
        // screen.
        service_detail_id = intent.getStringExtra("service_detail_id");
        SERVICE_NAME = intent.getStringExtra("SERVICE_NAME");
        backButton.setOnClickListener(this);
        callCompanyPhone.setOnClickListener(this);
        followButton.setOnClickListener(this);
        advancePayButton.setOnClickListener(this);
    }

    /***
     * 获取地面服务详情数据
     */
    public void getServiceDetailsData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10074");
        try {
            if (service_detail_id != null && service_detail_id.length() > 0) {
                bodyParam.put("service_detail_id", service_detail_id);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    jsonString = OkHttpClientUtils.postKeyValuePair(FindServiceDetailsActivity.this, "https://api.service.example:9393/saas_api/api/common", paramMap, null);
                   // 过短的响应视为没有详情数据
                   if(jsonString.length()<180){
                       // Message 2 carries no payload; message 1 carries the raw string so it can
                       // be parsed on the main thread.
                       Message message = mHandler.obtainMessage();
                       message.what = 2;
                       mHandler.sendMessage(message);
                   }else{
                       Message message = mHandler.obtainMessage();
                       message.what = 1;
                       message.obj = jsonString;
                       mHandler.sendMessage(message);
                   }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_findServiceDetails:   //退出界面
                finish();
                break;
            case R.id.followButton_findService: //收藏服务
                MobclickAgent.onEvent(this, "click45");//点击收藏该条服务数
                if(NetWorkUtils.isNetworkConnected(this)){
                    // The icon and flag do not change here; they change only when message 4
                    // reports success.
                    if(followOrNo){
                        type = "1";
                        putFollowServiceData();
                    }else{
                        type = "0";
                        putFollowServiceData();
                    }
                }else{
                    Toast.makeText(FindServiceDetailsActivity.this, "网络连接异常",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.companyPhoneLayout://拨打电话
                // Dials only when details have loaded and TEL is non-empty and not the text shown
                // for services without a linked company. ACTION_DIAL opens the dialer with the
                // number filled in rather than placing the call.
                if (serviceDetailsBean != null && !serviceDetailsBean.getTEL().equals("") && serviceDetailsBean.getTEL().length() > 0 && !serviceDetailsBean.getTEL().equals("暂无关联企业信息")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + serviceDetailsBean.getTEL()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    Toast.makeText(FindServiceDetailsActivity.this,"暂无联系电话", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.advancePay_button: //提前预约
                // Before details arrive, or after they fail, the tap does nothing because there is
                // no name, company or price to forward.
                if (serviceDetailsBean == null) {
                    break;
                }
                MobclickAgent.onEvent(this, "click44");//点击提前预约数
                Intent intent1 = new Intent(FindServiceDetailsActivity.this,AdvancePayActivity.class);
                intent1.putExtra("service_detail_id",service_detail_id);
                intent1.putExtra("SERVICE_NAME",serviceDetailsBean.getSERVICE_NAME());
                intent1.putExtra("company_name",serviceDetailsBean.getServiceCOMPANY_NAME());
                // FRONT_MONEY is turned into a string because AdvancePayActivity reads orderPrice
                // with getStringExtra.
                intent1.putExtra("orderPrice",serviceDetailsBean.getFRONT_MONEY()+"");
                startActivity(intent1);
                break;
        }
    }

    //点击收藏，点击之后关注状态取反
    public void putFollowServiceData() {
        // The result comes back as message 4. The service id is sent under the follow_id key.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10110");
        try {
            if (service_detail_id != null && service_detail_id.length() > 0) {
                bodyParam.put("follow_id", service_detail_id);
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
             /*子线程访问网络*/
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(FindServiceDetailsActivity.this, "https://api.service.example:9393/saas_api/api/common", paramMap, null);
                    personalInfoReviseBean2 = OkHttpClientUtils.parseReply(jsonString, PersonalInfoReviseBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 4;
                    message.obj = personalInfoReviseBean2;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 加载该服务的关注状态
     */
    public void getFollowStatusData() {
        // Sends the same fields as the toggle, minus type; the reply comes back as message 3.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10111");
        try {
            if (service_detail_id != null && service_detail_id.length() > 0) {
                bodyParam.put("follow_id", service_detail_id);
            }
            if (follow_type != null && follow_type.length() > 0) {
                bodyParam.put("follow_type", follow_type);
            }
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            paramMap = getParam.getParamMap();
             /*子线程访问网络*/
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(FindServiceDetailsActivity.this, "https://api.service.example:9393/saas_api/api/common", paramMap, null);
                    personalInfoReviseBean = OkHttpClientUtils.parseReply(jsonString, PersonalInfoReviseBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 3;  //关注
                    message.obj = personalInfoReviseBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive once the activity is finishing are dropped, so no views or
            // toasts are touched on a closing screen.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    jsonString = (String) msg.obj;
                    try {
                        // A parse failure leaves serviceDetailsBean unchanged, which is null on
                        // first load. It then posts message 2, so the no-details path still loads
                        // the follow status.
                        serviceDetailsBean = ParserJson.paserJsonToList(jsonString);
                    } catch (RuntimeException e) {
                        //解析失败时按暂无详细信息处理
                        sendEmptyMessage(2);
                        break;
                    }
                    Glide.with(FindServiceDetailsActivity.this).load(serviceDetailsBean.getLOGO()).placeholder(R.mipmap.image_default).into(imageTop);
                    serviceName.setText(serviceDetailsBean.getSERVICE_NAME());
                    introduceDetail.setText(serviceDetailsBean.getINTRODUCE());
                    linkCompany.setText(serviceDetailsBean.getNAME());
                    linkCompanyAddress.setText(serviceDetailsBean.getADDR());
                    serviceIndroduce.setText(serviceDetailsBean.getINTRODUCE_DETAIL());
                    sheduleKnow.setText(serviceDetailsBean.getNOTICE());
                    sheduleMoney.setText(serviceDetailsBean.getFRONT_MONEY()+"");

                    // The distance is shown only when both coordinates are non-empty and neither
                    // is the no-linked-company text.
                    String latitude = serviceDetailsBean.getLAT();
                    String longitude = serviceDetailsBean.getLNG();
                    if (!latitude.equals("") && !longitude.equals("")) {
                        if(!latitude.equals("暂无关联企业信息") && !longitude.equals("暂无关联企业信息")){
                            // Straight-line metres from the coordinates held in ConstantsValue to
                            // the service. For example, 12345.6 m / 1000 = 12.3456, which ##0.00
                            // formats as "12.35" and shows as "12.35Km". 4.2 m gives 0.0042, shown
                            // as "0.00Km".
                            float distance = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(ConstantsValue.latitude), Double.parseDouble(ConstantsValue.longitude)), new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
                            DecimalFormat fnum = new DecimalFormat("##0.00");
                            String dd = fnum.format(distance / 1000);
                            distanceText.setText(dd+"Km");
                        }else{
                            distanceText.setText("暂无距离参数");
                        }
                    }else{
                        distanceText.setText("暂无距离参数");
                    }
                    if(NetWorkUtils.isNetworkConnected(FindServiceDetailsActivity.this)){
                        // The follow-status request is started from here, so it always follows a
                        // details reply.
                        getFollowStatusData();
                    }else{
                        Toast.makeText(FindServiceDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Toast.makeText(FindServiceDetailsActivity.this, "该服务暂无详细信息", Toast.LENGTH_SHORT).show();
                    if(NetWorkUtils.isNetworkConnected(FindServiceDetailsActivity.this)){
                        getFollowStatusData();
                    }else{
                        Toast.makeText(FindServiceDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3://根据服务ID获取关注状态
                    personalInfoReviseBean = (PersonalInfoReviseBean) msg.obj;
                    if(personalInfoReviseBean == null || personalInfoReviseBean.getBody() == null){
                        break;
                    }
                    // Code 0 means followed and 1 means not followed; any other code leaves the
                    // icon and flag as they were.
                    if(personalInfoReviseBean.getBody().getCode() == 0){
                       /*已关注*/
                        followButton.setImageResource(R.mipmap.image_followed);
                        followOrNo = true;
                    }
                    else  if(personalInfoReviseBean.getBody().getCode() == 1){
                        /*未关注*/
                        followButton.setImageResource(R.mipmap.image_star_details);
                        followOrNo = false;
                    }
                    break;
                case 4://根据服务ID设置关注状态
                    personalInfoReviseBean2 = (PersonalInfoReviseBean) msg.obj;
                    // On success the flag and icon flip from their state before the tap. For
                    // example, followOrNo true shows the unfollow toast, sets the empty star and
                    // becomes false.
                    if(personalInfoReviseBean2 != null && personalInfoReviseBean2.getBody() != null && personalInfoReviseBean2.getBody().getCode() == 0){
                        if(followOrNo){
                            Toast.makeText(FindServiceDetailsActivity.this, "取消关注服务成功", Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_star_details);
                            followOrNo = false;
                        }else{
                            Toast.makeText(FindServiceDetailsActivity.this, "关注服务成功", Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_followed);
                            followOrNo = true;
                        }
                    }
                    else{
                        // On failure followOrNo is left as it was, while the icon is set to the
                        // unfollowed star.
                        Toast.makeText(FindServiceDetailsActivity.this, "该服务不存在", Toast.LENGTH_SHORT).show();
                        followButton.setImageResource(R.mipmap.image_star_details);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
