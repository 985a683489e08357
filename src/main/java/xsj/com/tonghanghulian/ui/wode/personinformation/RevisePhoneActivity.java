/*
 * Lets the user edit their phone number and submit it to the common API. initView pre-fills the
 * box from the launching intent. onClick checks, in order, that the text is non-empty, matches the
 * mobile pattern and that a network is up, then requestRevisePhoneData posts the signed parameters
 * on a worker thread. The parsed reply goes to mHandler, which on success closes the registered
 * profile screen, starts it again with the same user_id and finishes this screen; otherwise it
 * shows a failure toast.
 */
package xsj.com.tonghanghulian.ui.wode.personinformation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;


import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.CloseActivityMap;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 用户电话号码修改
 */

public class RevisePhoneActivity extends Activity implements View.OnClickListener{

    private ImageButton backButton;
    private Button reviseComplete;
    private EditText editText;
    private String user_phone,user_id;
    private PersonalInfoReviseBean personalInfoReviseBean;
    /**
     * Rebuilt on every submit by requestRevisePhoneData and then read by the worker thread that
     * method starts.
     */
    private Map<String,String> paramMap;
    private Md5Sign getParam;
    private JSONObject bodyParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_revisephone);
        initView();
    }

    public void initView() {
        backButton = (ImageButton) findViewById(R.id.back_button_userPhone);
        reviseComplete = (Button) findViewById(R.id.revise_button_userPhone);
        editText = (EditText) findViewById(R.id.revise_userPhone);

        // user_params carries the current number so the box opens pre-filled; user_id is kept for
        // the request and for reopening the profile screen.
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        user_phone = intent.getStringExtra("user_params");
        editText.setText(user_phone);

        backButton.setOnClickListener(this);
        reviseComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button_userPhone:
                finish();
                break;
            case R.id.revise_button_userPhone:
                // Both tests reject only empty text; a string of spaces passes and then fails the
                // pattern check instead.
                if (editText.getText().toString().equals("") || editText.getText().toString().length() <= 0) {
                    Toast.makeText(this,"用户电话不能为空",Toast.LENGTH_SHORT).show();
                } else {
                    if (checkPhone(editText.getText().toString())) {
                        if (NetWorkUtils.isNetworkConnected(this)) {
                            requestRevisePhoneData();
                        }else {
                            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"请检查电话格式是否正确",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    public void requestRevisePhoneData() {
        getParam = new Md5Sign();
        // The body fields are put after this object is fetched and before getParamMap is called.
        // Method id 10120 is also sent by the sex, age and introduction screens; only the field
        // key differs.
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10120");
        try {
            bodyParam.put("user_id", user_id);
            bodyParam.put("phone", editText.getText().toString());

            paramMap = getParam.getParamMap();

            // The post runs off the main thread because Android forbids network calls there; the
            // result returns through mHandler rather than touching views here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = OkHttpClientUtils.postKeyValuePair(RevisePhoneActivity.this,"https://api.example:9393/saas_api/api/common",paramMap,null);
                    personalInfoReviseBean = OkHttpClientUtils.parseReply(response, PersonalInfoReviseBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = personalInfoReviseBean;
                    mHandler.sendMessage(msg);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //检测输入的电话号码是否有效
    public boolean checkPhone(String strPhone){
        // Accepts exactly 11 digits: a prefix from 130–159 or 170–199 followed by eight digits.
        // For example, 13812345678 matches (138, then 12345678), 16812345678 fails on the prefix,
        // and 1381234567 fails on length.
        Pattern pattern = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|153|15[6-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$");
        Matcher matcher = pattern.matcher(strPhone);
        return matcher.matches();
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs on the UI thread and may show toasts and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 1:
                    personalInfoReviseBean = (PersonalInfoReviseBean)msg.obj;
                    // Success needs a non-null reply with a body whose msg is exactly 请求成功; a null
                    // parse result gets the failure toast.
                    if (personalInfoReviseBean != null && personalInfoReviseBean.getBody() != null && "请求成功".equals(personalInfoReviseBean.getBody().getMsg())){

                        // Expects the profile screen to be registered under this key; it is closed
                        // and started afresh with user_id rather than returned to.
                        CloseActivityMap.activityMap.get("PersonInfoActivity").finish();
                        Intent intent = new Intent(RevisePhoneActivity.this,PersonInfoActivity.class);
                        intent.putExtra("user_id",user_id);
                        Toast.makeText(RevisePhoneActivity.this,"修改电话成功",Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                        finish();
                    }else {
                        Toast.makeText(RevisePhoneActivity.this,"修改电话未成功",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
