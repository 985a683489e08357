/*
 * Collects a free-text description of a company said not to exist and submits it as an error
 * report under the fixed title in error_title. onClick copies the text into error_content and,
 * when online, calls putWrondInfoData. That method fills the signed request held in fields and
 * posts it on a worker thread. The parsed reply returns to mHandler as message 3, which shows a
 * toast and closes the screen on success. The request objects and the reply bean are fields shared
 * by the main thread and the worker.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.photoupload;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
 * 企业纠错-企业不存在: the user describes the company that does not exist and submits it as an
 * error report (10063).
 */
public class CompanyNotExistActivity extends Activity implements View.OnClickListener {

    private EditText contentText;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private RegisterSuccessBean registerSuccessBean;
    /**
     * error_content is refreshed from the edit box at each submit. user_id is read once in
     * onCreate and is "" when no user is stored.
     */
    private String user_id, error_content, error_title = "企业纠错-企业不存在";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_companynotexist);
        user_id = getSharedPreferences("config", MODE_PRIVATE).getString("user_id", "");
        contentText = (EditText) findViewById(R.id.edit_companyNotExist);
        ImageButton backButton = (ImageButton) findViewById(R.id.back_buttonNotExist);
        Button submitButton = (Button) findViewById(R.id.button_notExistSubmit);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_buttonNotExist:
                finish();
                break;
            case R.id.button_notExistSubmit:
                // The text is read before the network check, so what was typed at the moment of
                // the tap is what gets sent.
                error_content = contentText.getText().toString();
                if (NetWorkUtils.isNetworkConnected(this)) {
                    putWrondInfoData();
                } else {
                    Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 3, sent by putWrondInfoData's worker, is acted on; any other code just
            // falls through to the base handler.
            if (msg.what == 3) {
                registerSuccessBean = (RegisterSuccessBean) msg.obj;
                // Code 0 in the reply body counts as success. A null bean, or any other code,
                // counts as failure and keeps the screen open for another try.
                if (registerSuccessBean != null && registerSuccessBean.getBody().getCode() == 0) {
                    Toast.makeText(CompanyNotExistActivity.this, "企业信息纠错提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(CompanyNotExistActivity.this, "企业信息纠错提交失败", Toast.LENGTH_SHORT).show();
                }
            }
            super.handleMessage(msg);
        }
    };

    public void putWrondInfoData() {
        // A new Md5Sign is made for each submit, and bodyParam is that instance's body object,
        // filled in place.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10063");
        try {
            // user_id is sent only when it is non-empty.
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            bodyParam.put("error_title", error_title);
            // Empty text sends no error_content at all; the title alone is still posted.
            if (error_content != null && error_content.length() > 0) {
                bodyParam.put("error_content", error_content);
            }
            // paramMap is taken only after every body field has been put; the worker thread then
            // reads it.
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonStr = OkHttpClientUtils.postKeyValuePair(CompanyNotExistActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // The worker writes registerSuccessBean here, and handleMessage then stores
                    // the same object again from msg.obj.
                    registerSuccessBean = OkHttpClientUtils.parseReply(jsonStr, RegisterSuccessBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 3;
                    message.obj = registerSuccessBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            // On a JSON error nothing is posted and no toast appears.
            e.printStackTrace();
        }
    }
}
