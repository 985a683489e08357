/*
 * Drives the personal-center tab. When its view is built, it reads a stored username and password
 * from the "config" preferences. If the network is up and both values are non-empty, it posts a
 * login request on a worker thread. mHandler gets the parsed reply on the main thread and sets the
 * static UserInfo.LOGINSTATUS, the nickname text and the logout button's visibility. Every tile in
 * onClick checks that same flag and either starts its activity or shows a "not logged in" toast,
 * so what the tiles allow depends on the last value written to the flag, here or by other code
 * sharing it.
 */
package xsj.com.tonghanghulian.ui.wode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.CloseActivityMap;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.SearchAircraftType;
import xsj.com.tonghanghulian.ui.shouye.searchairport.SearchAirportActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchCompanyActivity;
import xsj.com.tonghanghulian.ui.shouye.searchtalents.SearchTalentsActivity;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterSuccessBean;
import xsj.com.tonghanghulian.ui.wode.companyattestation.CompanyPictureActivity;
import xsj.com.tonghanghulian.ui.wode.mydemand.MyDemandActivity;
import xsj.com.tonghanghulian.ui.wode.myfollowed.MyFollowedActivity;
import xsj.com.tonghanghulian.ui.wode.orderdetails.OrderListActivity;
import xsj.com.tonghanghulian.ui.wode.personinformation.PersonInfoActivity;
import xsj.com.tonghanghulian.ui.wode.talentattestation.TalentPictureActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 我的界面
 */
public class FragmentWoDe extends Fragment implements View.OnClickListener {
    /**
     * Made visible by a successful login reply, and hidden on a failed reply or on logout.
     */
    private Button backButton;//退出登陆
    /**
     * Read in initView and again on each personal-info click, so a change to "configRenZheng" made
     * after the view was built is still seen there.
     */
    private boolean renzhengStatus;//人才认证状态
    /**
     * Read once from "config" when the view is built and passed as an extra to MyFollowedActivity
     * and MyDemandActivity; it is an empty string when the key is missing.
     */
    private String user_id;//用户id
    private RelativeLayout login,layoutPersonalInfo,companyAttestation,talentAttestation,myOrder;
    private RelativeLayout myFollowed,myDemand;//我的关注、我的需求
    private TextView text_nickName;
    private ImageButton airportButton,talentButton,companyButton,air_typeButton;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    /**
     * Written on the worker thread after parsing and again in the handler from msg.obj; both
     * writes hold the same reply object.
     */
    private RegisterSuccessBean registerSuccessBean;
    private String userPhone;
    private String userPassword;
    /**
     * Built together with the fragment, so replies are handled on the main thread, where views may
     * be touched.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (getActivity()==null){
                return;//界面已关闭
            }
            switch (msg.what) {
                case 1:
                    registerSuccessBean=(RegisterSuccessBean)msg.obj;
                    // A null reply, a null body or a non-zero code all count as failure; failure
                    // clears the login flag as well as hiding the logout button.
                    if (registerSuccessBean!=null&&registerSuccessBean.getBody()!=null&&registerSuccessBean.getBody().getCode()==0){
                        text_nickName.setText(registerSuccessBean.getBody().getUser().getNICKNAME());
                        UserInfo.LOGINSTATUS=true;
                        backButton.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(getActivity(), "登录失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        UserInfo.LOGINSTATUS=false;
                        backButton.setVisibility(View.GONE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wode, null);
        initView(view);
        SharedPreferences sharedPre=getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        // Missing keys default to "", which the length checks below treat as no saved credentials.
        userPhone=sharedPre.getString("username", "");
        userPassword=sharedPre.getString("password", "");
        if(NetWorkUtils.isNetworkConnected(getActivity())){
            // Both branches run the same check, so a login request is sent whenever credentials
            // are saved, whatever the flag's current value; a success sets the nickname again each
            // time the view is rebuilt.
            if (UserInfo.LOGINSTATUS){
                if(userPhone.length()>0&&userPassword.length()>0){
                    requestLoginData();
                }
            }else{
                if(userPhone.length()>0&&userPassword.length()>0){
                    requestLoginData();
                }
            }
        }else{
            // Without network, no request is made and the flag keeps its previous value.
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    /**
     * Only looks up views and makes this fragment their click listener. The login state is not
     * applied to the views here, so the nickname and the logout button change only when a login
     * reply arrives or on logout.
     */
    public void initView(View view) {
        // 认证状态
        renzhengStatus = getActivity().getSharedPreferences(
                "configRenZheng", Context.MODE_PRIVATE).getBoolean(
                "renzheng_status", false);
        user_id = getActivity().getSharedPreferences(
                "config", Context.MODE_PRIVATE).getString("user_id", "");
        airportButton= ((ImageButton) view.findViewById(R.id.airport));
        talentButton=(ImageButton)view.findViewById(R.id.talent);
        companyButton= (ImageButton)view.findViewById(R.id.company);
        air_typeButton=(ImageButton)view.findViewById(R.id.air_type);
        myFollowed = (RelativeLayout) view
                .findViewById(R.id.myFollowedRelativeLayout);
        text_nickName= (TextView) view.findViewById(R.id.text_nickName);
        login = (RelativeLayout) view.findViewById(R.id.relativeLayout_login);
        layoutPersonalInfo = (RelativeLayout) view.findViewById(R.id.layout_personalInfo);
        companyAttestation= (RelativeLayout)view.findViewById(R.id.layout_companyAttestation);
        talentAttestation= (RelativeLayout) view.findViewById(R.id.talent_attestation);
        myOrder= (RelativeLayout)view.findViewById(R.id.my_order);
        backButton=(Button)view.findViewById(R.id.backButton_fragment_login);
        myDemand= (RelativeLayout) view.findViewById(R.id.my_needs_layout);
        myDemand.setOnClickListener(this);
        login.setOnClickListener(this);
        layoutPersonalInfo.setOnClickListener(this);
        companyAttestation.setOnClickListener(this);
        talentAttestation.setOnClickListener(this);
        //我的订单跳转
        myOrder.setOnClickListener(this);
        backButton.setOnClickListener(this);
        myFollowed.setOnClickListener(this);
        air_typeButton.setOnClickListener(this);
        companyButton.setOnClickListener(this);
        talentButton.setOnClickListener(this);
        airportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Used only by the login and personal-info branches; the other branches create their own
        // local Intent.
        Intent intent;
        switch (v.getId()) {
            case R.id.air_type:
                if (UserInfo.LOGINSTATUS) {
                    Intent intent8=new Intent(getActivity(),SearchAircraftType.class);
                    startActivity(intent8);
                }else{
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.backButton_fragment_login:
                if(UserInfo.LOGINSTATUS){
                    // Passes null for all three stored values, then clears the flag and resets the
                    // nickname text to the login label.
                    UserInfo.saveLoginInfo(getActivity(),
                            null, null,null);
                    UserInfo.LOGINSTATUS=false;
                    text_nickName.setText(R.string.login);
                    Toast.makeText(getActivity(), "退出登录成功", Toast.LENGTH_SHORT).show();
                    backButton.setVisibility(View.GONE);
                }else{
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.company:
                if (UserInfo.LOGINSTATUS) {
                    Intent intent9=new Intent(getActivity(),SearchCompanyActivity.class);
                    MobclickAgent.onEvent(getActivity(), "click18");
                    startActivity(intent9);
                }else{
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.talent:
                if (UserInfo.LOGINSTATUS) {
                    Intent intentT=new Intent(getActivity(),SearchTalentsActivity.class);
                    startActivity(intentT);
                }else{
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.airport:
                if (UserInfo.LOGINSTATUS) {
                    Intent intentK=new Intent(getActivity(),SearchAirportActivity.class);
                    startActivity(intentK);
                }else{
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.relativeLayout_login:
                // 登录
                if (UserInfo.LOGINSTATUS) {
                    Toast.makeText(getActivity(), "您已经登录，不能重复登录",
                            Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    // Stores the hosting activity under "loginMain" in CloseActivityMap, so other
                    // code can look it up by that key after LoginActivity starts.
                    CloseActivityMap.activityMap.put("loginMain", getActivity());
                }
                break;
            case R.id.layout_personalInfo:// 个人信息,需通过人才认证
                if (UserInfo.LOGINSTATUS) {
                    // Re-read on each click rather than taken from initView, so a later change to
                    // the preference is picked up without rebuilding the view.
                    renzhengStatus = getActivity().getSharedPreferences(
                            "configRenZheng", Context.MODE_PRIVATE).getBoolean(
                            "renzheng_status", false);
                    if (renzhengStatus) {
                        intent = new Intent(getActivity(),
                                PersonInfoActivity.class);
                        // Records a Umeng analytics event just before the activity starts; the
                        // same pattern repeats in the other tracked tiles.
                        MobclickAgent.onEvent(getActivity(), "click15");
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "您还未通过人才认证", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.myFollowedRelativeLayout:
                if (UserInfo.LOGINSTATUS) {
                    Intent intent6 = new Intent(getActivity(),MyFollowedActivity.class);
                    // user_id may be empty if "config" had no such key; it is passed on unchanged.
                    intent6.putExtra("user_id",user_id);
                    MobclickAgent.onEvent(getActivity(), "click16");
                    startActivity(intent6);
                }else{
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.talent_attestation:
                if (UserInfo.LOGINSTATUS) {
                    Intent intent3 = new Intent(getActivity(),
                            TalentPictureActivity.class);
                    MobclickAgent.onEvent(getActivity(), "click17");
                    startActivity(intent3);
                } else {
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_companyAttestation:
                if (UserInfo.LOGINSTATUS) {
                    Intent intent2 = new Intent(getActivity(), CompanyPictureActivity.class);
                    startActivity(intent2);
                }else{
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.my_needs_layout:
                if (UserInfo.LOGINSTATUS) {
                    Intent intent7=new Intent(getActivity(),MyDemandActivity.class);
                    intent7.putExtra("user_id",user_id);
                    MobclickAgent.onEvent(getActivity(), "click19");
                    startActivity(intent7);
                }else{
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.my_order:
                if (UserInfo.LOGINSTATUS) {
                    Intent intent4 = new Intent(getActivity(), OrderListActivity.class);
                    MobclickAgent.onEvent(getActivity(), "click20");
                    startActivity(intent4);
                } else {
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
    /**
     * Adds nothing to the base behaviour; the login request is made from onCreateView, not here,
     * so coming back to this tab without rebuilding its view doesn't send it again.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Builds a fresh Md5Sign on each call, fills mobile and passwd from the values read in
     * onCreateView, and posts them on a worker thread; the parsed reply goes to mHandler as what
     * == 1.
     */
    public void requestLoginData(){
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        // 登陆
        getParam.setMethodId("10046");//登录
        try {
            bodyParam.put("mobile",userPhone);
            bodyParam.put("passwd", userPassword);
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String loginData = OkHttpClientUtils.postKeyValuePair(getActivity(), "https://service.example:9393/saas_api/api/common", paramMap, null);
                    // parseReply's result is stored in the shared field before being sent, so the
                    // handler and this thread both refer to the same object.
                    registerSuccessBean=OkHttpClientUtils.parseReply(loginData, RegisterSuccessBean.class);
                    Message message=mHandler.obtainMessage();
                    message.what=1;
                    message.obj=registerSuccessBean;
                    // A null bean is still sent, and the handler treats it as a failed login,
                    // showing the toast and clearing the flag.
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
