/*
 * Shows the airport named by the AIRPORT_NAME extra and, when the user submits, posts a report
 * saying that airport does not exist. onCreate reads the AIRPORT_ID and AIRPORT_NAME extras and
 * the stored user_id. onClick allows the submit only when a network check passes. putNotExistData
 * builds the signed request and posts it on a worker thread. mHandler receives the parsed reply
 * back on the main thread, shows a toast and closes the screen on success.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;


import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterSuccessBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 机场纠错--机场不存在：确认后提交一条纠错信息
 */
public class AirportNotExistActivity extends Activity implements View.OnClickListener {

    /**
     * Set once in onCreate. user_id falls back to "" when no user is stored, and putNotExistData
     * treats that as no user.
     */
    private String airport_id, airport_name, user_id;
    private String error_title = "机场纠错-机场不存在";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_airportnotexist);
        Intent intent = getIntent();
        airport_id = intent.getStringExtra("AIRPORT_ID");
        airport_name = intent.getStringExtra("AIRPORT_NAME");
        user_id = getSharedPreferences("config", MODE_PRIVATE).getString("user_id", "");
        ((TextView) findViewById(R.id.text_notExistAirportName)).setText(airport_name);
        ((ImageButton) findViewById(R.id.button_notExistBack)).setOnClickListener(this);
        ((Button) findViewById(R.id.button_notExistSubmit)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_notExistBack:
                finish();
                break;
            case R.id.button_notExistSubmit:
                // Without a connection nothing is sent and only a toast is shown, so the screen
                // stays open for another try.
                if (NetWorkUtils.isNetworkConnected(this)) {
                    putNotExistData();
                } else {
                    Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 提交机场不存在的纠错信息
     */
    public void putNotExistData() {
        Md5Sign getParam = new Md5Sign();
        JSONObject bodyParam = getParam.getBodyParams();
        // bodyParam is the body object of this Md5Sign instance and is filled in place. paramMap
        // is read only after every field has been put.
        getParam.setMethodId("10063");
        try {
            // user_id is sent only when it is non-empty, so an anonymous report leaves the field
            // out instead of sending an empty value.
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            bodyParam.put("error_title", error_title);
            // The content is built from the extras: name X and id 12 give "机场名称：X，机场ID：12。该机场不存在".
            bodyParam.put("error_content", "机场名称：" + airport_name + "，机场ID：" + airport_id + "。该机场不存在");
            final Map<String, String> paramMap = getParam.getParamMap();
            // The post runs off the main thread. Its result comes back through mHandler, which was
            // created on the main thread with this activity, so the toast and finish run there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(AirportNotExistActivity.this,
                            "https://api.example:9393/saas_api/api/common", paramMap, null);
                    Message message = mHandler.obtainMessage();
                    // handleMessage treats a null obj as a failed submission.
                    message.obj = OkHttpClientUtils.parseReply(jsonString, RegisterSuccessBean.class);
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            // On a JSON error the worker is never started, so nothing is posted and no toast
            // appears.
            e.printStackTrace();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RegisterSuccessBean bean = (RegisterSuccessBean) msg.obj;
            // Success means a reply whose body code is 0. The screen closes only then, so after a
            // failure the user can submit again.
            if (bean != null && bean.getBody().getCode() == 0) {
                Toast.makeText(AirportNotExistActivity.this, "机场不存在纠错提交成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(AirportNotExistActivity.this, "机场不存在纠错提交失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
