/*
 * Collects a phone number for a password reset, checks it against a mobile-number pattern, and
 * sends it in a signed request built by Md5Sign and OkHttpClientUtils on a background thread. The
 * parsed RegisterPhoneBean comes back to the main thread through mHandler as message 1. A body
 * code of 0 opens FindPassWordActivity with the number as the phoneNumber extra; any other reply
 * shows a failure toast. onClick sends the request only for a non-empty, matching number while the
 * network is connected.
 */
package xsj.com.tonghanghulian.ui.wode.talentattestation;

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
import xsj.com.tonghanghulian.ui.wode.FindPassWordActivity;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterPhoneBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class ResetPasswordInputPhoneActivity extends Activity implements View.OnClickListener {

    private ImageButton backButton;
    private EditText phoneNumberEdit;
    private Button getMessageCode;
    private Md5Sign getParam;
    private Map<String, String> paramMap;
    private JSONObject bodyParam;
    private RegisterPhoneBean registerPhoneBean;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage may touch views; worker threads only post into it.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    registerPhoneBean = (RegisterPhoneBean) msg.obj;
                   // Each null check guards the getter after it, and only body code 0 counts as
                   // success; a null bean, a missing body or any nonzero code shows the 'code
                   // sending failed, try again later' toast.
                   if (registerPhoneBean != null && registerPhoneBean.getBody() != null && registerPhoneBean.getBody().getCode()==0){
                        Intent intent = new Intent(ResetPasswordInputPhoneActivity.this, FindPassWordActivity.class);
                        // The number is read from the field again when the reply arrives, so an
                        // edit made while the request was in flight is what gets passed on.
                        intent.putExtra("phoneNumber",phoneNumberEdit.getText().toString());
                        // The activity goes into the shared static map under its own class name,
                        // and only on success.
                        CloseActivityMap.activityMap.put("ResetPasswordInputPhoneActivity",ResetPasswordInputPhoneActivity.this);
                        startActivity(intent);
                   }else {
                       Toast.makeText(ResetPasswordInputPhoneActivity.this, "验证码发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                   }
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_resettingpassword);
        setContentView(R.layout.activity_resetpasswrodphone);
        initView();
    }

    public void initView() {
        backButton=(ImageButton)findViewById(R.id.back_button_findPassWord_phone);
        backButton.setOnClickListener(this);
        phoneNumberEdit=(EditText)findViewById(R.id.send_code_phone);
        getMessageCode=(Button)findViewById(R.id.test_button_phone);
        getMessageCode.setOnClickListener(this);
    }

    /**
     * Fills the body with type 1 and the entered phone, then reads the signed map again so it
     * reflects the filled body; the read taken before the puts is replaced. The post and parsing
     * run on a new thread because the main thread may not do network I/O.
     */
    public void findPssWord() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        paramMap = getParam.getParamMap();
        getParam.setMethodId("10043");
        try {
            bodyParam.put("type","1");
            bodyParam.put("phone",phoneNumberEdit.getText().toString());
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String data = OkHttpClientUtils.postKeyValuePair(ResetPasswordInputPhoneActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    registerPhoneBean = OkHttpClientUtils.parseReply(data, RegisterPhoneBean.class);
                    //调用Hnadler,将date写入消息发出
                    Message mMessage = mHandler.obtainMessage();
                    mMessage.what = 1;
                    mMessage.obj = registerPhoneBean;
                    mHandler.sendMessage(mMessage);
                }
            }).start();
        } catch (JSONException e) {
            // A JSONException from put stops the method before the thread starts, so no request is
            // sent and the user sees no toast.
            e.printStackTrace();
        }
    }
    /**
     * Matches exactly 11 digits: a three-digit prefix of 13x, 14x, 15x, 17x, 18x or 19x followed
     * by 8 digits. For example 13812345678 matches, while 12812345678, the 10-digit 1381234567 and
     * any text with spaces do not.
     */
    public boolean checkPhone(String phone){
        Pattern pattern = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|153|15[6-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button_findPassWord_phone:
                finish();
                break;
            case R.id.test_button_phone:
                String phoneNumber = phoneNumberEdit.getText().toString();
                // Empty input gets its own prompt; non-empty input is then checked against the
                // pattern, and only a match goes on to the connectivity check and the request.
                if (phoneNumber.equals("") && phoneNumber.length() == 0) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (checkPhone(phoneNumber)) {
                    if (NetWorkUtils.isNetworkConnected(this)) {
                        findPssWord();
                    } else {
                        Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请检查手机号是否正确", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
