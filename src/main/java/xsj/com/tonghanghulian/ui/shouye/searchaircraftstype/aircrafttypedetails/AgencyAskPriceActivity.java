/*
 * Collects a name and mobile number so the user can ask one dealer for a price on one aircraft
 * type, then submits the request and reports the result. The launching screen supplies the plane
 * id, dealer id, aircraft type name and dealer name as intent extras, and the user id comes from
 * the "config" preferences. Tapping the finish button checks the inputs one after another, and
 * then putAskPriceData builds a signed request and posts it on a background thread. The parsed
 * reply comes back through mHandler as a what=1 message, so the toast and the finish call run on
 * the main thread.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import xsj.com.tonghanghulian.ui.shouye.bean.AskAgencyPriceBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class AgencyAskPriceActivity extends Activity implements View.OnClickListener {

    private EditText editUserPhone;
    private EditText editUserName;
    private Button finishButton;
    private ImageButton backButton;
    private TextView agencyTextview;
    private TextView plane_type;

    private String user_id;
    private String plane_id;
    private String dealer_id;
    private String user_name;
    private String telephone;
    /**
     * Assigned in putAskPriceData just before the worker thread starts, and read by that thread
     * when it posts.
     */
    private Map<String, String> paramMap;
    private JSONObject bodyParam;
    private Md5Sign getParam;
    private AskAgencyPriceBean askAgencyPriceBean;
    private String aircraftTypeName;
    private String DEALER_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because a window feature cannot be requested
        // once the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and later the layout reaches under transparent status and navigation bars, and
        // older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_agencyaskprice);
        initView();
    }

    public void initView(){

        editUserPhone = (EditText)findViewById(R.id.edit_userPhone);
        editUserName = (EditText)findViewById(R.id.edit_userName);
        agencyTextview = (TextView)findViewById(R.id.text_agencyName);
        plane_type = (TextView)findViewById(R.id.plane_type);

        finishButton = (Button)findViewById(R.id.button_finishInput);
        finishButton.setOnClickListener(this);

        backButton = (ImageButton) findViewById(R.id.aircraft_name_agencyAskPrice);
        backButton.setOnClickListener(this);

        Intent getIntent = getIntent();
        plane_id = getIntent.getStringExtra("plane_id");
        dealer_id = getIntent.getStringExtra("DEALER_ID");
        aircraftTypeName = getIntent.getStringExtra("aircraftTypeName");
        DEALER_NAME = getIntent.getStringExtra("DEALER_NAME");

        SharedPreferences preferences = getSharedPreferences("config",MODE_PRIVATE);
        // This is empty when no user id is stored, and putAskPriceData then leaves user_id out of
        // the request.
        user_id = preferences.getString("user_id","");

        plane_type.setText(aircraftTypeName);
        agencyTextview.setText(DEALER_NAME);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.aircraft_name_agencyAskPrice:
                finish();
                break;
            case R.id.button_finishInput:
                // The text is read when the button is tapped and kept in fields, and
                // putAskPriceData later puts those fields in the request body.
                user_name = editUserName.getText().toString();
                telephone = editUserPhone.getText().toString();
                // The checks run in this order: name present, phone present, phone format,
                // network. The first one that fails shows its toast and nothing is sent. A name
                // made only of spaces is not empty, so it passes.
                if (user_name.equals("") || user_name.length() <=0){
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                }else if(telephone.equals("") || telephone.length() == 0){
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }else {
                    if (checkPhone(telephone) == true){
                        boolean networkConnect = NetWorkUtils.isNetworkConnected(this);
                        if (networkConnect == true){
                            putAskPriceData();
                        }else {
                            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(this,"请检查手机号是否正确",Toast.LENGTH_SHORT).show();
                    }

                }

                break;
        }
    }

    public void putAskPriceData(){
        // Each submit uses a new signer. Every extra and input goes into the body only when it is
        // non-null and non-empty, so a missing DEALER_ID extra just leaves dealer_id out.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10034");
        try {
            if (user_id != null && user_id.length()>0){
                bodyParam.put("user_id",user_id);
                Log.i("tag1",user_id);
            }
            if (plane_id != null && plane_id.length() >0){
                bodyParam.put("plane_id",plane_id);
                Log.i("tag2",plane_id);
            }
            if (user_name != null && user_name.length()>0){
                bodyParam.put("user_name",user_name);
                Log.i("tag3",user_name);
            }
            if (telephone != null && telephone.length()> 0){
                bodyParam.put("telephone",telephone);
                Log.i("tag4",telephone);
            }
            if (dealer_id != null && dealer_id.length() > 0){
                bodyParam.put("dealer_id",dealer_id);
                Log.i("tag5",dealer_id);
            }

            // The map is fetched last, after the method id and every body field have been set.
            paramMap = getParam.getParamMap();


            // The HTTP post blocks, so it runs off the main thread. The result is handed to
            // mHandler instead of touching views here, and the handler treats a null result as a
            // failure.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String string = OkHttpClientUtils.postKeyValuePair(AgencyAskPriceActivity.this,"https://api.example:9393/saas_api/api/common",paramMap,null);
                    askAgencyPriceBean = OkHttpClientUtils.parseReply(string, AskAgencyPriceBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = askAgencyPriceBean;
                    mHandler.sendMessage(message);
                }
            }).start();



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Takes 11 digits in all: a 3-digit prefix from the listed 13x, 14x, 15x, 17x, 18x and 19x
     * ranges, then 8 more digits; for example "13812345678" matches and "12012345678" does not.
     */
    public boolean checkPhone(String phone){
        // matches() needs the whole input to fit the pattern, so a number with spaces around it or
        // a +86 prefix, such as "+8613812345678", fails.
        Pattern pattern1 = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|153|15[6-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$");
        Matcher matcher1 = pattern1.matcher(phone);
        return matcher1.matches();
    }

    /**
     * The handler is created on the main thread along with the activity, so handleMessage runs
     * there and can show toasts and call finish.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    askAgencyPriceBean = (AskAgencyPriceBean) msg.obj;
                    // The submit counts as a success only when the reply body's msg equals the
                    // server's success text exactly. A null bean, a null body or any other msg
                    // shows the failure toast and leaves the screen open for another try.
                    if (askAgencyPriceBean != null && askAgencyPriceBean.getBody() != null && "请求成功".equals(askAgencyPriceBean.getBody().getMsg()) ){
                        Toast.makeText(AgencyAskPriceActivity.this,"提交询价成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(AgencyAskPriceActivity.this,"提交询价未成功",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
