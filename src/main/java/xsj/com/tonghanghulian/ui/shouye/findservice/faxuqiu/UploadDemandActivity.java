/*
 * Collects and posts a new service demand. The type comes from ChoseDemandTypeActivity through
 * onActivityResult, the date from a DatePickerDialog, and the name, address, price and details
 * from text fields. Tapping the publish button copies the field text, checks the fields in a fixed
 * order and shows a toast for the first empty one. If every check passes and a network is
 * available, uploadDemandData fills a signed request with method id 10090 and posts it on a worker
 * thread. mHandler then reads the reply on the main thread: code 0 closes the screen, and any
 * other code leaves the form open for another try.
 */
package xsj.com.tonghanghulian.ui.shouye.findservice.faxuqiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterSuccessBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 发布需求的activity，点击发布需求时，传递相关参数到后台
 */

public class UploadDemandActivity extends Activity implements View.OnClickListener{

    private ImageButton backButton;
    private RelativeLayout choseDemandType;
    private TextView serviceType;
    private TextView demandTime;
    private EditText demandName;
    private EditText demandAddress;
    private EditText demandDetails;
    private EditText demandPrice;
    private Button fabuButton;
    /**
     * Service id returned by ChoseDemandTypeActivity; sent to the server as demand_type.
     */
    private String demand_type;
    /**
     * Server form of the chosen date: year, two-digit month, two-digit day, then six zeros; stays
     * null until a date is picked.
     */
    private String demand_time;
    private String demand_name;
    private String details;
    private String offer_price;
    /**
     * Read from preferences in initView with an empty string as default; always sent, even when
     * empty.
     */
    private String person_id;
    private String service_type_name;
    private String address;
    private String user_id;
    private RegisterSuccessBean registerSuccessBean;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private Md5Sign getParam;
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    final int DATE_DIALOG = 1;
    /**
     * Date picker state; starts at today's date from initView and is overwritten on each pick.
     */
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Two-digit, zero-padded month and day built in the date listener.
     */
    private String month_text;
    private String mday_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION));
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_uploaddemand);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start/end and session resume/pause are paired across onResume and onPause so
        // analytics counts each visit to this screen.
        MobclickAgent.onPageStart("UploadDemandActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UploadDemandActivity");
        MobclickAgent.onPause(this);
    }

    public void initView(){
        // person_id and user_id come from different preference files; both default to an empty
        // string when absent.
        person_id = getSharedPreferences("personId",MODE_PRIVATE).getString("person_id","");
        choseDemandType = (RelativeLayout) findViewById(R.id.aircraft_weatherService_uploadDemand);
        choseDemandType.setOnClickListener(this);
        backButton = (ImageButton)findViewById(R.id.button_uploadDemand);
        backButton.setOnClickListener(this);
        serviceType = (TextView)findViewById(R.id.where_produce_uploadDemand);
        fabuButton = (Button)findViewById(R.id.button_advancePay_finish_uploadDemand);
        fabuButton.setOnClickListener(this);
        demandName = (EditText)findViewById(R.id.aircraft_price_uploadDemand);
        demandTime = (TextView) findViewById(R.id.aircraft_level_number_uploadDemand);
        demandTime.setOnClickListener(this);
        // Seeds the picker with today's date; Calendar.MONTH is zero-based, like DatePicker's
        // month.
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        demandAddress = (EditText)findViewById(R.id.aircraft_motor_uploadDemand);
        demandPrice = (EditText)findViewById(R.id.aircraft_uploadDemand);
        demandDetails = (EditText)findViewById(R.id.serviceRemarkEditText_uploadDemand);
        user_id = getSharedPreferences("config",MODE_PRIVATE).getString("user_id","");
    } 

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_uploadDemand:
                finish();
                break;
            case R.id.aircraft_weatherService_uploadDemand:
                // Request code 0 is matched in onActivityResult; an empty bundle is attached so
                // the chooser has extras it can fill and return.
                Intent intent = new Intent(this,ChoseDemandTypeActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivityForResult(intent,0);
                break;
            case R.id.aircraft_level_number_uploadDemand:
                 showDialog(DATE_DIALOG);
                break;
            case R.id.button_advancePay_finish_uploadDemand:
                // Field text is copied into these fields before validation so uploadDemandData
                // reads the latest values.
                demand_name = demandName.getText().toString();
                offer_price = demandPrice.getText().toString();
                details = demandDetails.getText().toString();
                address = demandAddress.getText().toString();
                // The type counts as unchosen while the label still shows this prompt text; only
                // onActivityResult changes it.
                if (serviceType.getText().toString().equals("请选择")){
                    Toast.makeText(this,"请选择需求类型",Toast.LENGTH_SHORT).show();
                }else if (demandName.getText().toString().equals("")&&demandName.getText().toString().length() == 0){
                    Toast.makeText(this,"请输入需求名称",Toast.LENGTH_SHORT).show();
                }else if (demandTime.getText().toString().equals("")&&demandTime.getText().toString().length() == 0){
                    Toast.makeText(this,"请输入需求服务时间",Toast.LENGTH_SHORT).show();
                }else if (demandPrice.getText().toString().equals("")&&demandPrice.getText().toString().length() == 0){
                    Toast.makeText(this,"请输入需求报价",Toast.LENGTH_SHORT).show();
                }else if (demandDetails.getText().toString().equals("")&&demandDetails.getText().toString().length() == 0){
                    Toast.makeText(this,"请输入需求介绍",Toast.LENGTH_SHORT).show();
                }else {
                    if (NetWorkUtils.isNetworkConnected(this)){
                        // The analytics event is logged only when all checks pass and a network is
                        // available, right before the upload starts.
                        MobclickAgent.onEvent(UploadDemandActivity.this,"click43");
                        uploadDemandData();
                    }else {
                        Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the chooser updates the label and demand_type; a cancelled chooser
        // leaves both as they were.
        if (requestCode == 0){
            if (resultCode == RESULT_OK){
                Bundle bundle = data.getExtras();
                service_type_name = bundle.getString("service_type");
                demand_type = bundle.getString("service_type_id");
                serviceType.setText(service_type_name);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG:
                dialog = new DatePickerDialog(UploadDemandActivity.this,
                        mdateListener, mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }

    /**
     * 日期设置控件代码设置
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;
            // Example: picking month index 2 and day 5 gives month_text 03 and mday_text 05, so
            // the label reads year-03-05 and demand_time becomes the year followed by 0305000000.
            if (mMonth+1 < 10){
                month_text = "0"+(mMonth+1);
            }else {
                month_text = Integer.toString(mMonth+1);
            }
            if (mDay < 10){
                mday_text = "0"+mDay;
            }else {
                mday_text = Integer.toString(mDay);
            }
            demandTime.setText(new StringBuffer().append(mYear).append("-")
                    .append(month_text).append("-").append(mday_text));
            // The int year is joined as text, not added, because each further operand is a String.
            demand_time = mYear+month_text+mday_text+"000000";
        }
    };

    public void uploadDemandData(){
        //md5工具类
        getParam = new Md5Sign();
        // bodyParam is filled in place after getBodyParams returns it; method id 10090 selects
        // demand publishing.
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10090");
        try {
            // Optional fields are sent only when non-empty; demand_type and demand_time stay null
            // until chosen, even though validation already requires a type label and a time text.
            if (demand_type!= null && demand_type.length() > 0){
                bodyParam.put("demand_type", demand_type);
                Log.i("tag1",demand_type);
            }
            if (demand_name!= null && demand_name.length() > 0){
                bodyParam.put("demand_name", demand_name);
                Log.i("tag2",demand_name);
            }
            if (user_id!= null && user_id.length() > 0){
                bodyParam.put("user_id", user_id);
                Log.i("tag3",user_id);
            }
            if (offer_price!= null && offer_price.length() > 0){
                bodyParam.put("offer_price", offer_price);
                Log.i("tag4",offer_price);
            }
            if (demand_time!= null && demand_time.length() > 0){
                bodyParam.put("demand_time", demand_time);
                Log.i("tag5",demand_time);
            }
            if (details!= null && details.length() > 0){
                bodyParam.put("details", details);
                Log.i("tag6",details);
            }
            // person_id and address are put unconditionally, so either may be sent as an empty
            // string.
            bodyParam.put("person_id", person_id);
            bodyParam.put("address",address);
            Log.i("tag7",address);
            Log.i("tag8",person_id);
            // Read only after all body fields are put, so anything it derives from the body sees
            // the complete set of fields.
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Blocking POST off the main thread; the parsed reply reaches mHandler with
                    // what = 3.
                    String jsonString4 = OkHttpClientUtils.postKeyValuePair(UploadDemandActivity.this,"https://api.service.example:9393/saas_api/api/common", paramMap,null);

                    Log.i("tag55","++++++");
                    Log.i("tag66",jsonString4);
                    Gson gson4 = new Gson();
                    registerSuccessBean = gson4.fromJson(jsonString4,RegisterSuccessBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 3;
                    message.obj = registerSuccessBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage( Message msg) {
            switch (msg.what){
                case 3://发布需求
                    registerSuccessBean = (RegisterSuccessBean)msg.obj;
                    // A body code of 0 means success: toast and close this screen; any other code
                    // keeps the form filled so the user can resend.
                    if (registerSuccessBean.getBody().getCode() == 0){
                        Toast.makeText(UploadDemandActivity.this,"需求发送成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(UploadDemandActivity.this,"需求发送失败，请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
