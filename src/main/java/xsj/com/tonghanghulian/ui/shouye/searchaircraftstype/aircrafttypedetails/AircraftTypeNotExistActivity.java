/*
 * A screen that reports an aircraft type as non-existent. onCreate reads the user id from the
 * "config" preferences and the plane id and name from the starting intent; tapping submit builds
 * the report text, checks the network and calls putNotExistData. That method signs a request for
 * method 10063 and posts it on a new thread, and the reply returns to the main thread through
 * mHandler as message 3, where code 0 shows success and closes the screen.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * 机型纠错：该机型不存在
 */
public class AircraftTypeNotExistActivity extends Activity implements View.OnClickListener {
    private ImageButton backButton;
    private Button submitButton;
    private TextView aircraftName;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private RegisterSuccessBean registerSuccessBean;
    /**
     * Filled in onCreate and only read afterwards; a missing preference gives an empty user_id, a
     * missing extra gives null.
     */
    private String user_id, plane_id, plane_name;
    /**
     * A fixed title sent with every report from this screen.
     */
    private String error_title = "机型纠错-机型不存在";
    /**
     * Built on each submit tap, so it always reflects the current plane name and id.
     */
    private String error_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_aircrafttypenotexist);
        // An empty string is the default, so user_id is never null from this read.
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "");
        Intent intent = getIntent();
        plane_id = intent.getStringExtra("plane_id");
        plane_name = intent.getStringExtra("plane_name");
        backButton = (ImageButton) findViewById(R.id.buttonNotExist_Aircraft);
        submitButton = (Button) findViewById(R.id.button_notExist_aircraft);
        aircraftName = (TextView) findViewById(R.id.aircraft_name_notExist);
        // A missing plane_name extra leaves the field blank.
        aircraftName.setText(plane_name);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonNotExist_Aircraft:
                finish();
                break;
            case R.id.button_notExist_aircraft:
                // Built at tap time; a null extra appears as the text "null" because of string
                // joining.
                error_content = "机型名称：" + plane_name + "，机型ID：" + plane_id + "。该机型不存在。";
                // No request is made without a connection; a toast explains and the screen stays
                // open.
                if (NetWorkUtils.isNetworkConnected(this)) {
                    putNotExistData();
                } else {
                    Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 纠错提交
     */
    public void putNotExistData() {
        // A fresh signer per submit, so repeated taps never reuse an earlier request's fields.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10063");
        try {
            // Not-logged-in users read an empty id from preferences, so the key is left out rather
            // than sent empty.
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            bodyParam.put("error_title", error_title);
            bodyParam.put("error_content", error_content);
            // The map is read only after every body field has been put.
            paramMap = getParam.getParamMap();
            // The network call runs off the main thread, because Android forbids network access on
            // the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String s = OkHttpClientUtils.postKeyValuePair(AircraftTypeNotExistActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // The parsed reply goes to the handler; a null bean or body there counts as a
                    // failure.
                    registerSuccessBean = OkHttpClientUtils.parseReply(s, RegisterSuccessBean.class);
                    Message message = mHandler.obtainMessage();
                    // 3 must match the case in mHandler, or the reply is silently ignored.
                    message.what = 3;
                    message.obj = registerSuccessBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with no Looper while the activity is constructed, so it runs its messages on the main
     * thread, where toasts and finish are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    registerSuccessBean = (RegisterSuccessBean) msg.obj;
                    // Only a non-null body whose code is 0 counts as success; any other code, a
                    // null bean or a null body shows the failure toast and keeps the screen open
                    // for another try.
                    if (registerSuccessBean != null && registerSuccessBean.getBody() != null && registerSuccessBean.getBody().getCode() == 0) {
                        Toast.makeText(AircraftTypeNotExistActivity.this, "机型不存在纠错提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AircraftTypeNotExistActivity.this, "机型不存在纠错提交失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Unknown message codes fall through to the base class without effect.
            super.handleMessage(msg);
        }
    };
}
