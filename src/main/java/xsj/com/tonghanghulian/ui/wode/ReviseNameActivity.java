/*
 * Edits the user's name. initView fills the text box from the "user_params" extra and keeps
 * "user_id". The click rejects an empty name and checks the network, then requestReviseNameData
 * posts user_id and the new name from a worker thread. The Handler runs on the main thread and
 * counts the reply as a success only when its body msg equals "请求成功". On success it finishes the
 * PersonInfoActivity kept in CloseActivityMap, opens a new one with the same user_id and closes
 * itself. The field personalInfoReviseBean is set by the worker and set again from the message.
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
import android.widget.Toast;


import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.CloseActivityMap;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.ui.wode.personinformation.PersonInfoActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * Description：用户姓名修改
 */

public class ReviseNameActivity extends Activity implements View.OnClickListener{

    private ImageButton backButton;
    private Button reviseComplete;
    private EditText editText;
    private String user_name,user_id;
    private PersonalInfoReviseBean personalInfoReviseBean;
    private Map<String,String> paramMap;
    private Md5Sign getParam;
    private JSONObject bodyParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_revisename);
        initView();
    }

    public void initView() {
        backButton = (ImageButton) findViewById(R.id.back_button_userName);
        reviseComplete = (Button) findViewById(R.id.revise_button_userName);
        editText = (EditText) findViewById(R.id.revise_userName);
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        user_name = intent.getStringExtra("user_params");
        editText.setText(user_name);
        backButton.setOnClickListener(this);
        reviseComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button_userName:
                finish();
                break;
            case R.id.revise_button_userName:
                // Both tests catch the same empty text; a name of only spaces passes and is sent
                // as typed.
                if (editText.getText().toString().equals("") || editText.getText().toString().length() <= 0){
                    Toast.makeText(this,"输入姓名不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    if (NetWorkUtils.isNetworkConnected(this)){
                        requestReviseNameData();
                    }else {
                        Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    public void requestReviseNameData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10120");
        try {
            bodyParam.put("user_id", user_id);
            // The name is read from the box at request time, not from user_name, so the edited
            // text is what gets sent.
            bodyParam.put("name", editText.getText().toString());

            paramMap = getParam.getParamMap();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = OkHttpClientUtils.postKeyValuePair(ReviseNameActivity.this,"https://api.example:9393/saas_api/api/common",paramMap,null);
                    // The bean is also stored in the field here, and the same object travels as
                    // msg.obj.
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

    /**
     * Declared below the method that uses it, but field initializers run at construction, so it
     * exists before any click can start a request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 1:
                    personalInfoReviseBean = (PersonalInfoReviseBean)msg.obj;
                    // Success is decided by the msg text, not by code, so a reply with code 0 but
                    // a different msg counts as a failure.
                    if (personalInfoReviseBean != null && personalInfoReviseBean.getBody() != null && "请求成功".equals(personalInfoReviseBean.getBody().getMsg())){

                        // Requires a PersonInfoActivity registered under that key; the entry stays
                        // in the map after finish.
                        CloseActivityMap.activityMap.get("PersonInfoActivity").finish();
                        Intent intent = new Intent(ReviseNameActivity.this,PersonInfoActivity.class);
                        // The new profile screen receives only the user_id, not the new name.
                        intent.putExtra("user_id",user_id);
                        Toast.makeText(ReviseNameActivity.this,"修改姓名成功",Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                        finish();
                    }else {
                        Toast.makeText(ReviseNameActivity.this,"修改姓名未成功",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
