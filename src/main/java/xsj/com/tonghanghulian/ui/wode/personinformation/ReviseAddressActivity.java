/*
 * Edits the user's current city. initView pre-fills the field with the old value and user_id from
 * the launching intent. A click on the save button checks for empty input and network, then posts
 * a signed update on a worker thread. mHandler handles the parsed reply on the UI thread. On
 * success it finishes the PersonInfoActivity stored in CloseActivityMap, starts a fresh one that
 * loads the profile again, and closes itself.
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

//修改地址界面
public class ReviseAddressActivity extends Activity implements OnClickListener {

    /**
     * backButton closes the screen without saving; reviseComplete starts the save.
     */
    private ImageButton backButton;
    private EditText editText;
    private Button reviseComplete; //修改完成

    /**
     * Holds the parsed reply; it is written on the worker thread and set again from msg.obj in
     * mHandler.
     */
    private PersonalInfoReviseBean personalInfoReviseBean;
    /**
     * The signer, body and map are rebuilt on every save click and used for that one request.
     */
    private Md5Sign getParam;

    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    /**
     * Both values come from the intent extras "user_id" and "user_params" set by
     * PersonInfoActivity.
     */
    private String user_id,user_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) { //初始化
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reviseaddress);

        initView();
    }

    public void initView() { //控件初始化
        backButton = (ImageButton) findViewById(R.id.back_button_userAddress);
        reviseComplete = (Button) findViewById(R.id.revise_button_userAddress);
        editText = (EditText) findViewById(R.id.revise_userAddress);

        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        user_address = intent.getStringExtra("user_params"); //获取传入的地址数据
        editText.setText(user_address); //地址显示

        backButton.setOnClickListener(this);//点击监听事件
        reviseComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) { //点击事件
        switch (v.getId()) {
            case R.id.back_button_userAddress:
                finish();
                break;
            case R.id.revise_button_userAddress:
                // An empty field shows a toast and sends nothing. Any non-empty text, even a
                // single space, goes on to the network check.
                if (editText.getText().toString().equals("")){
                    Toast.makeText(this,  "输入地址不能为空", Toast.LENGTH_SHORT).show();
                }else if (editText.getText().toString().length()>0) {
                    // 判断是否有网络
                    if (NetWorkUtils.isNetworkConnected(this)) {
                        requestReviseAddressData();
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
     * Puts user_id and the typed city as "current_city" into the body before reading the parameter
     * map, then sends it with method id "10120".
     */
    public void requestReviseAddressData() { //网络请求
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10120");

        try {
            bodyParam.put("user_id", user_id);
            bodyParam.put("current_city", editText.getText().toString());
            paramMap = getParam.getParamMap();

            // The post runs on a separate thread, and its outcome returns only as a what=1 message
            // to mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = OkHttpClientUtils.postKeyValuePair(ReviseAddressActivity.this,
                            "https://api.example:9393/saas_api/api/common",paramMap,null);

                    // parseReply turns the raw reply into the bean. The handler accepts a null
                    // bean and treats it as a failure.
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

    private Handler mHandler = new Handler(){ //消息处理
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    personalInfoReviseBean = (PersonalInfoReviseBean) msg.obj ;
                    // Success requires a non-null bean and body, and a body msg exactly equal to
                    // "请求成功". Any other text, or a missing body, shows the failure toast and keeps
                    // this screen open.
                    if (personalInfoReviseBean != null && personalInfoReviseBean.getBody() != null && "请求成功".equals(personalInfoReviseBean.getBody().getMsg())) {
                        // Finishes the profile screen that registered itself before opening this
                        // one, so only the freshly started profile remains.
                        CloseActivityMap.activityMap.get("PersonInfoActivity").finish(); //关闭个人信息界面
                        Intent intent = new Intent(ReviseAddressActivity.this, PersonInfoActivity.class);
                        intent.putExtra("user_id",user_id);
                        Toast.makeText(ReviseAddressActivity.this, "修改地址成功", Toast.LENGTH_SHORT).show();
                        // The new PersonInfoActivity requests the profile again in onCreate, so it
                        // shows the saved city.
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(ReviseAddressActivity.this, "修改地址未成功", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

}
