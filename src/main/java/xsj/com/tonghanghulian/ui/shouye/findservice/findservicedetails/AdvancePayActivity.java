/*
 * Lets a user book a ground service ahead of time. It shows the service name, company and price
 * passed in by the caller, takes a phone number and an optional remark, and posts them on a worker
 * thread. onClick checks the input and the network before putOrderInfoData builds the signed
 * request. The worker hands the parsed reply to mHandler on the main thread, which closes the
 * screen on success or shows a toast and stays open otherwise.
 */
package xsj.com.tonghanghulian.ui.shouye.findservice.findservicedetails;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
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


import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.wode.bean.ServiceOrderDataBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/***
 * 提前预约
 */
public class AdvancePayActivity extends Activity implements View.OnClickListener{
    //数据修改接口
    private Md5Sign getParam;
    /**
     * Built from the signer after the body fields are filled in; the worker thread reads it when
     * it posts.
     */
    private Map<String, String> paramMap;
    private JSONObject bodyParam;
    /**
     * Written by the worker with the parsed reply, then reassigned from the message on the main
     * thread; null when the reply could not be parsed.
     */
    private ServiceOrderDataBean serviceOrderDataBean;

    private Button finishButton;
    private ImageButton backButton;

    private String service_detail_id;
    private String user_id;
    private String telephone;
    private String remark;
    private String SERVICE_NAME;
    private String companyName;
    private String orderPrice;
    private TextView orderInfo;
    private TextView serviceCompany;
    private TextView Price;
    private EditText edittelphone;
    private EditText editRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView or the platform throws. The block below
        // makes the status and navigation bars transparent and lets the content draw beneath them,
        // which needs API 21 for setStatusBarColor.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {       //改变状态栏和导航栏颜色
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_advancepay);
        // initView must follow setContentView so that findViewById can resolve the layout's views.
        initView();
    }

    public void initView() {
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        // Empty when no user id is stored; putOrderInfoData then leaves user_id out of the request
        // body.
        user_id = sp.getString("user_id", "");
        Intent intent = getIntent();
        service_detail_id = intent.getStringExtra("service_detail_id");
        SERVICE_NAME = intent.getStringExtra("SERVICE_NAME");
        companyName = intent.getStringExtra("company_name");
        orderPrice = intent.getStringExtra("orderPrice");

        finishButton = (Button) findViewById(R.id.button_advancePay_finish);
        backButton = (ImageButton) findViewById(R.id.button_advancePay);
        orderInfo = (TextView) findViewById(R.id.aircraft_price_advancePay);
        orderInfo.setText(SERVICE_NAME);
        serviceCompany = (TextView) findViewById(R.id.where_produce_advancePay);
        serviceCompany.setText(companyName);
        Price = (TextView) findViewById(R.id.aircraft_level_number_advancePay);
        Price.setText(orderPrice);
        edittelphone = (EditText) findViewById(R.id.aircraft_motor_advancePay);
        editRemark = (EditText) findViewById(R.id.serviceRemarkEditText);

        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_advancePay://退出
                finish();
                break;
            case R.id.button_advancePay_finish://预约完成
                telephone = edittelphone.getText().toString();
                if (telephone.equals("") && telephone.length() == 0) {
                    Toast.makeText(AdvancePayActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The checks run in order: empty number, then format, then connectivity. A
                    // request is sent only when all three pass, and each failure shows its own
                    // toast.
                    if(checkPhone(telephone)){
                        remark = editRemark.getText().toString();
                        if(NetWorkUtils.isNetworkConnected(AdvancePayActivity.this)){
                            putOrderInfoData();
                        }else{
                            Toast.makeText(AdvancePayActivity.this,"网络连接异常", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(AdvancePayActivity.this, "请检查手机号码格式是否正确", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }

    //手机号码验证
    public boolean checkPhone(String str){
        // Accepts exactly 11 digits: a 13x, 14x, 15x, 17x, 18x or 19x prefix followed by 8 digits.
        // For example, 13900000000 matches through 13[0-9]. 12900000000 fails because no branch
        // starts with 12, and a 12-digit input fails at the $ anchor.
        Pattern p = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|153|15[6-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }
    //提交预约信息
    public void putOrderInfoData() {
        // A fresh signer is created for each submission. Fields go into its body before
        // getParamMap is read.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10075");
        try {
            // Each field is added only when it is non-null and non-empty, so a blank remark or a
            // missing user id is absent from the body.
            if (service_detail_id != null && service_detail_id.length() > 0) {
                bodyParam.put("service_detail_id", service_detail_id);
            }
            if (telephone != null && telephone.length() > 0) {
                bodyParam.put("telephone", telephone);
            }
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            if (remark != null && remark.length() > 0) {
                bodyParam.put("remark", remark);
            }
            paramMap = getParam.getParamMap();
             /*子线程访问网络*/
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The post runs off the main thread. The parsed bean, which may be null, goes
                    // to mHandler as message 1.
                    String jsonString = OkHttpClientUtils.postKeyValuePair(AdvancePayActivity.this, "https://api.service.example:9393/saas_api/api/common", paramMap, null);
                    serviceOrderDataBean = OkHttpClientUtils.parseReply(jsonString, ServiceOrderDataBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = serviceOrderDataBean ;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://预约接口
                    serviceOrderDataBean = (ServiceOrderDataBean) msg.obj;
                    // Success needs a parsed reply with a body whose msg equals the success text
                    // exactly. Any other reply, including a failed parse, keeps the screen open so
                    // the user can try again.
                    if(serviceOrderDataBean != null && serviceOrderDataBean.getBody() != null && "请求成功".equals(serviceOrderDataBean.getBody().getMsg())){
                        Toast.makeText(AdvancePayActivity.this, "订单预约成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(AdvancePayActivity.this, "订单预约未成功！", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
