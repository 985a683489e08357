/*
 * Verifies an SMS code before a password reset. The phone number arrives as an Intent extra and is
 * shown masked. A button press posts the number and the typed code on a worker thread. The reply
 * code comes back through mHandler to the main thread, where 0 opens ResetPassWordActivity with
 * the same number and closes this screen, and any other code shows a toast.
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
import android.widget.TextView;
import android.widget.Toast;


import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.CloseActivityMap;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterPhoneBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class FindPassWordActivity extends Activity implements View.OnClickListener{
	private Button testButton;
	private EditText sendCode;
	private Md5Sign getParam;
	private JSONObject bodyParam;
	private Map<String, String> paramMap;
	private String phoneNumber;
	private TextView showPhoneNumber;
	private String showString;
	private int getCode;
	/**
	 * The handler is created during activity construction, so it handles messages on the main
	 * thread, where toasts and starting activities are allowed; only what == 2 is acted on.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// arg1 carries the server's reply code, or -1 when the request failed or the reply
				// could not be parsed; -1 lands in the final else.
				getCode=msg.arg1;
					if(getCode==0){
						Intent intent=new Intent(FindPassWordActivity.this,ResetPassWordActivity.class);
						intent.putExtra("phoneNumber", phoneNumber);
						// Registers this activity in the shared CloseActivityMap under
						// "FindPassWordActivity" before leaving, so other code can find it by that
						// key.
						CloseActivityMap.activityMap.put("FindPassWordActivity", FindPassWordActivity.this);
						startActivity(intent);
						getCode=100;
						// The number was already put into the intent, so clearing the field here
						// doesn't change what ResetPassWordActivity receives.
						phoneNumber=null;
						finish();
					}else if(getCode==3){
						Toast.makeText(FindPassWordActivity.this, "用户已存在", Toast.LENGTH_SHORT).show();
						getCode=100;
					}else if(getCode==5){
						Toast.makeText(FindPassWordActivity.this, "消息发送失败", Toast.LENGTH_SHORT).show();
						getCode=100;
					}else if(getCode==6){
						Toast.makeText(FindPassWordActivity.this, "一天内短信发送超过3次,请明天再试", Toast.LENGTH_SHORT).show();
						getCode=100;
					}else if(getCode==7){
						Toast.makeText(FindPassWordActivity.this, "短信校验失败,请稍后再试" , Toast.LENGTH_SHORT).show();
						getCode=100;
					}else{
						Toast.makeText(FindPassWordActivity.this, "短信校验失败,请稍后再试" , Toast.LENGTH_SHORT).show();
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
		setContentView(R.layout.activity_resettingpassword);
		setContentView(R.layout.activity_findpassword);
		initView();
	}
	public void initView() {
		showPhoneNumber = (TextView) findViewById(R.id.show_phoneNumber);
		sendCode = (EditText) findViewById(R.id.send_code);
		testButton = (Button) findViewById(R.id.test_button);
		getParam = new Md5Sign();
		bodyParam = getParam.getBodyParams();
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		// Keeps the first three characters and everything from index 7 on, so "12345678901" shows
		// as "123****8901"; a number shorter than 7 characters makes substring throw.
		showString = phoneNumber.substring(0, 3) + "****"
				+ phoneNumber.substring(7, phoneNumber.length());
		showPhoneNumber.setText(showString);
		testButton.setOnClickListener(this);
	}
	public void requestData(){
		getParam.setMethodId("10043");//短信校验
		try {
			// The fields go into the body object taken from getParam in initView, and getParamMap
			// is read only after they are set.
			bodyParam.put("type", "1");
			bodyParam.put("phone", phoneNumber);
			bodyParam.put("code", sendCode.getText().toString());
			paramMap = getParam.getParamMap();
			// The POST runs off the main thread, since Android doesn't allow network calls there;
			// the result returns only as a Message to mHandler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String phoneNumberData = OkHttpClientUtils.postKeyValuePair(
							FindPassWordActivity.this,
							"https://service.example:9393/saas_api/api/common", paramMap, null);
					RegisterPhoneBean registerPhoneBean=OkHttpClientUtils.parseReply(phoneNumberData, RegisterPhoneBean.class);
					//请求失败或回复无法解析时按校验失败提示
					int code=registerPhoneBean==null||registerPhoneBean.getBody()==null?-1:registerPhoneBean.getBody().getCode();
					Message message = mHandler.obtainMessage();
					message.what = 2;
					message.arg1=code;
					mHandler.sendMessage(message);
				}
			}).start();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.test_button:
			//请求网络,判断成功后启动resettingPassWordActivity界面
			if(NetWorkUtils.isNetworkConnected(FindPassWordActivity.this)){
				requestData();
			}else{
				Toast.makeText(FindPassWordActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
			}

		default:
			break;
		}
	}
}
