/*
 * Shows the user's profile and opens an edit screen for each editable field. onCreate binds the
 * views and reads user_id from the "config" preferences. If the network is up, it posts a signed
 * request on a worker thread, and mHandler takes the reply back on the UI thread to fill the text
 * views or show the error layout. Each edit button stores this activity in CloseActivityMap under
 * "PersonInfoActivity" and passes user_id plus the field's current text. After a successful save,
 * the edit screen can then finish this instance and start a fresh one that fetches the data again.
 */
package xsj.com.tonghanghulian.ui.wode.personinformation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.CloseActivityMap;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.wode.ReviseNameActivity;
import xsj.com.tonghanghulian.ui.wode.bean.PersonInfoBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class PersonInfoActivity extends Activity implements OnClickListener { //个人信息界面

    /**
     * contentLayout and noDataView are always switched together by mHandler: when one is VISIBLE
     * the other is GONE.
     */
    private LinearLayout contentLayout; //内容布局
    private ImageButton backButton;
    private TextView userName,userPhone,userSex,userBirthday;
    private TextView userAddress,userAge,userCompany,userIntroduce;
    private ImageButton reviseName,reviseTelephone,reviseSex,reviseBirthday,reviseAddress;
    private ImageButton reviseAge,reviseIntroduce;
    /**
     * Written on the worker thread right after Gson parsing, then assigned again on the UI thread
     * from msg.obj.
     */
    private PersonInfoBean personInfoBean;
    /**
     * The signer, its JSON body and its key-value map belong to a single request and are replaced
     * on every requestPersonInfoData call.
     */
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    /**
     * Read from preferences in initView; it is "" when no id was ever stored. It is sent in the
     * request body and handed to every edit screen.
     */
    private String user_id;
    /**
     * Taken from the reply's person detail and persisted through UserInfo each time the profile
     * loads.
     */
    private String person_id;
    private RelativeLayout noDataView; //异常视图布局

    @Override
    protected void onCreate(Bundle savedInstanceState) { //初始化
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_personalinfo);

        initView();

        // The request starts only when a network is reported; otherwise a toast appears and the
        // layouts keep the visibility set in the layout file.
        if (NetWorkUtils.isNetworkConnected(this)) {
            requestPersonInfoData(); //请求个人信息数据
        }else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    public void initView() { //页面初始化
        contentLayout = (LinearLayout) findViewById(R.id.layout_personalInfoPager);
        noDataView = (RelativeLayout)findViewById(R.id.layout_nodatalistPager_personInfo);

        backButton = (ImageButton) findViewById(R.id.back_button_userinfo);
        userName = (TextView) findViewById(R.id.text_userName);
        reviseName = (ImageButton)findViewById(R.id.button_reviseName);
        userPhone = (TextView) findViewById(R.id.text_userPhone);
        reviseTelephone = (ImageButton)findViewById(R.id.button_reviseTelphone);
        userSex = (TextView)findViewById(R.id.personalInfo_userSex);
        reviseSex = (ImageButton)findViewById(R.id.button_reviseSex);
        userBirthday = (TextView) findViewById(R.id.personalInfo_userBirthday);
        reviseBirthday = (ImageButton)findViewById(R.id.button_reviseBirthday);
        userAddress = (TextView) findViewById(R.id.personalInfo_userAddress);
        reviseAddress = (ImageButton)findViewById(R.id.button_reviseAddress);
        userAge = (TextView) findViewById(R.id.personalInfo_userAge);
        reviseAge = (ImageButton)findViewById(R.id.button_reviseAge);
        userCompany = (TextView) findViewById(R.id.personalInfo_userCompany);
        userIntroduce = (TextView) findViewById(R.id.personalInfo_userIntroduce);
        reviseIntroduce = (ImageButton)findViewById(R.id.button_reviseIntroduce);

        // user_id must be read here, before any click or request, because both onClick and
        // requestPersonInfoData use the field.
        SharedPreferences  sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id","");//读取SharedPreference
        backButton.setOnClickListener(this); //点击监听事件
        reviseName.setOnClickListener(this);
        reviseTelephone.setOnClickListener(this);
        reviseSex.setOnClickListener(this);
        reviseBirthday.setOnClickListener(this);
        reviseAddress.setOnClickListener(this);
        reviseAge.setOnClickListener(this);
        reviseIntroduce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) { //点击事件
        Intent intent=null;
        switch (v.getId()) {
            case R.id.back_button_userinfo:
                finish();
                break;
            case R.id.button_reviseName:
                // This instance is registered before the edit screen starts, so the edit screen
                // can finish it after a successful save; a later put under the same key replaces
                // the earlier activity.
                CloseActivityMap.activityMap.put("PersonInfoActivity", this);
                intent = new Intent(this, ReviseNameActivity.class);
                intent.putExtra("user_id", user_id);
                // user_params carries the text currently shown, so the edit field opens pre-filled
                // with the old value.
                intent.putExtra("user_params", userName.getText());
                startActivity(intent);
                break;

            case R.id.button_reviseTelphone:
                CloseActivityMap.activityMap.put("PersonInfoActivity", this);
                intent = new Intent(this, RevisePhoneActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("user_params", userPhone.getText());
                startActivity(intent);
                break;

            case R.id.button_reviseSex:
                CloseActivityMap.activityMap.put("PersonInfoActivity", this);
                intent = new Intent(this, ReviseSexActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("user_params", userSex.getText());
                startActivity(intent);
                break;

            case R.id.button_reviseBirthday:
                CloseActivityMap.activityMap.put("PersonInfoActivity", this);
                intent = new Intent(this, ReviseBirthdayActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("user_params", userBirthday.getText());
                startActivity(intent);
                break;

            case R.id.button_reviseAge:
                CloseActivityMap.activityMap.put("PersonInfoActivity", this);
                intent = new Intent(this, ReviserAgeActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("user_params", userAge.getText());
                startActivity(intent);
                break;

            case R.id.button_reviseAddress:
                CloseActivityMap.activityMap.put("PersonInfoActivity", this);
                intent = new Intent(this, ReviseAddressActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("user_params", userAddress.getText());
                startActivity(intent);
                break;

            case R.id.button_reviseIntroduce:
                CloseActivityMap.activityMap.put("PersonInfoActivity", this);
                intent = new Intent(this, ReviseSelfIntroduceActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("user_params", userIntroduce.getText());
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    public void requestPersonInfoData() { //请求网络数据
        // A new signer is built per call. user_id goes into the body returned by getBodyParams
        // before getParamMap is read, so the map is taken after the body is filled.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();

        getParam.setMethodId("10119");
        try {
            bodyParam.put("user_id", user_id);
            paramMap = getParam.getParamMap();

            // The HTTP call runs off the main thread, because Android forbids network access
            // there. The result only reaches the views through mHandler messages.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = OkHttpClientUtils.postKeyValuePair(PersonInfoActivity.this,
                            "https://api.example:9393/saas_api/api/common", paramMap, null);

                    Log.i("tag66", "+_+_+");
                    Log.i("tag77", result);

                    // Replies shorter than 180 characters count as failures. A 150-character reply
                    // sends what=2 and shows the error view; a 500-character reply is parsed into
                    // PersonInfoBean and sent as what=1.
                    if (result.length()<180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2; //异常显示
                        mHandler.sendMessage(message);
                    } else {
                        Gson gson = new Gson();
                        personInfoBean = gson.fromJson(result, PersonInfoBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = 1; //解析JSON
                        message.obj = personInfoBean;
                        mHandler.sendMessage(message);
                    }

                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The Handler is built during construction on the main thread and binds to that thread's
     * Looper, so handleMessage runs where views may be touched.
     */
    private Handler mHandler = new Handler() {   //处理请求结果
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success path: the content is shown, and every field is filled from the person
                // detail of the parsed reply.
                case 1:
                    noDataView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);

                    personInfoBean = (PersonInfoBean) msg.obj ;

                    userName.setText(personInfoBean.getBody().getPerson_detail().getNAME());
                    userPhone.setText(personInfoBean.getBody().getPerson_detail().getPHONE());

                    person_id = personInfoBean.getBody().getPerson_detail().getPERSON_ID();
                    // The person id is stored each time the profile loads successfully, so the
                    // stored value follows the latest reply.
                    UserInfo.savePersonId(PersonInfoActivity.this ,person_id );  //保存个人ID

                    // SEX "1" shows 男. Any other string, for example "0" or "", shows 女.
                    if(personInfoBean.getBody().getPerson_detail().getSEX()
                            .equals("1")) {
                        userSex.setText("男");
                    }else {
                        userSex.setText("女");
                    }

                    userBirthday.setText(personInfoBean.getBody().getPerson_detail().getBIRTHDAY());
                    userAddress.setText(personInfoBean.getBody().getPerson_detail().getCURRENT_CITY());
                    userAge.setText(personInfoBean.getBody().getPerson_detail().getAGE());
                    userCompany.setText(personInfoBean.getBody().getPerson_detail().getCOMPANY_NAME());
                    userIntroduce.setText(personInfoBean.getBody().getPerson_detail().getDESCRIPTION());

                    break;

                case 2:
                    // Failure path for short replies: the error layout replaces the content.
                    noDataView.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    break;

            }
            super.handleMessage(msg);
        }
    };

}
