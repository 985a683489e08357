/*
 * Shows the certificate details of one company. onCreate styles the window and binds the views,
 * then, if a network is available, sends one request on a worker thread for the record whose id
 * came in the Intent. The worker posts the outcome to mHandler, which runs on the main thread and
 * either shows a no-data toast or fills the text views from the parsed bean. The bean field is
 * shared: the worker writes it, and the handler and onClick read it. The linked-company row opens
 * CompanyDetailsActivity only once a reply with a body has been stored.
 */
package xsj.com.tonghanghulian.ui.zizhi.conpanyaptitudedetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.CompanyDetailsActivity;
import xsj.com.tonghanghulian.ui.zizhi.bean.CompanyAptitupeDetailsBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class CompanyAptitudeDetailsActivity extends Activity implements View.OnClickListener{

    private RelativeLayout companyButton;

    private ImageButton backButton;

    private String companydata_id;


    //公司名称，注册号码，注册地点，法人代表，资质，有效期，经营范围，关联公司名称和地址
    private TextView companyName,licenceNumber,companyAddress,companyPerson,certification,validitydata,business_scope,linkCompanyName,linkCompanyAddress;

    /**
     * Request helper, built anew on each call of getCompanyAptitudeDetails. bodyParam is the JSON
     * body it hands out, and paramMap is the key-value form taken from it after the body has been
     * filled.
     */
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;

    /**
     * Written on the worker thread and read on the main thread by the handler and onClick. It
     * stays null until a long enough reply has been parsed, and is null again if that parse yields
     * nothing.
     */
    private CompanyAptitupeDetailsBean companyAptitupeDetailsBean;
    /**
     * Created on the main thread, so handleMessage runs there and may touch views. what 1 means no
     * data, and what 2 carries the parsed bean in obj.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Toast.makeText(CompanyAptitudeDetailsActivity.this, "暂时没有数据记录", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    companyAptitupeDetailsBean=(CompanyAptitupeDetailsBean)msg.obj;
                    companyName.setText(companyAptitupeDetailsBean.getBody().getCompanydata_detail().getCOMPANY_NAME());
                    licenceNumber.setText(companyAptitupeDetailsBean.getBody().getCompanydata_detail().getLICENCE());
                    companyAddress.setText(companyAptitupeDetailsBean.getBody().getCompanydata_detail().getADDRESS());
                    companyPerson.setText(companyAptitupeDetailsBean.getBody().getCompanydata_detail().getPERSON());
                    certification.setText(companyAptitupeDetailsBean.getBody().getCompanydata_detail().getCERTIFICATION());
                    validitydata.setText(companyAptitupeDetailsBean.getBody().getCompanydata_detail().getVALIDITYDATE());
                    business_scope.setText(companyAptitupeDetailsBean.getBody().getCompanydata_detail().getBUSINESS_SCOPE());
                    linkCompanyName.setText(companyAptitupeDetailsBean.getBody().getEnterprise_detail().getNAME());
                    String address=companyAptitupeDetailsBean.getBody().getEnterprise_detail().getADDR();
                    // A missing or empty ADDR gets the placeholder text.
                    if(address==null || address.length()==0){
                        linkCompanyAddress.setText("暂无地址信息");
                    }else {
                        linkCompanyAddress.setText(address);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From API 21 on, the status and navigation bars are made transparent and the layout is
        // drawn behind them.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_companyaptitudedetails);
        //初始化视图控件
        initView();

        if (NetWorkUtils.isNetworkConnected(this)){
            //得到公司资质详情数据
            getCompanyAptitudeDetails();
        }else {
            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Looks up every view by id and reads companydata_id from the Intent. onCreate calls it before
     * the request starts, so the views are bound by the time the handler fills them.
     */
    public void initView() {
        companyButton=(RelativeLayout)findViewById(R.id.link_company_info);
        companyButton.setOnClickListener(this);
        backButton=(ImageButton)findViewById(R.id.back_buttonError_companyAptitude);
        backButton.setOnClickListener(this);
        companyName=(TextView)findViewById(R.id.text_companyAptitudeName_text);
        licenceNumber=(TextView)findViewById(R.id.text_companyAptitudeNumber_text);
        companyAddress=(TextView)findViewById(R.id.text_companyAptitudeAddress_text);
        companyPerson=(TextView)findViewById(R.id.text_companyAptitudePerson_text);
        certification=(TextView)findViewById(R.id.text_companyAptitudeGuanli_text);
        validitydata=(TextView)findViewById(R.id.text_companyAptitudeDataLong_text);
        business_scope=(TextView)findViewById(R.id.text_companyAptitudeXiangmu_text);
        linkCompanyName=(TextView)findViewById(R.id.text_LinkCompanyName);
        linkCompanyAddress=(TextView)findViewById(R.id.text_LinkCompanyAddress);

        // Null when the starting Intent has no such extra, in which case the request is sent
        // without the id.
        companydata_id=getIntent().getStringExtra("companydata_id");
    }

    /**
     * Builds the parameter set and starts one background request. A JSONException while filling
     * the body skips starting the thread, so no message arrives and the views stay empty.
     */
    public void getCompanyAptitudeDetails() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10214");


        try {
            // 填充bodyParam
            if (companydata_id!=null && companydata_id.length()>0){
                bodyParam.put("companydata_id",companydata_id);
            }
            paramMap = getParam.getParamMap();


            // The network call runs off the main thread, which Android requires, and hands its
            // result back through mHandler instead of touching views here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonStr = OkHttpClientUtils.postKeyValuePair(CompanyAptitudeDetailsActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);

                    // 返回内容过短视为没有数据
                    if(jsonStr.length()<180){
                        Message msg=mHandler.obtainMessage();
                        msg.what=1;
                        mHandler.sendMessage(msg);
                    }else{
                        // A reply of 180 characters or more is parsed with Gson and posted as what
                        // 2; a reply that is not valid JSON for the bean, or has no body, is posted
                        // as what 1 like no data.
                        companyAptitupeDetailsBean = OkHttpClientUtils.parseReply(jsonStr, CompanyAptitupeDetailsBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = companyAptitupeDetailsBean == null || companyAptitupeDetailsBean.getBody() == null ? 1 : 2;
                        msg.obj = companyAptitupeDetailsBean;
                        mHandler.sendMessage(msg);
                    }

                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_buttonError_companyAptitude:
                finish();
                break;
            case R.id.link_company_info:
                // Does nothing before the reply arrives, or after a no-data or offline result.
                if (companyAptitupeDetailsBean == null || companyAptitupeDetailsBean.getBody() == null) {
                    break;
                }
                if (NetWorkUtils.isNetworkConnected(this)){
                    Intent intent=new Intent(CompanyAptitudeDetailsActivity.this,CompanyDetailsActivity.class);
                    // CompanyDetailsActivity receives the ID of the linked enterprise from the
                    // stored reply as company_id.
                    intent.putExtra("company_id",companyAptitupeDetailsBean.getBody().getEnterprise_detail().getID());
                    startActivity(intent);
                }else{
                    Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
