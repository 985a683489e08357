/*
 * Edits the user's birthday. The flow matches the address screen: initView pre-fills the field and
 * user_id from the intent, and a click on save posts a signed update on a worker thread. mHandler
 * reads the reply on the UI thread. On success it finishes the stored PersonInfoActivity, opens a
 * new one that fetches fresh data, and finishes itself; otherwise it shows a failure toast.
 */
package xsj.com.tonghanghulian.ui.wode.personinformation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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

// 修改生日界面
public class ReviseBirthdayActivity extends Activity implements OnClickListener {

    /**
     * backButton leaves without saving; reviseComplete triggers validation and the request.
     */
    private ImageButton backButton;
    private EditText editText;
    private Button reviseComplete;

    /**
     * Written by the worker thread after parsing and read back from msg.obj on the UI thread.
     */
    private PersonalInfoReviseBean personalInfoReviseBean;
    private Md5Sign getParam;

    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    /**
     * user_id and the old birthday text come from the "user_id" and "user_params" extras put by
     * PersonInfoActivity.
     */
    private String user_id,user_birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) { //初始化
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_revisebirthday);

        initView();
    }

    public void initView() {
        backButton = (ImageButton) findViewById(R.id.back_button_userBirthday);
        reviseComplete = (Button)findViewById(R.id.revise_button_userBirthday);
        editText = (EditText)findViewById(R.id.revise_userBirthday);

        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        user_birthday = intent.getStringExtra("user_params");
        // The old value is shown so the user edits it rather than retyping it.
        editText.setText(user_birthday);

        backButton.setOnClickListener(this);
        reviseComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button_userBirthday:
                finish();
                break;
            case R.id.revise_button_userBirthday:
                // Only empty text is rejected. The birthday is sent exactly as typed, with no
                // date-format check.
                if (editText.getText().toString().equals("")){
                    Toast.makeText(this,  "输入生日不能为空", Toast.LENGTH_SHORT).show();
                }else if (editText.getText().toString().length()>0) {
                    // 判断是否有网络
                    if (NetWorkUtils.isNetworkConnected(this)) {
                        requestReviseBirthdayData();

                    } else {
                        Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new signer and puts user_id and "birthday" into its body. The map is read after
     * both puts, and the request uses the same method id "10120" as the address update.
     */
    public void requestReviseBirthdayData() { //网络请求
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10120");

        try {
            bodyParam.put("user_id", user_id);
            bodyParam.put("birthday", editText.getText().toString());
            paramMap = getParam.getParamMap();

            // Networking stays off the main thread; the UI learns the outcome only through the
            // what=1 message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = OkHttpClientUtils.postKeyValuePair(ReviseBirthdayActivity.this,
                            "https://api.example:9393/saas_api/api/common",paramMap,null);
                    personalInfoReviseBean = OkHttpClientUtils.parseReply(result, PersonalInfoReviseBean.class);

                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = personalInfoReviseBean;
                    mHandler.sendMessage(message);
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private Handler mHandler = new Handler(){  //消息处理机制
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    personalInfoReviseBean = (PersonalInfoReviseBean) msg.obj ;
                    // Counts as saved only when the bean, its body and a body msg of "请求成功" are
                    // all present. For example, a null reply from parseReply falls to the failure
                    // toast.
                    if (personalInfoReviseBean != null && personalInfoReviseBean.getBody() != null && "请求成功".equals(personalInfoReviseBean.getBody().getMsg())) {
                        // Closes the profile screen stored under "PersonInfoActivity" before a
                        // replacement is started.
                        CloseActivityMap.activityMap.get("PersonInfoActivity").finish(); //关闭个人信息界面
                        Intent intent = new Intent(ReviseBirthdayActivity.this, PersonInfoActivity.class);
                        intent.putExtra("user_id",user_id);
                        Toast.makeText(ReviseBirthdayActivity.this, "修改生日成功", Toast.LENGTH_SHORT).show();
                        // The newly started profile screen loads its data again in onCreate, so
                        // the updated birthday appears.
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(ReviseBirthdayActivity.this, "修改生日未成功", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

}
