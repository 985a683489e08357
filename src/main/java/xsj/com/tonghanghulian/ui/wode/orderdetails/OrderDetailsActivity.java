/*
 * Shows one order's details: onCreate reads the order id from the launching Intent and, when the
 * network is up, requestPersonOrderData posts a signed request (method id 10114) on a worker
 * thread. Gson parses the JSON reply into MyOrderDetailsBean, which is passed to mHandler as a
 * what=1 message, and the handler fills the text views on the main thread. onClick later reads the
 * same bean field, so the company button navigates only once a reply has arrived.
 */
package xsj.com.tonghanghulian.ui.wode.orderdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.CompanyDetailsActivity;
import xsj.com.tonghanghulian.ui.wode.bean.MyOrderDetailsBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 订单详情Activity
 */

public class OrderDetailsActivity extends Activity implements View.OnClickListener{
    private ImageButton companyButton,backButton;
    private String user_id;
    private String order_id;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private MyOrderDetailsBean myOrderDetailsBean;
    private TextView linkCompany,linkService,orderType,orderMoney,orderTime,orderStatus;

    /**
     * Created in a field initializer on the main thread, so the no-argument Handler binds to the
     * main Looper and handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    myOrderDetailsBean = (MyOrderDetailsBean) msg.obj;
                    // A null bean, body or order_detail skips every update and leaves the layout's
                    // defaults; Gson returns null for empty input.
                    if (myOrderDetailsBean == null || myOrderDetailsBean.getBody() == null || myOrderDetailsBean.getBody().getOrder_detail() == null) {
                        break;
                    }
                    orderType.setText(myOrderDetailsBean.getBody().getOrder_detail().getSERVICE_NAME());
                    orderTime.setText(myOrderDetailsBean.getBody().getOrder_detail().getCREATE_TIME());
                    // Concatenation turns the amount into a String, so setText never receives an
                    // int, which it would treat as a resource id.
                    orderMoney.setText(""+myOrderDetailsBean.getBody().getOrder_detail().getPAY_MONEY());
                    // Status codes 0 to 4 map to pending payment, ordered, completed, refund
                    // pending and refunded; any other code leaves the status text unchanged.
                    switch (myOrderDetailsBean.getBody().getOrder_detail().getORDER_STATUS()){
                        case 0:orderStatus.setText("待付款");break;
                        case 1:orderStatus.setText("已下单");break;
                        case 2:orderStatus.setText("已完成");break;
                        case 3:orderStatus.setText("待退款");break;
                        case 4:orderStatus.setText("已退款");break;
                    }
                    linkCompany.setText(myOrderDetailsBean.getBody().getService_detail().getCOMPANY_NAME());
                    linkService.setText(myOrderDetailsBean.getBody().getService_detail().getSERVICE_NAME());
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        initView();
        // Without a connection no request is sent, so the screen shows only the toast over the
        // empty layout.
        if(NetWorkUtils.isNetworkConnected(this)){
            requestPersonOrderData();
        }else {
            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 初始化
     */
    public void initView(){
        orderType = (TextView)findViewById(R.id.orderDetails_Type);
        orderTime = (TextView)findViewById(R.id.orderDetails_Time);
        orderMoney = (TextView)findViewById(R.id.orderDetails_Money);
        orderStatus = (TextView)findViewById(R.id.orderDetails_Status);
        linkCompany = (TextView)findViewById(R.id.text_service_company);
        linkService=(TextView)findViewById(R.id.lingCompany_service);
        SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        user_id = preferences.getString("user_id", "");
        Intent intent = getIntent();
        // This is null when the launching Intent has no order_id extra, and requestPersonOrderData
        // then sends no order_id.
        order_id = intent.getStringExtra("order_id");
        companyButton = (ImageButton)findViewById(R.id.orderCompany_button);
        backButton = (ImageButton)findViewById(R.id.button_OrderList_details);
        backButton.setOnClickListener(this);
        companyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_OrderList_details:
                finish();
                break;
            case R.id.orderCompany_button:
                // myOrderDetailsBean is set only after a reply is parsed, so taps before a reply
                // arrives, or after a failed first parse, do nothing.
                if (myOrderDetailsBean == null || myOrderDetailsBean.getBody() == null || myOrderDetailsBean.getBody().getService_detail() == null) {
                    break;
                }
                Intent companyDetailsIntent = new Intent(OrderDetailsActivity.this, CompanyDetailsActivity.class);
                companyDetailsIntent.putExtra("company_id",myOrderDetailsBean.getBody().getService_detail().getCOMPANY_ID());
                startActivity(companyDetailsIntent);
        }
    }

    /**
     * 加载订单详情数据
     */
    public void requestPersonOrderData(){
        // A fresh Md5Sign is used for each call, and the method id and body fields are set on it
        // before getParamMap is read.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10114");
        try{
            if(order_id != null && order_id.length() > 0){
                bodyParam.put("order_id",order_id);
            }
            paramMap = getParam.getParamMap();
            //开子线程请求网络数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://api.example:9393/saas_api/api/common";
                    String jsonStr = OkHttpClientUtils.postKeyValuePair(OrderDetailsActivity.this,url, paramMap,null);
                    try {
                        myOrderDetailsBean = new Gson().fromJson(jsonStr,MyOrderDetailsBean.class);
                    } catch (JsonSyntaxException e) {
                        // A malformed reply ends the thread silently, so no message is sent and
                        // the views keep their defaults.
                        return;
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = myOrderDetailsBean;
                    mHandler.sendMessage(msg);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
