/*
 * Signs a user in with phone and password. The click handler checks that both fields are filled
 * and that a network is present, then requestLogin builds the signed parameters and posts them on
 * a worker thread. The Handler receives the parsed reply on the main thread. On a body code of 0
 * it passes phone, password and user id to UserInfo.saveLoginInfo, sets the static login flag,
 * finishes the screen registered under "loginMain" and opens the main activity with the user id
 * and nickname. userPhone and userPassword are written by the click and read again by the handler
 * when saving.
 */
package xsj.com.tonghanghulian.ui.wode;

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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.CloseActivityMap;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.main.IMainActivity;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterSuccessBean;
import xsj.com.tonghanghulian.ui.wode.talentattestation.ResetPasswordInputPhoneActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 登录界面: 手机号和密码登录, 保存登录信息后回到主界面的"我的"
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private ImageButton backButton;
    private EditText phoneEdit, passwordEdit;
    private Button loginButton;
    private TextView forgetPassword;
    private String userPhone, userPassword;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there and may show toasts and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    RegisterSuccessBean registerSuccessBean = (RegisterSuccessBean) msg.obj;
                    // Gson gives null for a null or empty reply, which ends up here as a general
                    // login failure rather than the wrong-password message.
                    if (registerSuccessBean == null) {
                        Toast.makeText(LoginActivity.this, "登录失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    } else if (registerSuccessBean.getBody().getCode() == 0) {
                        String userId = registerSuccessBean.getBody().getUser().getUSER_ID();
                        UserInfo.saveLoginInfo(LoginActivity.this, userPhone, userPassword, userId);
                        UserInfo.LOGINSTATUS = true;
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        // The entry is removed as well as finished, so the shared map no longer
                        // holds the closed activity; a missing entry is skipped.
                        Activity loginMain = CloseActivityMap.activityMap.remove("loginMain");
                        if (loginMain != null) {
                            loginMain.finish();
                        }
                        // 主界面由 use_id 打开"我的"页面
                        Intent intent = new Intent(LoginActivity.this, IMainActivity.class);
                        intent.putExtra("use_id", userId);
                        intent.putExtra("niceName", registerSuccessBean.getBody().getUser().getNICKNAME());
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, "手机号或密码错误", Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.activity_login);
        backButton = (ImageButton) findViewById(R.id.back_button_login);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_button);
        forgetPassword = (TextView) findViewById(R.id.forget_password);
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button_login:
                finish();
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ResetPasswordInputPhoneActivity.class));
                break;
            case R.id.login_button:
                userPhone = phoneEdit.getText().toString();
                userPassword = passwordEdit.getText().toString();
                // Checks run in order, so an empty phone is reported before an empty password. No
                // request is sent until both are non-empty, and a field of only spaces passes.
                if (userPhone.length() == 0) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (userPassword.length() == 0) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (NetWorkUtils.isNetworkConnected(this)) {
                    requestLogin();
                } else {
                    Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void requestLogin() {
        getParam = new Md5Sign();
        // The body object comes from the same Md5Sign. mobile and passwd are put into it before
        // getParamMap is called, so the map is built from the filled body.
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10046");//登录
        try {
            bodyParam.put("mobile", userPhone);
            bodyParam.put("passwd", userPassword);
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String loginData = OkHttpClientUtils.postKeyValuePair(LoginActivity.this,
                            "https://service.example:9393/saas_api/api/common", paramMap, null);
                    Message message = mHandler.obtainMessage();
                    // what must stay 1 to match the single case in handleMessage; any other value
                    // is ignored there.
                    message.what = 1;
                    // Parsing happens on the worker thread, so only the finished bean crosses to
                    // the main thread.
                    message.obj = new Gson().fromJson(loginData, RegisterSuccessBean.class);
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            // A JSONException from put means no thread is started, and the user is shown nothing.
            e.printStackTrace();
        }
    }
}
