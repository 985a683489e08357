/*
 * Shows one demand's details fetched from a remote API and lets the user follow or unfollow it,
 * dial the contact person, or open that person's profile. onCreate binds the views through
 * initView, which also reads the demand id from the launching intent and the user id from
 * preferences, and then getDemandDetailsData posts a signed request on a background thread. Each
 * request thread hands its parsed reply to mHandler, whose what code (1 to 4) decides how the
 * views change on the UI thread. Replies 1 and 2 both chain into getFollowStatusData, so the
 * follow state is queried only after the details reply arrives. The followOrNo flag, set by the
 * status and follow replies, decides whether the next tap sends a follow or an unfollow.
 */
package xsj.com.tonghanghulian.ui.shouye.finddemand.finddemanddetails;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.FindDemandDetailsBean;
import xsj.com.tonghanghulian.ui.shouye.searchtalents.talentsdetails.TalentsDetailsActivity;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class FindDemandDetailsActivity extends Activity implements View.OnClickListener{

    private ImageButton backButton;
    private Map<String,String> paramMap;
    private JSONObject bodyParam;
    private Md5Sign getParam;
    /**
     * Comes from the "demand_id" intent extra and may be null; the requests then leave out their
     * demand key.
     */
    private String demand_id;
    private FindDemandDetailsBean findDemandDetailsBean;
    private TextView demandType,publishTime,demandTime,demandAddress,demandMoney,demandPerson, demandDetail;
    /**
     * talentButton and demandStatudImage are bound to the same view id, so the verification badge
     * is also the tap target that opens the contact's profile.
     */
    private ImageView topImage,demandStatudImage,talentButton;
    private ImageButton callDemandPhone,photoStorage;
    private String personId,personStatus;
    private ImageButton followButton;
    /**
     * follow_type is fixed at "4" and sent with both follow requests; type is set to "1" or "0" by
     * onClick just before putFollowDemandData reads it.
     */
    private String follow_id,user_id,type,follow_type="4";
    private PersonalInfoReviseBean followActionBean,followStatusBean;
    /**
     * Starts false, so a tap made before the status reply arrives sends a follow ("0").
     */
    private boolean followOrNo;
    private int demandStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The bar colour calls need API 21. The layout flags let the content draw behind the now
        // transparent status and navigation bars.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            //注意：先将状态栏和导航栏关键flag清空,否则下面设置颜色的api无效。
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置状态栏和导航栏的颜色
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_finddemanddetails);
        initView();
        // Without a connection the views keep their layout defaults, and the follow status is
        // never queried because that query is started only from the handler.
        if(NetWorkUtils.isNetworkConnected(this)){
            getDemandDetailsData();
        }else{
            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause so the analytics page time covers only the
        // visible span.
        MobclickAgent.onPageStart("FindDemandDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindDemandDetailsActivity");
        MobclickAgent.onPause(this);
    }

    public void initView(){
        talentButton = (ImageView) findViewById(R.id.demand_status);
        talentButton.setOnClickListener(this);
        photoStorage = (ImageButton) findViewById(R.id.picture_demandStorage);
        photoStorage.setOnClickListener(this);
        // A missing user id becomes "", and the length checks then leave user_id out of both
        // follow requests.
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        user_id = sp.getString("user_id", "");
        followButton = (ImageButton) findViewById(R.id.followButton_demand);
        backButton = (ImageButton) findViewById(R.id.imageButton_demandDetails);
        topImage = (ImageView) findViewById(R.id.imageDemand_top);
        demandType = (TextView) findViewById(R.id.text_demand_type);
        publishTime = (TextView) findViewById(R.id.text_demandPublish_data);
        demandTime = (TextView) findViewById(R.id.text_demand_data);
        demandAddress = (TextView) findViewById(R.id.text_demand_address);
        demandMoney = (TextView) findViewById(R.id.text_demand_price);
        demandPerson = (TextView) findViewById(R.id.linkPerson_name);
        demandStatudImage = (ImageView) findViewById(R.id.demand_status);
        demandDetail = (TextView) findViewById(R.id.text_demand_details);
        callDemandPhone = (ImageButton) findViewById(R.id.call_demandPersonPhone);
        // demand_id must be read here, before onCreate calls getDemandDetailsData.
        Intent intent = getIntent();
        demand_id = intent.getStringExtra("demand_id");
        backButton.setOnClickListener(this);
        callDemandPhone.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    /**
     * Built while the activity is constructed on the main thread, so it runs on the main Looper.
     * Every view update below happens on the UI thread even though the replies come from worker
     * threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    findDemandDetailsBean = (FindDemandDetailsBean) msg.obj;
                    topImage.setImageResource(R.mipmap.image_demand_top);
                    // Fills every text field from the demand part of the reply, and the badge and
                    // personId from the person part.
                    demandType.setText(findDemandDetailsBean.getBody().getDemand_detail().getDEMAND_TYPE());
                    publishTime.setText(findDemandDetailsBean.getBody().getDemand_detail().getCREATE_TIME());
                    demandTime.setText(findDemandDetailsBean.getBody().getDemand_detail().getDEMAND_TIME());
                    demandAddress.setText(findDemandDetailsBean.getBody().getDemand_detail().getADDRESS());
                    // Appending "" turns the price into text, so setText gets a CharSequence
                    // whatever the getter's type.
                    demandMoney.setText(findDemandDetailsBean.getBody().getDemand_detail().getOFFER_PRICE() + "");
                    demandPerson.setText(findDemandDetailsBean.getBody().getDemand_detail().getDEMAND_NAME());
                    demandStatus = findDemandDetailsBean.getBody().getDemand_detail().getDEMAND_STATUS();
                    personStatus = findDemandDetailsBean.getBody().getPerson_detail().getSTATUS();
                    // A status of "0" selects the image_yirenzheng badge; any other value selects
                    // image_weirenzheng.
                    if (personStatus.equals("0")) {
                        demandStatudImage.setImageResource(R.mipmap.image_yirenzheng);
                    } else {
                        demandStatudImage.setImageResource(R.mipmap.image_weirenzheng);
                    }
                    personId = findDemandDetailsBean.getBody().getPerson_detail().getPERSON_ID();
                    demandDetail.setText(findDemandDetailsBean.getBody().getDemand_detail().getDETAILS());
                    if (NetWorkUtils.isNetworkConnected(FindDemandDetailsActivity.this)) {
                        getFollowStatusData();
                    } else {
                        Toast.makeText(FindDemandDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The details are missing, yet the follow status is still queried so the button
                // shows the stored state.
                case 2:
                    Toast.makeText(FindDemandDetailsActivity.this, "该需求暂无详细信息", Toast.LENGTH_SHORT).show();
                    if (NetWorkUtils.isNetworkConnected(FindDemandDetailsActivity.this)) {
                        getFollowStatusData();
                    } else {
                        Toast.makeText(FindDemandDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    followStatusBean = (PersonalInfoReviseBean) msg.obj;
                    // Code 0 means followed and 1 means not followed. Any other code leaves both
                    // the icon and followOrNo unchanged.
                    if (followStatusBean.getBody().getCode() == 0) {
                        followButton.setImageResource(R.mipmap.image_followed);
                        followOrNo = true;
                    } else if (followStatusBean.getBody().getCode() == 1) {
                        followButton.setImageResource(R.mipmap.image_star_details);
                        followOrNo = false;
                    }
                    break;
                case 4:
                    followActionBean = (PersonalInfoReviseBean) msg.obj;
                    // followOrNo still holds the state from before the tap, and onClick chose the
                    // request type from it. For example, true sends type "1", and a code 0 reply
                    // shows the unfollow toast, sets the star icon and clears the flag.
                    if (followActionBean.getBody().getCode() == 0) {
                        if (followOrNo) {
                            Toast.makeText(FindDemandDetailsActivity.this, "取消关注需求成功", Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_star_details);
                            followOrNo = false;
                        } else {
                            Toast.makeText(FindDemandDetailsActivity.this, "关注需求成功", Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_followed);
                            followOrNo = true;
                        }

                    } else {
                        // Any nonzero code resets the icon to the unfollowed star but leaves
                        // followOrNo as it was.
                        Toast.makeText(FindDemandDetailsActivity.this, "该需求不存在", Toast.LENGTH_SHORT).show();
                        followButton.setImageResource(R.mipmap.image_star_details);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void getDemandDetailsData(){
        // Each call makes a new Md5Sign with method id "10095" and puts the fields into its body
        // before getParamMap is read for sending.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10095");
        try{
            if(demand_id!=null && demand_id.length()>0){
                bodyParam.put("demand_id",demand_id);
            }
            paramMap = getParam.getParamMap();
            // The request runs off the UI thread, and its result reaches the views only through
            // mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(FindDemandDetailsActivity.this, "https://saas-api.example:9393/saas_api/api/common",paramMap,null);
                    // a response this short carries no demand details
                    if(jsonString.length()<180){
                        // Under 180 characters the reply is sent as what 2 without parsing. A
                        // reply of 180 characters or more goes to Gson and is sent as what 1.
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }else{
                        // The field is also written here on the worker thread. Case 1 then assigns
                        // it again from msg.obj on the UI thread.
                        findDemandDetailsBean = new Gson().fromJson(jsonString,FindDemandDetailsBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = findDemandDetailsBean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        }catch (JSONException e){
            // If a put fails, the error is only printed and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_demandDetails:
                finish();
                break;
            // The follow state decides the request: followed sends type "1", otherwise type "0".
            case R.id.followButton_demand:
                MobclickAgent.onEvent(this,"click48");
                if (NetWorkUtils.isNetworkConnected(this)) {
                    if (followOrNo) {
                        type = "1";
                        putFollowDemandData();
                    } else {
                        type = "0";
                        putFollowDemandData();
                    }
                } else {
                    Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
            // personId stays null until the details reply has been handled, so an early tap passes
            // a null extra.
            case R.id.demand_status:
                Intent intent = new Intent(FindDemandDetailsActivity.this, TalentsDetailsActivity.class);
                intent.putExtra("person_id", personId);
                startActivity(intent);
                break;
            case R.id.call_demandPersonPhone:
                // Stays null until details have loaded, which falls into the no-phone toast below.
                String telephone = findDemandDetailsBean == null ? null : findDemandDetailsBean.getBody().getPerson_detail().getPHONE();
                // The placeholder text "暂无关联企业信息" is treated the same as an empty number.
                if (telephone == null || telephone.equals("") || telephone.length() <= 0 || telephone.equals("暂无关联企业信息")) {
                    Toast.makeText(this, "暂无联系电话", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                break;

        }
    }

    /**
     * Sends a follow or unfollow request with method id "10110". The demand id goes as follow_id,
     * together with follow_type, user_id and the type chosen in onClick. An empty value is left
     * out of the body.
     */
    public void putFollowDemandData(){
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10110");
        try{
            if(demand_id!=null && demand_id.length()>0){
                bodyParam.put("follow_id",demand_id);
            }
            if(follow_type!=null && follow_type.length()>0){
                bodyParam.put("follow_type",follow_type);
            }
            if(user_id!=null && user_id.length()>0){
                bodyParam.put("user_id",user_id);
            }
            if(type!=null && type.length()>0){
                bodyParam.put("type",type);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(FindDemandDetailsActivity.this, "https://saas-api.example:9393/saas_api/api/common",paramMap,null);
                    // Unlike the details reply, this one has no length check: every reply is
                    // parsed and sent as what 4.
                    followActionBean = new Gson().fromJson(jsonString,PersonalInfoReviseBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 4;
                    message.obj = followActionBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Asks whether the user follows this demand, using method id "10111" and the same fields as
     * putFollowDemandData except type. The parsed reply goes to mHandler as what 3.
     */
    public void getFollowStatusData(){
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10111");
        try{
            if(demand_id!=null && demand_id.length()>0){
                bodyParam.put("follow_id",demand_id);
            }
            if(follow_type!=null && follow_type.length()>0){
                bodyParam.put("follow_type",follow_type);
            }
            if(user_id!=null && user_id.length()>0){
                bodyParam.put("user_id",user_id);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(FindDemandDetailsActivity.this, "https://saas-api.example:9393/saas_api/api/common",paramMap,null);
                    // Every reply is parsed without a length check, and case 3 reads its body
                    // code.
                    followStatusBean = new Gson().fromJson(jsonString,PersonalInfoReviseBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 3;
                    message.obj = followStatusBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
