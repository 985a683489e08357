/*
 * Sets a new password for the phone number passed in as the "phoneNumber" extra. The click checks
 * that the new password is non-empty, typed the same twice, and that a network is present.
 * requestResetPassword then posts the signed request on a worker thread, and the Handler handles
 * the parsed reply on the main thread. On a body code of 0 it finishes the earlier phone-input
 * screen kept in CloseActivityMap, drops the "FindPassWordActivity" entry and closes itself. Any
 * other outcome, including no reply, shows a failure toast.
 */
package xsj.com.tonghanghulian.ui.wode;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.CloseActivityMap;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterPhoneBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 找回密码最后一步: 为短信校验通过的手机号设置新密码
 */
public class ResetPassWordActivity extends Activity implements View.OnClickListener {
    private EditText newPassword, confirmPassword;
    private Button resetButton;
    private String phoneNumber;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    RegisterPhoneBean registerPhoneBean = (RegisterPhoneBean) msg.obj;
                    // The null check comes first, so an empty reply, which Gson parses to null, is
                    // treated as a failure instead of reaching getBody.
                    if (registerPhoneBean != null && registerPhoneBean.getBody().getCode() == 0) {
                        Toast.makeText(ResetPassWordActivity.this, "密码修改成功,请重新登录", Toast.LENGTH_SHORT).show();
                        Activity inputPhone = CloseActivityMap.activityMap.remove("ResetPasswordInputPhoneActivity");
                        if (inputPhone != null) {
                            inputPhone.finish();
                        }
                        // This entry is only removed from the map; the activity it names is not
                        // finished here.
                        CloseActivityMap.activityMap.remove("FindPassWordActivity");
                        finish();
                    } else {
                        Toast.makeText(ResetPassWordActivity.this, "密码修改失败,请稍后重试", Toast.LENGTH_SHORT).show();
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_resetpassword);
        // Read once at creation and later sent as the "phone" field of the request.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        newPassword = (EditText) findViewById(R.id.new_password);
        confirmPassword = (EditText) findViewById(R.id.confirm_password);
        resetButton = (Button) findViewById(R.id.reset_button);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_button:
                String password = newPassword.getText().toString();
                if (password.length() == 0) {
                    Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(confirmPassword.getText().toString())) {
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else if (NetWorkUtils.isNetworkConnected(this)) {
                    requestResetPassword(password);
                } else {
                    Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The password arrives as an argument while phoneNumber is the field read at creation. Both
     * are put into the body before getParamMap builds the request map.
     */
    public void requestResetPassword(String password) {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10045");//重置密码
        try {
            bodyParam.put("phone", phoneNumber);
            bodyParam.put("passwd", password);
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String data = OkHttpClientUtils.postKeyValuePair(ResetPassWordActivity.this,
                            "https://service.example:9393/saas_api/api/common", paramMap, null);
                    Message message = mHandler.obtainMessage();
                    // Must stay 1 to reach the only case in handleMessage.
                    message.what = 1;
                    message.obj = new Gson().fromJson(data, RegisterPhoneBean.class);
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
