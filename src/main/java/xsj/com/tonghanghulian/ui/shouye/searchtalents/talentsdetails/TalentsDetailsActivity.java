/*
 * Shows one talent's profile, fetched by the id passed in the launching intent, and lets the user
 * follow or unfollow that talent. Every network call builds a signed parameter map through
 * Md5Sign, posts it on a new worker thread, and hands the result back to the main-thread handler
 * as a message tagged 1 to 4. The details reply (1 or 2) always triggers the follow-status query,
 * whose reply (3) sets followOrNo. Tapping the follow button sends a toggle request built from
 * that flag, and reply 4 flips the flag and icon on success. The signing objects, the two result
 * beans and followOrNo are fields shared by all of these steps.
 */
package xsj.com.tonghanghulian.ui.shouye.searchtalents.talentsdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.CompanyDetailsActivity;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.widget.view.CircleImageView;

/**
 * 人才详情
 */
public class TalentsDetailsActivity extends Activity implements View.OnClickListener {
    /**
     * Optional detail rows that the handler hides when their field comes back empty: layout1
     * phone, layout2 current city, layout3 birthday, layout4 description.
     */
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private RelativeLayout layout4;
    /**
     * Linked-company block, hidden only when both the company name and its address are empty.
     */
    private LinearLayout layout5;
    private CircleImageView headImage;
    private TextView talentName, talentSex, talentCompany, talentWork, talentPhone, talentAddress, talentBirthday,
            talentSummary, talentLinkCompany, talentLinkCompanyAddress;
    private ImageButton followButton;
    private ImageButton backButton;
    private RelativeLayout companyButton;
    private ImageView ifIdent;
    /**
     * Filled only after a details reply parses, so until then the company button shows the "no
     * more info" toast instead of opening the company page.
     */
    private String company_id;
    /**
     * Read in initView from the "config" preferences, defaulting to "", in which case it is left
     * out of the follow requests.
     */
    private String user_id;
    /**
     * Taken from the "person_id" intent extra; it is sent as person_id in the details query and as
     * follow_id in both follow requests.
     */
    private String person_id;
    private String follow_id;//关注人的ID
    /**
     * Set to "1" or "0" in onClick just before putFollowTalentData reads it.
     */
    private String type;//关注人或者取消关注的标识
    private String follow_type = "5";//5(关注人才)
    private ParserTalentBean talentsDetailsBean;
    private PersonalInfoReviseBean personalInfoReviseBean;//获取人才是否已关注
    private PersonalInfoReviseBean personalInfoReviseBean2;//提交关注的返回结果
    /**
     * Starts false, is set from the follow-status reply and is flipped on each successful toggle;
     * onClick reads it to pick the request type.
     */
    private boolean followOrNo; //false未关注，true已关注
    /**
     * These three are rebuilt by each request method and read when the request is posted.
     */
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views while the worker threads only post messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops replies that arrive after the activity has begun finishing, so no view is
            // updated on a closing screen.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String string = (String) msg.obj;
                    try {
                        // A parse failure is rerouted to message 2, which still runs the
                        // follow-status query, so the follow button is set even without details.
                        talentsDetailsBean = ParserTalentJsonDetails.paserJsonToList(string);
                    } catch (RuntimeException e) {
                        //解析失败时按暂无人才详细信息处理
                        sendEmptyMessage(2);
                        break;
                    }
                    company_id = talentsDetailsBean.getCOMPANY_ID();
                    talentName.setText(talentsDetailsBean.getTALENT_NAME());
                    // Any value other than "1", including "", shows the second label.
                    if (!talentsDetailsBean.getSEX().equals("") && talentsDetailsBean.getSEX().equals("1")) {
                        talentSex.setText("男");
                    } else {
                        talentSex.setText("女");
                    }
                    talentCompany.setText(talentsDetailsBean.getCOMPANY_NAME());
                    talentWork.setText(talentsDetailsBean.getPERSON_TYPE());
                    // A status other than "0" or "1" leaves the badge as the layout defines it.
                    if (!talentsDetailsBean.getSTATUS().equals("") && talentsDetailsBean.getSTATUS().equals("0")) { //0已认证，1未认证
                        ifIdent.setImageResource(R.mipmap.image_yirenzheng);
                    } else if (!talentsDetailsBean.getSTATUS().equals("") && talentsDetailsBean.getSTATUS().equals("1")) {
                        ifIdent.setImageResource(R.mipmap.image_weirenzheng);
                    }
                    // The placeholder stays if the image URL is empty or fails to load.
                    Glide.with(TalentsDetailsActivity.this).load(talentsDetailsBean.getHEAD_IMAGE()).placeholder(R.mipmap.image_ceshi).into(headImage);
                    if (talentsDetailsBean.getPHONE().equals("")) {
                        layout1.setVisibility(View.GONE);
                    } else {
                        talentPhone.setText(talentsDetailsBean.getPHONE());
                    }
                    if (talentsDetailsBean.getCURRENT_CITY().equals("")) {
                        layout2.setVisibility(View.GONE);
                    } else {
                        talentAddress.setText(talentsDetailsBean.getCURRENT_CITY());
                    }
                    if (talentsDetailsBean.getBIRTHDAY().equals("")) {
                        layout3.setVisibility(View.GONE);
                    } else {
                        talentBirthday.setText(talentsDetailsBean.getBIRTHDAY());
                    }
                    if (talentsDetailsBean.getDESCRIPTION().equals("")) {
                        layout4.setVisibility(View.GONE);
                    } else {
                        talentSummary.setText(talentsDetailsBean.getDESCRIPTION());
                    }
                    // Example: NAME "" and ADDR "" hides the block, while NAME "" and ADDR set
                    // shows it with an empty name line.
                    if (talentsDetailsBean.getNAME().equals("") && talentsDetailsBean.getADDR().equals("")) {
                        layout5.setVisibility(View.GONE);
                    } else {
                        talentLinkCompany.setText(talentsDetailsBean.getNAME());
                        talentLinkCompanyAddress.setText(talentsDetailsBean.getADDR());
                    }
                    //获取人才是否已关注
                    if (NetWorkUtils.isNetworkConnected(TalentsDetailsActivity.this)) {
                        getFollowStatusData();
                    } else {
                        Toast.makeText(TalentsDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Toast.makeText(TalentsDetailsActivity.this, "暂无人才详细信息", Toast.LENGTH_SHORT).show();
                    //获取人才是否已关注
                    if (NetWorkUtils.isNetworkConnected(TalentsDetailsActivity.this)) {
                        getFollowStatusData();
                    } else {
                        Toast.makeText(TalentsDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // A null bean or body leaves followOrNo at its last value, false on first
                    // load.
                    personalInfoReviseBean = (PersonalInfoReviseBean) msg.obj;
                    if (personalInfoReviseBean == null || personalInfoReviseBean.getBody() == null) {
                        break;
                    }
                    // Code 0 means followed and code 1 means not followed; any other code changes
                    // neither the icon nor the flag.
                    if (personalInfoReviseBean.getBody().getCode() == 0) {
                        followButton.setImageResource(R.mipmap.image_followed);
                        followOrNo = true;
                    } else if (personalInfoReviseBean.getBody().getCode() == 1) {
                        followButton.setImageResource(R.mipmap.image_star_details);
                        followOrNo = false;
                    }
                    break;
                case 4:
                    personalInfoReviseBean2 = (PersonalInfoReviseBean) msg.obj;
                    if (personalInfoReviseBean2 != null && personalInfoReviseBean2.getBody() != null && personalInfoReviseBean2.getBody().getCode() == 0) {
                        // followOrNo still holds the state from before the request, so true here
                        // means the request just sent was an unfollow.
                        if (followOrNo) {
                            Toast.makeText(TalentsDetailsActivity.this, "取消关注人才成功", Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_star_details);
                            followOrNo = false;
                        } else {
                            Toast.makeText(TalentsDetailsActivity.this, "关注人才成功", Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_followed);
                            followOrNo = true;
                        }
                    } else {
                        // On failure the icon is reset to the unfollowed star, but followOrNo is
                        // left as it was, so the next tap sends the same request type again.
                        Toast.makeText(TalentsDetailsActivity.this, "该人才不存在", Toast.LENGTH_SHORT).show();
                        followButton.setImageResource(R.mipmap.image_star_details);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; the window feature cannot be requested once content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//此处是去除标题
        // The status and navigation bar colour calls exist only from API 21, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //令状态栏透明
            window.setStatusBarColor(Color.TRANSPARENT);
            //令导航栏透明
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_talentsdetails);
        // initView reads person_id, and getTalentsDetailsData needs it, so the order of these two
        // calls matters.
        initView();
        // Without a network only a toast is shown, and no request or message follows, so the page
        // keeps its layout defaults.
        if (NetWorkUtils.isNetworkConnected(this)) {
            getTalentsDetailsData();
        } else {
            Toast.makeText(TalentsDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired between onResume and onPause under the same page name, so
        // the time on this screen is recorded per visit.
        MobclickAgent.onPageStart("TalentsDetailsActivity");    //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name has to match the one passed to onPageStart for the analytics to pair the
        // two calls.
        MobclickAgent.onPageEnd("TalentsDetailsActivity");
        MobclickAgent.onPause(this);
    }

    public void initView() {
        layout1 = (RelativeLayout) findViewById(R.id.talent_phoneNum__);
        layout2 = (RelativeLayout) findViewById(R.id.talent_address__);
        layout3 = (RelativeLayout) findViewById(R.id.talent_birthday__);
        layout4 = (RelativeLayout) findViewById(R.id.talent_jianjie__);
        layout5 = (LinearLayout) findViewById(R.id.layout_linkCompany_talent);
        // user_id is read from storage instead of the intent, so every follow request is made for
        // the stored user.
        user_id = getSharedPreferences("config", MODE_PRIVATE).getString("user_id", "");
        followButton = (ImageButton) findViewById(R.id.followButton_talents);
        backButton = (ImageButton) findViewById(R.id.imageButton_TalentsDetails);
        talentName = (TextView) findViewById(R.id.name_talents);
        talentSex = (TextView) findViewById(R.id.sex_talents);
        talentCompany = (TextView) findViewById(R.id.name_talentCompany);
        talentWork = (TextView) findViewById(R.id.name_talentWork);
        ifIdent = (ImageView) findViewById(R.id.talent_ifIdent);
        headImage = (CircleImageView) findViewById(R.id.circle_ImageView_talents);
        talentPhone = (TextView) findViewById(R.id.talent_phoneNumber);
        talentAddress = (TextView) findViewById(R.id.talent_address_text);
        talentBirthday = (TextView) findViewById(R.id.talent_birthday_number);
        talentSummary = (TextView) findViewById(R.id.talent_summary_text);
        talentLinkCompany = (TextView) findViewById(R.id.talent_linkCompany);
        talentLinkCompanyAddress = (TextView) findViewById(R.id.talent_linkAddress);
        companyButton = (RelativeLayout) findViewById(R.id.talent_companyButton);
        Intent intent = getIntent();
        person_id = intent.getStringExtra("person_id");
        backButton.setOnClickListener(this);
        companyButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    /**
     * Uses method id 10104 and adds person_id only when it is non-empty, so a missing extra sends
     * the request without that key.
     */
    public void getTalentsDetailsData() {//获取人才详情
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10104");
        try {
            if (person_id != null && person_id.length() > 0) {
                bodyParam.put("person_id", person_id);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String string = OkHttpClientUtils.postKeyValuePair(TalentsDetailsActivity.this, "https://saas.api.example:9393/saas_api/api/common", paramMap, null);
                    // A reply shorter than 180 characters is treated as "no details" (message 2)
                    // without parsing; a longer one is passed on raw for parsing on the main
                    // thread.
                    if (string.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = string;
                        mHandler.sendMessage(message);
                    }

                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_TalentsDetails:
                this.finish();
                break;
            case R.id.followButton_talents:
                if (NetWorkUtils.isNetworkConnected(TalentsDetailsActivity.this)) {
                    // The request type comes from the current flag: true sends "1" to unfollow,
                    // false sends "0" to follow.
                    if (followOrNo) {
                        type = "1"; //取消关注
                        putFollowTalentData();
                    } else {
                        type = "0";//关注人才
                        putFollowTalentData();
                    }
                } else {
                    Toast.makeText(TalentsDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.talent_companyButton:
                // company_id is empty or null until a details reply parses, which is when the
                // toast path is taken.
                if (company_id != null && company_id.length() > 0) {
                    Intent intent = new Intent(TalentsDetailsActivity.this, CompanyDetailsActivity.class);
                    intent.putExtra("company_id", company_id);
                    startActivity(intent);
                } else {
                    Toast.makeText(TalentsDetailsActivity.this, "该企业暂无更多信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //提交人才关注状态
    public void putFollowTalentData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10110");
        try {
            if (person_id != null && person_id.length() > 0) {
                bodyParam.put("follow_id", person_id);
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
                    String string = OkHttpClientUtils.postKeyValuePair(TalentsDetailsActivity.this, "https://saas.api.example:9393/saas_api/api/common", paramMap, null);
                    // The parsed bean, which may be null, is stored in a field and also sent as
                    // the message object; case 4 reads the message object.
                    personalInfoReviseBean2 = OkHttpClientUtils.parseReply(string, PersonalInfoReviseBean.class);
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

    //获取人才是否已关注信息
    public void getFollowStatusData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10111");
        try {
            if (person_id != null && person_id.length() > 0) {
                bodyParam.put("follow_id", person_id);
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
                    String string = OkHttpClientUtils.postKeyValuePair(TalentsDetailsActivity.this, "https://saas.api.example:9393/saas_api/api/common", paramMap, null);
                    // A reply that fails to parse reaches case 3 as null, which leaves the follow
                    // state unchanged.
                    personalInfoReviseBean = OkHttpClientUtils.parseReply(string, PersonalInfoReviseBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 3;
                    message.obj = personalInfoReviseBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
