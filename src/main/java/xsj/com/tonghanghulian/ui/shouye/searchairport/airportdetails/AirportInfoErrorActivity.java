/*
 * Shows an airport's stored details in editable fields and sends the user's corrections as a text
 * report. onCreate reads the airport id from the intent and, when the network is up,
 * getAirportDetailsData fetches the details on a worker thread. mHandler then fills the fields on
 * the main thread and caches the shown values in the *Text fields. On submit, onClick compares
 * each field with that cache, checks every changed value and builds error_content.
 * putWrondInfoData then posts the report, and mHandler reports the reply. The cache is only filled
 * after the fetch's case 1 message has arrived, so the comparison depends on that order.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportDetailsBean;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterSuccessBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 机场纠错界面
 */

public class AirportInfoErrorActivity extends Activity implements View.OnClickListener{
    private EditText airportName;// 编辑框----机场名称
    private EditText airportCityPosition;// 编辑框----与城市位置关系
    private EditText airportBiaoGao;// 编辑框----机场标高
    private EditText airportCanFlyType;// 编辑框----允许飞行种类
    private EditText airportYeHang;// 编辑框----是否允许夜航
    private EditText airportPerson;// 编辑框----机场所有者
    private EditText airportGuanli;// 编辑框----机场管理者
    private EditText airportAddress;// 编辑框----机场管理地址
    private EditText airportChuanzhen;// 编辑框----机场管理者传真
    private EditText airportEmail;// 编辑框----机场邮箱
    private EditText airportQixian;// 编辑框----机场证照期限

    /**
     * Baseline values from the last detail fetch, compared in onClick to find what the user
     * changed. After case 1, the fly-type and night-flight values hold the display words rather
     * than the raw codes when the code was recognised, and an empty licence validity holds "无", so
     * each value matches what the field shows.
     */
    private String airportNameText;
    private String airportCityPositionText;
    private String airportBiaoGaoText;
    private String airportCanFlyTypeText;
    private String airportYeHangText;
    private String airportPersonText;
    private String airportGuanliText;
    private String airportAddressText;
    private String airportChuanzhenText;
    private String airportEmailText;
    private String airportQixianText;

    private String user_id;// 用户id
    private String airport_id;// 机场id
    /**
     * Fixed title sent with every correction request.
     */
    private String error_title = "机场纠错-机场信息有误";// 纠错标题
    /**
     * Rebuilt on every submit click: a header naming the airport, followed by one "由…修改为…" clause
     * for each changed field.
     */
    private String error_content;// 纠错内容

    private Button buttonFinish;// 提交按钮
    private ImageButton backButton;// 返回按钮

    /**
     * A new signer is created for each request. bodyParam and paramMap are taken from it and
     * overwritten each time. paramMap is read later by the worker thread that posts it.
     */
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private RegisterSuccessBean registerSuccessBean;// 提交成功实体类
    private AirportDetailsBean airportDetailsBean;// 机场详细信息实体类

    /**
     * Created as a field of the activity, so it runs on the main thread and can touch views.
     * Message codes are 1 for airport details, 2 for a missing or unparsable record, and 3 for the
     * reply to a correction.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 1:
                    airportDetailsBean = (AirportDetailsBean) msg.obj;
                    // The detail object is reached through getBody().getAirport_detail() for each
                    // field, with no null checks on those levels.
                    airportNameText = airportDetailsBean.getBody().getAirport_detail().getAIRPORT_NAME();
                    airportCityPositionText = airportDetailsBean.getBody().getAirport_detail().getCITY_COORDS();
                    airportBiaoGaoText = airportDetailsBean.getBody().getAirport_detail().getMEAN_SEA_LEVEL();
                    airportCanFlyTypeText = airportDetailsBean.getBody().getAirport_detail().getFLIGHT_TYPE();
                    airportYeHangText = airportDetailsBean.getBody().getAirport_detail().getISNIGHT_FLIGHT();
                    airportPersonText = airportDetailsBean.getBody().getAirport_detail().getAIRPORT_OWNER();
                    airportGuanliText = airportDetailsBean.getBody().getAirport_detail().getAIRPORT_ORGANIZATION();
                    airportAddressText = airportDetailsBean.getBody().getAirport_detail().getADDRESS();
                    airportChuanzhenText = airportDetailsBean.getBody().getAirport_detail().getTELEPHONE();
                    airportEmailText = airportDetailsBean.getBody().getAirport_detail().getEMAIL();
                    airportQixianText = airportDetailsBean.getBody().getAirport_detail().getLICENCE_VALIDITY();

                    airportName.setText(airportNameText);
                    airportCityPosition.setText(airportCityPositionText);
                    airportBiaoGao.setText(airportBiaoGaoText);

                    // 判断机场允许飞行种类
                    if (airportCanFlyTypeText.equals("1")){
                        airportCanFlyTypeText = "目视";
                        airportCanFlyType.setText(airportCanFlyTypeText);
                    }else if (airportCanFlyTypeText.equals("2")){
                        airportCanFlyTypeText = "仪表";
                        airportCanFlyType.setText(airportCanFlyTypeText);
                    }

                    // 判断机场是否允许夜航
                    if (airportYeHangText.equals("0")){
                        airportYeHangText = "否";
                        airportYeHang.setText(airportYeHangText);
                    }else if (airportYeHangText.equals("1")){
                        airportYeHangText = "是";
                        airportYeHang.setText(airportYeHangText);
                    }

                    airportPerson.setText(airportPersonText);
                    airportGuanli.setText(airportGuanliText);
                    airportAddress.setText(airportAddressText);
                    airportChuanzhen.setText(airportChuanzhenText);
                    airportEmail.setText(airportEmailText);

                    // An empty licence validity is shown as 无, and the baseline also becomes 无.
                    // Leaving that field as it is therefore does not count as a change.
                    if (airportQixianText.equals("") && airportQixianText.length() == 0){
                        airportQixianText = "无";
                        airportQixian.setText(airportQixianText);
                    }else {
                        airportQixian.setText(airportQixianText);
                    }
                    break;

                case 2:
                    // Sent when the detail reply is too short or cannot be parsed. The fields then
                    // stay empty and the baselines keep their earlier values.
                    Toast.makeText(AirportInfoErrorActivity.this, "该机场在数据库中暂无记录", Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    registerSuccessBean = (RegisterSuccessBean) msg.obj;
                    // The correction counts as accepted only when the parsed body has code 0. A
                    // null bean or a null body, for example from an unparsable reply, is reported
                    // as a failure.
                    if (registerSuccessBean != null && registerSuccessBean.getBody() != null && registerSuccessBean.getBody().getCode() == 0){
                        Toast.makeText(AirportInfoErrorActivity.this, "机场信息纠错提交成功", Toast.LENGTH_SHORT).show();
                        // On success the screen closes. On failure it stays open so the user can
                        // try again.
                        finish();
                    }else {
                        Toast.makeText(AirportInfoErrorActivity.this, "机场信息纠错提交失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, which comes below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏

        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_airportinfoerror);
        initView();// 初始化控件
        // Without a connection no fetch is made, and the fields and baselines stay empty.
        if (NetWorkUtils.isNetworkConnected(this)){
            getAirportDetailsData();
        }else{
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    public void initView(){
        // The airport id from the intent can be null. The detail request then omits it, and the
        // report text contains whatever the string concatenation gives.
        airport_id = getIntent().getStringExtra("airport_id");
        airportName = (EditText) findViewById(R.id.airport_name_);
        airportCityPosition = (EditText) findViewById(R.id.airport_cityPosition_);
        airportBiaoGao = (EditText) findViewById(R.id.airport_biaogao_);
        airportCanFlyType = (EditText) findViewById(R.id.airport_canFlyType_);
        airportYeHang = (EditText) findViewById(R.id.airport_yehang_);
        airportPerson = (EditText) findViewById(R.id.airport_person_);
        airportGuanli = (EditText) findViewById(R.id.airport_guanlizhe);
        airportAddress = (EditText) findViewById(R.id.airport_address_);
        airportChuanzhen = (EditText) findViewById(R.id.airport_Chuanzhen_);
        airportEmail = (EditText) findViewById(R.id.airport_email_);
        airportQixian = (EditText) findViewById(R.id.airport_qixian_);

        SharedPreferences sharedPreferencesUser = getSharedPreferences("config", Context.MODE_PRIVATE);// user
        // The default is empty when no user id was saved under "config". putWrondInfoData then
        // leaves user_id out of the request.
        user_id = sharedPreferencesUser.getString("user_id", "");// 获取用户id

        buttonFinish = (Button) findViewById(R.id.button_finish_airport);
        buttonFinish.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.buttonInfoError_Airport);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonInfoError_Airport:// 返回按钮
                finish();
                break;

            case R.id.button_finish_airport:// 提交按钮
                // Current texts of all eleven fields, compared one by one with the baselines
                // below.
                String name = airportName.getText().toString();
                String cityPosition = airportCityPosition.getText().toString();
                String biaoGao = airportBiaoGao.getText().toString();
                String type = airportCanFlyType.getText().toString();
                String yeHang = airportYeHang.getText().toString();
                String suoyouZhe = airportPerson.getText().toString();
                String guanLiZhe = airportGuanli.getText().toString();
                String address = airportAddress.getText().toString();
                String chuanZhen = airportChuanzhen.getText().toString();
                String email = airportEmail.getText().toString();
                String qiXian = airportQixian.getText().toString();

                // Reset on each click so that clauses from an earlier, aborted attempt are
                // dropped. For example, an airport named 北京 with id 12 starts the text as
                // "机场名称：北京，机场ID：12。".
                error_content = "机场名称：" + airportNameText +
                        "，机场ID：" + airport_id +"。";

                // 判断是否修改信息
                if (name.equals(airportNameText) && cityPosition.equals(airportCityPositionText) &&
                        biaoGao.equals(airportBiaoGaoText) && type.equals(airportCanFlyTypeText) &&
                        yeHang.equals(airportYeHangText) && suoyouZhe.equals(airportPersonText) &&
                        guanLiZhe.equals(airportGuanliText) && address.equals(airportAddressText) &&
                        chuanZhen.equals(airportChuanzhenText) && email.equals(airportEmailText) &&
                        qiXian.equals(airportQixianText)){
                    Toast.makeText(this, "您没有修改任何内容", Toast.LENGTH_SHORT).show();
                }else {// 做了修改信息，进行修改信息识别
                    // Each changed field is checked in turn. An empty value shows a toast and
                    // stops. Otherwise a clause is appended: changing 北京 to 北京南 adds
                    // "机场名称由北京修改为北京南,".
                    if (!name.equals(airportNameText)){
                        if(name.equals("") && name.length() <= 0){
                            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                            // This break leaves the switch case, so later fields are not checked
                            // and no request is sent. The same holds for every other break in this
                            // branch.
                            break;
                        }else {
                            error_content = error_content + "机场名称由" + airportNameText +
                                    "修改为" + name + ",";
                        }
                    }

                    if (!cityPosition.equals(airportCityPositionText)){
                        if(cityPosition.equals("") && cityPosition.length() <= 0){
                            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }else {
                            error_content = error_content + "与城市位置关系由" + airportCityPositionText +
                                    "修改为" + cityPosition + ",";
                        }
                    }

                    if (!biaoGao.equals(airportBiaoGaoText)){
                        if(biaoGao.equals("") && biaoGao.length() <= 0){
                            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }else {
                            error_content = error_content + "标高由" + airportBiaoGaoText +
                                    "修改为" + biaoGao + ",";
                        }
                    }

                    if (!type.equals(airportCanFlyTypeText)){
                        if(type.equals("") && type.length() <= 0){
                            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }else {
                            // Only the two words the Handler displays are accepted, so a change
                            // can only be to the other known fly type.
                            if (type.equals("目视") || type.equals("仪表")){
                                error_content = error_content + "允许飞行类型由" + airportCanFlyTypeText +
                                        "修改为" + type + ",";
                            }else {
                                Toast.makeText(this, "允许飞行种类请输入“目视”或“仪表”", Toast.LENGTH_SHORT).show();
                                break;
                            }

                        }
                    }

                    if (!yeHang.equals(airportYeHangText)){
                        if(yeHang.equals("") && yeHang.length() <= 0){
                            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }else {
                            // Night flight accepts only 是 or 否, matching the words the Handler
                            // shows.
                            if (yeHang.equals("是") || yeHang.equals("否")){
                                error_content = error_content + "夜航由" + airportYeHangText +
                                        "修改为" + yeHang + ",";
                            }else {
                                Toast.makeText(this, "夜航请输入“是”或“否”", Toast.LENGTH_SHORT).show();
                                break;
                            }

                        }
                    }

                    if (!suoyouZhe.equals(airportPersonText)){
                        if(suoyouZhe.equals("") && suoyouZhe.length() <= 0){
                            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }else {
                            error_content = error_content + "机场所有者由" + airportPersonText +
                                    "修改为" + suoyouZhe + ",";
                        }
                    }

                    if (!guanLiZhe.equals(airportGuanliText)){
                        if(guanLiZhe.equals("") && guanLiZhe.length() <= 0){
                            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }else {
                            error_content = error_content + "机场管理机构由" + airportGuanliText +
                                    "修改为" + guanLiZhe + ",";
                        }
                    }

                    if (!address.equals(airportAddressText)){
                        if(address.equals("") && address.length() <= 0){
                            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }else {
                            error_content = error_content + "机场地址由" + airportAddressText +
                                    "修改为" + address + ",";
                        }

                    }

                    if (!chuanZhen.equals(airportChuanzhenText)){
                        if(chuanZhen.equals("") && chuanZhen.length() <= 0){
                            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }else {
                            error_content = error_content + "电话传真由" + airportChuanzhenText +
                                    "修改为" + chuanZhen + ",";
                        }
                    }

                    if (!email.equals(airportEmailText)){
                        if(email.equals("") && email.length() <= 0){
                            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }else {
                            error_content = error_content + "邮箱由" + airportEmailText +
                                    "修改为" + email + ",";
                        }
                    }

                    // The comparison is against the baseline, which may be "无". Typing 无 back into
                    // a field that was empty on the server therefore counts as unchanged.
                    if (!qiXian.equals(airportQixianText)){
                        if(qiXian.equals("") && qiXian.length() <= 0){
                            Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }else {
                            error_content = error_content + "许可证期限由" + airportQixianText +
                                    "修改为" + qiXian + ",";
                        }
                    }

                    // Reached only when every changed field passed its checks. Without a
                    // connection, the built text is kept until the next click resets it.
                    if (NetWorkUtils.isNetworkConnected(this)){
                        putWrondInfoData();
                    }else{
                        Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * 获取机场详细信息数据
     * */
    public void getAirportDetailsData(){
        // The method id and the body values are set on the signer before getParamMap is called.
        // The worker thread then posts that map.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();

        // 获取接口
        getParam.setMethodId("10021");

        try {
            // When the id is null or empty, the request goes out without it.
            if (airport_id != null && airport_id.length() > 0){
                bodyParam.put("airport_id", airport_id);
            }

            paramMap = getParam.getParamMap();
            // The network call runs off the main thread, and its result reaches the views only
            // through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(
                            AirportInfoErrorActivity.this, "https://api.example:9393/saas_api/api/common", /**参数列表*/paramMap, null);
                    // Replies shorter than 180 characters are treated as "no record" and skip
                    // parsing.
                    if (jsonString.length() < 180){
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }else{
                        try {
                            // A JSON syntax error sends message 2 and returns, so no case 1
                            // message follows with a stale bean.
                            airportDetailsBean = new Gson().fromJson(jsonString, AirportDetailsBean.class);
                        } catch (JsonSyntaxException e) {
                            mHandler.sendEmptyMessage(2);
                            return;
                        }
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = airportDetailsBean;
                        mHandler.sendMessage(message);
                    }

                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交机场信息纠错信息
     * */
    public void putWrondInfoData(){
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();

        // 更新信息接口
        getParam.setMethodId("10063");

        try {
            // Each of the three body values is added only when it is non-null and non-empty. Empty
            // ones are left out of the request.
            if (user_id != null && user_id.length() > 0){
                bodyParam.put("user_id", user_id);
            }
            if (error_title != null && error_title.length() > 0){
                bodyParam.put("error_title", error_title);
            }
            if (error_content != null && error_content.length() > 0){
                bodyParam.put("error_content", error_content);
            }

            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(
                            AirportInfoErrorActivity.this, "https://api.example:9393/saas_api/api/common", /**参数列表*/paramMap, null);

                    // The parsed bean, possibly null, is passed on as is. Case 3 in the Handler
                    // decides between success and failure.
                    registerSuccessBean = OkHttpClientUtils.parseReply(jsonString, RegisterSuccessBean.class);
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
}
