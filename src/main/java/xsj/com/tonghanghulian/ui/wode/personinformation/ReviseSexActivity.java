/*
 * Lets the user change their sex by typing 男 or 女 and sends the choice to the common API as a
 * number. initView pre-fills the box from the launching intent. onClick rejects empty text,
 * anything other than the two accepted characters and a missing network before calling
 * requestReviseSexData. That method maps the text to 1 or 2, posts the signed parameters on a
 * worker thread and hands the parsed reply to mHandler. On success the handler restarts the
 * profile screen and closes this one; otherwise it shows a failure toast.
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

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.CloseActivityMap;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * Description：用户性别修改
 */

public class ReviseSexActivity extends Activity implements View.OnClickListener{

    private ImageButton backButton;
    private Button reviseComplete;
    private EditText editText;
    private String user_sex,user_id;
    private PersonalInfoReviseBean personalInfoReviseBean;
    private Map<String,String> paramMap;
    private Md5Sign getParam;
    /**
     * Holds the body object taken from getParam; the sex code is put into it before the parameter
     * map is read.
     */
    private JSONObject bodyParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called after requestWindowFeature and before setContentView; window features can only be
        // requested before content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_revisesex);
        initView();
    }

    public void initView() {
        backButton = (ImageButton) findViewById(R.id.back_button_userSex);
        reviseComplete = (Button) findViewById(R.id.revise_button_userSex);
        editText = (EditText) findViewById(R.id.revise_userSex);
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        // The intent supplies the sex as text under user_params, and it is shown as is; a value
        // other than 男 or 女 must be edited before it can be saved.
        user_sex = intent.getStringExtra("user_params");
        editText.setText(user_sex);
        backButton.setOnClickListener(this);
        reviseComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button_userSex:
                finish();
                break;
            case R.id.revise_button_userSex:
                // Empty text is caught first, so the character check below only sees non-empty
                // input.
                if (editText.getText().toString().equals("") || editText.getText().toString().length() <=0){
                    Toast.makeText(this,"用户性别不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // The comparison is exact: surrounding spaces or any other word get the hint
                    // toast and no request is sent.
                    if (editText.getText().toString().equals("男") || editText.getText().toString().equals("女")){
                        if (NetWorkUtils.isNetworkConnected(this)){
                            requestReviseSexData();
                        }else {
                            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"请输入“男”或“女”",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    public void requestReviseSexData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10120");
        try {
            bodyParam.put("user_id", user_id);
            // 男 is sent as 1 and 女 as 2. onClick lets only these two strings through, so one
            // branch always adds sex; for example, typing 女 puts sex=2 into the body.
            if (editText.getText().toString().equals("男")){
                bodyParam.put("sex",1);
            }else if (editText.getText().toString().equals("女")){
                bodyParam.put("sex",2);
            }

            paramMap = getParam.getParamMap();

            // Runs the post on a background thread, since network calls on the main thread are not
            // allowed, and reports back only through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = OkHttpClientUtils.postKeyValuePair(ReviseSexActivity.this,"https://api.example:9393/saas_api/api/common",paramMap,null);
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
     * Created on the main thread, so its messages are handled there and may update the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 1:
                    personalInfoReviseBean = (PersonalInfoReviseBean)msg.obj;
                    // Saving counts as done only when the parsed reply and its body exist and msg
                    // equals 请求成功.
                    if (personalInfoReviseBean != null && personalInfoReviseBean.getBody() != null && "请求成功".equals(personalInfoReviseBean.getBody().getMsg())){
                        // The profile screen must be present in the map under this key; it is
                        // closed here and a new instance is started with user_id.
                        CloseActivityMap.activityMap.get("PersonInfoActivity").finish();
                        Intent intent = new Intent(ReviseSexActivity.this,PersonInfoActivity.class);
                        intent.putExtra("user_id",user_id);
                        Toast.makeText(ReviseSexActivity.this,"修改性别成功",Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                        finish();
                    }else {
                        Toast.makeText(ReviseSexActivity.this,"修改性别未成功",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
