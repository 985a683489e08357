/*
 * Shows one aircraft's qualification record and links to its type and operator. onCreate lays the
 * window out under transparent system bars, binds the views, reads the grab_data_id extra and,
 * when a network is up, starts the request. getPlaneAptitudeDetails signs the call with Md5Sign
 * and posts it on a worker thread, then sends the outcome to mHandler. Code 1 shows a no-data
 * toast; code 2 carries the parsed bean, which fills the text views. The two link rows open their
 * details only after that bean has arrived.
 */
package xsj.com.tonghanghulian.ui.zizhi.planeaptitudedetails;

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
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails.AircraftTypeDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.CompanyDetailsActivity;
import xsj.com.tonghanghulian.ui.zizhi.bean.PlaneAptitudeParserBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 机型资质详情: one aircraft's record (10212) with its aircraft type and its operating company,
 * each of which opens its own details.
 */
public class PlaneAptitudeDetailsActivity extends Activity implements View.OnClickListener {

    private ImageButton backButton;
    private RelativeLayout planeButton, companyButton;
    /**
     * Taken from the launching intent's extra. It may be null, in which case the request body is
     * sent without it.
     */
    private String grab_data_id;
    // 注册号，机型，序列号，发动机，运营人，所属，首次交付，引进时间，状态，备注，关联机型和关联企业
    private TextView machineNo, machineType, serialNumber, engine, airlineCompany, ascription, firstDelivery,
            introducedTime, status, remark, linkPlaneName, linkPlaneBrand, linkCompanyName, linkCompanyAddress;

    /**
     * getParam, bodyParam and paramMap hold one request being built: bodyParam is the signer's own
     * body object, and paramMap is the signed form produced from it.
     */
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;

    /**
     * Set only on the main thread by the handler's code 2. onClick reads it there too, so a null
     * value means the details have not loaded yet.
     */
    private PlaneAptitudeParserBean planeAptitudeParserBean;

    /**
     * Created without a Looper argument on the main thread, so its messages are handled there.
     * Views may then be updated from the worker's results without further thread switching.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 covers a short reply, which includes the empty string from a failed call,
                // and an unparsable one.
                case 1:
                    Toast.makeText(PlaneAptitudeDetailsActivity.this, "暂时没有数据记录", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Stored before the views are filled, so the link rows start working from this
                    // point on.
                    planeAptitudeParserBean = (PlaneAptitudeParserBean) msg.obj;
                    machineNo.setText(planeAptitudeParserBean.getMACHINE_NO());
                    machineType.setText(planeAptitudeParserBean.getMACHINE_TYPE());
                    serialNumber.setText(planeAptitudeParserBean.getSERIAL_NUMBER());
                    engine.setText(planeAptitudeParserBean.getENGINE());
                    airlineCompany.setText(planeAptitudeParserBean.getAIRLINE_COMPANY());
                    ascription.setText(planeAptitudeParserBean.getASCRIPTION());
                    firstDelivery.setText(planeAptitudeParserBean.getFIRST_DELIVERY());
                    introducedTime.setText(planeAptitudeParserBean.getINTRODUCED_TIME());
                    status.setText(planeAptitudeParserBean.getSTATUS_PLANE());
                    remark.setText(planeAptitudeParserBean.getREMARK());
                    linkPlaneName.setText(planeAptitudeParserBean.getPLANE_CN_NAME());
                    linkPlaneBrand.setText(planeAptitudeParserBean.getPLANE_BRAND());
                    linkCompanyName.setText(planeAptitudeParserBean.getNAME());
                    linkCompanyAddress.setText(planeAptitudeParserBean.getADDR());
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
        // Must come before setContentView, or the window refuses the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From Lollipop on, the translucent flags are cleared and the layout is extended under
        // both system bars. The bars are then drawn by the window in a transparent colour, so the
        // content shows through them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_planeaptitudedetails);
        initView();
        // Without a connection no request is made, and the views keep their layout defaults.
        if (NetWorkUtils.isNetworkConnected(this)) {
            getPlaneAptitudeDetails();
        } else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    public void initView() {
        backButton = (ImageButton) findViewById(R.id.back_button_planeAptitude);
        backButton.setOnClickListener(this);
        planeButton = (RelativeLayout) findViewById(R.id.link_plane_info);
        planeButton.setOnClickListener(this);
        companyButton = (RelativeLayout) findViewById(R.id.link_planeCompany_info);
        companyButton.setOnClickListener(this);
        machineNo = (TextView) findViewById(R.id.text_planeAptitudeMachineNo);
        machineType = (TextView) findViewById(R.id.text_planeAptitudeMachineType);
        serialNumber = (TextView) findViewById(R.id.text_planeAptitudeSerialNumber);
        engine = (TextView) findViewById(R.id.text_planeAptitudeEngine);
        airlineCompany = (TextView) findViewById(R.id.text_planeAptitudeAirlineCompany);
        ascription = (TextView) findViewById(R.id.text_planeAptitudeAscription);
        firstDelivery = (TextView) findViewById(R.id.text_planeAptitudeFirstDelivery);
        introducedTime = (TextView) findViewById(R.id.text_planeAptitudeIntroducedTime);
        status = (TextView) findViewById(R.id.text_planeAptitudeStatus);
        remark = (TextView) findViewById(R.id.text_planeAptitudeRemark);
        linkPlaneName = (TextView) findViewById(R.id.text_LinkPlaneName);
        linkPlaneBrand = (TextView) findViewById(R.id.text_LinkPlaneBrand);
        linkCompanyName = (TextView) findViewById(R.id.text_LinkPlaneCompanyName);
        linkCompanyAddress = (TextView) findViewById(R.id.text_LinkPlaneCompanyAddress);

        // Read here, before getPlaneAptitudeDetails runs, because the request body needs it.
        grab_data_id = getIntent().getStringExtra("grab_data_id");
    }

    public void getPlaneAptitudeDetails() {
        getParam = new Md5Sign();
        // getBodyParams returns the signer's own JSONObject, so putting into bodyParam fills the
        // body that will be signed.
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10212");
        try {
            // An empty or absent id is simply left out of the body rather than sent as an empty
            // value.
            if (grab_data_id != null && grab_data_id.length() > 0) {
                bodyParam.put("grab_data_id", grab_data_id);
            }
            // getParamMap serialises the body and computes the signature at this moment. The
            // method id and every body field must therefore be set first; anything put into
            // bodyParam afterwards is neither sent nor signed.
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The network call is blocking, so it runs off the main thread.
                    // postKeyValuePair yields "" on any failure, and a length of 0 falls under the
                    // 180-character test as no data. The host may be replaced through the
                    // saas.server property.
                    String jsonStr = OkHttpClientUtils.postKeyValuePair(PlaneAptitudeDetailsActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // 返回内容过短视为没有数据
                    if (jsonStr.length() < 180) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        try {
                            // If the parser throws any RuntimeException, the message is downgraded
                            // to code 1 and obj is left null.
                            msg.obj = ParserPlaneAptitudeJson.paserJsonToList(jsonStr);
                        } catch (RuntimeException e) {
                            // 返回内容无法解析时同样视为没有数据
                            msg.what = 1;
                        }
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } catch (JSONException e) {
            // Only the put can throw this, and then no request is started.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button_planeAptitude:
                finish();
                break;
            case R.id.link_plane_info:
                // Before the details load, a tap on either link row does nothing.
                if (planeAptitudeParserBean != null) {
                    Intent planeIntent = new Intent(PlaneAptitudeDetailsActivity.this, AircraftTypeDetailsActivity.class);
                    // The target activity receives the type id under plane_id. The company row
                    // below passes the operator's ID under company_id.
                    planeIntent.putExtra("plane_id", planeAptitudeParserBean.getPLANE_ID());
                    startActivity(planeIntent);
                }
                break;
            case R.id.link_planeCompany_info:
                if (planeAptitudeParserBean != null) {
                    Intent companyIntent = new Intent(PlaneAptitudeDetailsActivity.this, CompanyDetailsActivity.class);
                    companyIntent.putExtra("company_id", planeAptitudeParserBean.getID());
                    startActivity(companyIntent);
                }
                break;
        }
    }
}
