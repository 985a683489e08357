/*
 * Shows an aircraft type's parameters in editable fields and sends the user's corrections back as
 * a text report. On start it reads the user id and the plane id and name. If a network is up, it
 * posts method 10032 on a background thread and hands the parsed reply to mHandler. The handler
 * fills 31 fields and keeps each loaded value in a matching ...my string. On submit, onClick
 * compares every field with its stored value, writes a sentence for each change and posts method
 * 10063 the same way. mHandler closes the screen when that reply's code is 0.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;


import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftTypeParamsBean;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportDetailsBean;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterSuccessBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 机型纠错提交
 */
public class AircraftTypeInfoErrorActivity extends Activity implements View.OnClickListener {
    private ImageButton backButton;
    private Button submitButton;
    /**
     * Request builder for the current call. getAircraftParamsHintData and putWrondInfoData each
     * replace it with a new Md5Sign, and replace bodyParam and paramMap with values taken from it.
     */
    private Md5Sign getParam;
    /**
     * Key-value form read by the worker thread, so it is assigned before that thread is started.
     */
    private Map<String,String> paramMap;
    private JSONObject bodyParam;
    /**
     * Parameter reply, written by the fetch thread and again by the handler from the message; the
     * handler treats null as a failed reply.
     */
    private AircraftTypeParamsBean aircraftTypeParamsBean;
    private TextView aircraftName;
    /**
     * One editable field per parameter, bound in initView to layout ids aircraft_edit001 to
     * aircraft_edit031.
     */
    private EditText planePrice,whereProduce,planeLevel,motorType,motorNumber,whoProduce,planeLength,planeSpread;
    private EditText planeHeight,cabinLength,cabinWidth,cabinHeigth,luggageLength,humanNumber,motroP;
    private EditText oilType,cylinderNumber,pagerNumber,tboNumber,takeOffWeight,downWeight,emptyWeight,oilNormal,mostSpeed;
    private EditText normalSpeed,flyRange,smallSpeed,takeOffDistance,downDistance,mostHeight,flyRate;
    private AirportDetailsBean airportDetailsBean;
    private RegisterSuccessBean registerSuccessBean;
    /**
     * error_title is the same fixed subject for every report. user_id comes from the config
     * preferences and is an empty string when none is stored.
     */
    private String airport_id,user_id,error_title = "机型纠错-机型信息有误";
    /**
     * Values as loaded from the server, one per EditText. onClick treats a field as changed when
     * its text differs from its string here. They stay null until message 1 has been handled with
     * a usable reply.
     */
    private String planePricemy,whereProducemy,planeLevelmy,motorTypemy,motorNumbermy,whoProducemy,planeLengthmy;
    private String planeSpreadmy,planeHeightmy,cabinLengthmy,cabinWidthmy,cabinHeigthmy,luggageLengthmy,humanNumbermy,motroPmy;
    private String oilTypemy,cylinderNumbermy,pagerNumbermy,tboNumbermy,takeOffWeightmy,downWeightmy,emptyWeightmy,oilNormalmy;
    private String mostSpeedmy,normalSpeedmy,flyRangemy,smallSpeedmy,takeOffDistancemy,downDistancemy,mostHeightmy,flyRatemy;
    /**
     * Report text, rebuilt from scratch on each submit tap, starting with the plane name and id.
     */
    private String error_content;
    /**
     * Intent extras; getStringExtra gives null for a missing extra, and a null or empty plane_id
     * is then left out of the parameter request.
     */
    private String plane_id,plane_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, otherwise Android throws at runtime.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题
        // From Lollipop on, the content is laid out behind the status and navigation bars. The
        // translucent flags are cleared so the transparent bar colours set below take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        }
        setContentView(R.layout.activity_aircrafttypeinfoerror);
        // initView must run before the fetch: it reads plane_id, which the request sends, and
        // binds the fields the handler fills.
        initView();
        // Without a network no fetch is made, so the form stays empty and every ...my value stays
        // null.
        if (NetWorkUtils.isNetworkConnected(AircraftTypeInfoErrorActivity.this)){
            getAircraftParamsHintData();
        }else {
            Toast.makeText(AircraftTypeInfoErrorActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }
    public void initView(){
        // When no user is stored the default empty string is used, and putWrondInfoData then omits
        // user_id.
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id","");
        backButton = (ImageButton) findViewById(R.id.buttonInfoError_Aircraft);
        submitButton = (Button) findViewById(R.id.button_finish_aircraft);
        Intent intent = getIntent();
        plane_id = intent.getStringExtra("plane_id");
        plane_name = intent.getStringExtra("plane_name");
        aircraftName = (TextView) findViewById(R.id.aircraft_name_error);

        // Fields 001–019 and 028–031 are bound first and 020–027 after. onClick compares and
        // reports them in the same order, so the four distance, ceiling and climb fields come
        // before the weights.
        planePrice = (EditText) findViewById(R.id.aircraft_edit001);
        whereProduce = (EditText) findViewById(R.id.aircraft_edit002);
        planeLevel = (EditText) findViewById(R.id.aircraft_edit003);
        motorType = (EditText) findViewById(R.id.aircraft_edit004);
        motorNumber = (EditText) findViewById(R.id.aircraft_edit005);
        whoProduce = (EditText) findViewById(R.id.aircraft_edit006);
        planeLength = (EditText) findViewById(R.id.aircraft_edit007);
        planeSpread = (EditText) findViewById(R.id.aircraft_edit008);
        planeHeight = (EditText) findViewById(R.id.aircraft_edit009);
        cabinLength = (EditText) findViewById(R.id.aircraft_edit010);
        cabinWidth = (EditText) findViewById(R.id.aircraft_edit011);
        cabinHeigth = (EditText) findViewById(R.id.aircraft_edit012);
        luggageLength = (EditText) findViewById(R.id.aircraft_edit013);
        humanNumber = (EditText) findViewById(R.id.aircraft_edit014);
        motroP = (EditText) findViewById(R.id.aircraft_edit015);
        oilType = (EditText) findViewById(R.id.aircraft_edit016);
        cylinderNumber = (EditText) findViewById(R.id.aircraft_edit017);
        pagerNumber = (EditText) findViewById(R.id.aircraft_edit018);
        tboNumber = (EditText) findViewById(R.id.aircraft_edit019);
        takeOffDistance = (EditText) findViewById(R.id.aircraft_edit028);
        downDistance = (EditText) findViewById(R.id.aircraft_edit029);
        mostHeight = (EditText) findViewById(R.id.aircraft_edit030);
        flyRate = (EditText) findViewById(R.id.aircraft_edit031);

        takeOffWeight = (EditText) findViewById(R.id.aircraft_edit020);
        downWeight = (EditText) findViewById(R.id.aircraft_edit021);
        emptyWeight = (EditText) findViewById(R.id.aircraft_edit022);
        oilNormal = (EditText) findViewById(R.id.aircraft_edit023);
        mostSpeed = (EditText) findViewById(R.id.aircraft_edit024);
        normalSpeed = (EditText) findViewById(R.id.aircraft_edit025);
        flyRange = (EditText) findViewById(R.id.aircraft_edit026);
        smallSpeed = (EditText) findViewById(R.id.aircraft_edit027);

        // Both buttons go to onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    /**
     * 获取机型参数
     */
    public void getAircraftParamsHintData(){
        // Builds request 10032 on a new Md5Sign. The values are put into bodyParam before
        // getParamMap is called.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10032");
        //放入值
        try{
            // plane_id is sent only when present and non-empty; language is always cn.
            if (plane_id !=null&&plane_id.length()>0){
                bodyParam.put("plane_id",plane_id);
            }
            bodyParam.put("language","cn");
            paramMap = getParam.getParamMap();
            //请求具体服务器数据处理
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String strResult = OkHttpClientUtils.postKeyValuePair(AircraftTypeInfoErrorActivity.this, "https://api.example:9393/saas_api/api/common",paramMap, null);
                    aircraftTypeParamsBean = OkHttpClientUtils.parseReply(strResult, AircraftTypeParamsBean.class);
                    // obtainMessage gives a Message already targeted at mHandler; what = 1 selects
                    // the branch that fills the form.
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = aircraftTypeParamsBean;
                    mHandler.sendMessage(message);
                }
            });
            thread.start();
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Back closes the screen without sending anything.
            case R.id.buttonInfoError_Aircraft:
                finish();
                break;
            case R.id.button_finish_aircraft:
                // getText().toString() yields an empty string for an empty field, never null, so
                // these strings can safely call equals below.
                String planePrice001 = planePrice.getText().toString();
                String whereProduce002 = whereProduce.getText().toString();
                String planeLevel003 = planeLevel.getText().toString();
                String motorType004 = motorType.getText().toString();
                String motorNumber005 = motorNumber.getText().toString();
                String whoProduce006 = whoProduce.getText().toString();
                String planeLength007 = planeLength.getText().toString();
                String planeSpread008 = planeSpread.getText().toString();
                String planeHeight009 = planeHeight.getText().toString();
                String cabinLength010 = cabinLength.getText().toString();
                String cabinWidth011 = cabinWidth.getText().toString();
                String cabinHeigth012 = cabinHeigth.getText().toString();
                String luggageLength013 = luggageLength.getText().toString();
                String humanNumber014 = humanNumber.getText().toString();
                String motroP015 = motroP.getText().toString();
                String oilType016 = oilType.getText().toString();
                String cylinderNumber017 = cylinderNumber.getText().toString();
                String pagerNumber018 = pagerNumber.getText().toString();
                String tboNumber019 = tboNumber.getText().toString();
                String takeOffDistance028 = takeOffDistance.getText().toString();
                String downDistance029 = downDistance.getText().toString();
                String mostHeight030 = mostHeight.getText().toString();
                String flyRate031 = flyRate.getText().toString();

                String takeOffWeight020 = takeOffWeight.getText().toString();
                String downWeight021 = downWeight.getText().toString();
                String emptyWeight022 = emptyWeight.getText().toString();
                String oilNormal023 = oilNormal.getText().toString();
                String mostSpeed024 = mostSpeed.getText().toString();
                String normalSpeed025 = normalSpeed.getText().toString();
                String flyRange026 = flyRange.getText().toString();
                String smallSpeed027 = smallSpeed.getText().toString();

                // Prefix naming the plane. String concatenation prints null for a missing
                // plane_name or plane_id.
                error_content = "机型名称："+plane_name+"，机型ID："+plane_id+"。";

                // The form counts as unchanged only when every field equals its loaded value.
                // equals with a null argument is false. So when the parameters never arrived,
                // every field counts as changed. A value loaded as null shows as empty text and
                // then also differs from its null baseline.
                if (planePrice001.equals(planePricemy)&&whereProduce002.equals(whereProducemy)&&planeLevel003.equals(planeLevelmy)&&motorType004.equals(motorTypemy)
                        &&motorNumber005.equals(motorNumbermy)&&whoProduce006.equals(whoProducemy)&&planeLength007.equals(planeLengthmy)&&planeSpread008.equals(planeSpreadmy)
                        &&planeHeight009.equals(planeHeightmy)&&cabinLength010.equals(cabinLengthmy)&&cabinWidth011.equals(cabinWidthmy)&&cabinHeigth012.equals(cabinHeigthmy)
                        &&luggageLength013.equals(luggageLengthmy)&&humanNumber014.equals(humanNumbermy)&&motroP015.equals(motroPmy)&&oilType016.equals(oilTypemy)
                        &&cylinderNumber017.equals(cylinderNumbermy)&&pagerNumber018.equals(pagerNumbermy)&&tboNumber019.equals(tboNumbermy)
                        &&takeOffDistance028.equals(takeOffDistancemy)&&downDistance029.equals(downDistancemy)&&mostHeight030.equals(mostHeightmy)&&flyRate031.equals(flyRatemy)
                        &&takeOffWeight020.equals(takeOffWeightmy)&&downWeight021.equals(downWeightmy)&&emptyWeight022.equals(emptyWeightmy)&&oilNormal023.equals(oilNormalmy)
                        &&mostSpeed024.equals(mostSpeedmy)&&normalSpeed025.equals(normalSpeedmy)&&flyRange026.equals(flyRangemy)&&smallSpeed027.equals(smallSpeedmy)){
                    // Nothing is sent in this case, and the screen stays open.
                    Toast.makeText(AircraftTypeInfoErrorActivity.this,"您没有修改任何内容",Toast.LENGTH_SHORT).show();
                }else {
                    // Each changed field appends its label, 由, the old value, 修改为, the new value
                    // and a comma. Example: price loaded as 100, edited to 120, nothing else
                    // changed, plane X with id 7 gives 机型名称：X，机型ID：7。厂商指导价由100修改为120, with the
                    // trailing comma kept.
                    if (!planePrice001.equals(planePricemy)){
                        error_content = error_content+"厂商指导价由"+planePricemy+"修改为"+planePrice001+",";
                    }
                    if (!whereProduce002.equals(whereProducemy)){
                        error_content = error_content+"产地属性由"+whereProducemy+"修改为"+whereProduce002+",";
                    }
                    if (!planeLevel003.equals(planeLevelmy)){
                        error_content = error_content+"级别由"+planeLevelmy+"修改为"+planeLevel003+",";
                    }
                    if (!motorType004.equals(motorTypemy)){
                        error_content = error_content+"发动机类型由"+motorTypemy+"修改为"+motorType004+",";
                    }
                    if (!motorNumber005.equals(motorNumbermy)){
                        error_content = error_content+"发动机型号由"+motorNumbermy+"修改为"+motorNumber005+",";
                    }
                    if (!whoProduce006.equals(whoProducemy)){
                        error_content = error_content+"发动机制造商由"+whoProducemy+"修改为"+whoProduce006+",";
                    }
                    if (!planeLength007.equals(planeLengthmy)){
                        error_content = error_content+"机身长度由"+planeLengthmy+"修改为"+planeLength007+",";
                    }
                    if (!planeSpread008.equals(planeSpreadmy)){
                        error_content = error_content+"机身翼展由"+planeSpreadmy+"修改为"+planeSpread008+",";
                    }
                    if (!planeHeight009.equals(planeHeightmy)){
                        error_content = error_content+"机身高度由"+planeHeightmy+"修改为"+planeHeight009+",";
                    }
                    if (!cabinLength010.equals(cabinLengthmy)){
                        error_content = error_content+"机身客舱长度由"+cabinLengthmy+"修改为"+cabinLength010+",";
                    }
                    if (!cabinWidth011.equals(cabinWidthmy)){
                        error_content = error_content+"机身客舱宽度由"+cabinWidthmy+"修改为"+cabinWidth011+",";
                    }
                    if (!cabinHeigth012.equals(cabinHeigthmy)){
                        error_content = error_content+"机身客舱高度由"+cabinHeigthmy+"修改为"+cabinHeigth012+",";
                    }
                    if (!luggageLength013.equals(luggageLengthmy)){
                        error_content = error_content+"机身行李舱由"+luggageLengthmy+"修改为"+luggageLength013+",";
                    }
                    if (!humanNumber014.equals(humanNumbermy)){
                        error_content = error_content+"载客量由"+humanNumbermy+"修改为"+humanNumber014+",";
                    }
                    if (!motroP015.equals(motroPmy)){
                        error_content = error_content+"发动机马力由"+motroPmy+"修改为"+motroP015+",";
                    }
                    if (!oilType016.equals(oilTypemy)){
                        error_content = error_content+"燃油类型由"+oilTypemy+"修改为"+oilType016+",";
                    }
                    if (!cylinderNumber017.equals(cylinderNumbermy)){
                        error_content = error_content+"汽缸数（活塞发动机）由"+cylinderNumbermy+"修改为"+cylinderNumber017+",";
                    }
                    if (!pagerNumber018.equals(pagerNumbermy)){
                        error_content = error_content+"桨叶数量由"+pagerNumbermy+"修改为"+pagerNumber018+",";
                    }
                    if (!tboNumber019.equals(tboNumbermy)){
                        error_content = error_content+"TBO由"+tboNumbermy+"修改为"+tboNumber019+",";
                    }
                    // These four follow the first nineteen, matching the binding order in initView
                    // rather than the id numbering.
                    if (!takeOffDistance028.equals(takeOffDistancemy)){
                        error_content = error_content+"起飞距离由"+takeOffDistancemy+"修改为"+takeOffDistance028+",";
                    }
                    if (!downDistance029.equals(downDistancemy)){
                        error_content = error_content+"着陆距离由"+downDistancemy+"修改为"+downDistance029+",";
                    }
                    if (!mostHeight030.equals(mostHeightmy)){
                        error_content = error_content+"使用升限由"+mostHeightmy+"修改为"+mostHeight030+",";
                    }
                    if (!flyRate031.equals(flyRatemy)){
                        error_content = error_content+"爬升率由"+flyRatemy+"修改为"+flyRate031+",";
                    }
                    if (!takeOffWeight020.equals(takeOffWeightmy)){
                        error_content = error_content+"最大起飞重量由"+takeOffWeightmy+"修改为"+takeOffWeight020+",";
                    }
                    if (!downWeight021.equals(downWeightmy)){
                        error_content = error_content+"最大着陆重量由"+downWeightmy+"修改为"+downWeight021+",";
                    }
                    if (!emptyWeight022.equals(emptyWeightmy)){
                        error_content = error_content+"空重由"+emptyWeightmy+"修改为"+emptyWeight022+",";
                    }
                    if (!oilNormal023.equals(oilNormalmy)){
                        error_content = error_content+"标准燃油量由"+oilNormalmy+"修改为"+oilNormal023+",";
                    }
                    if (!mostSpeed024.equals(mostSpeedmy)){
                        error_content = error_content+"最大巡航速度由"+mostSpeedmy+"修改为"+mostSpeed024+",";
                    }
                    if (!normalSpeed025.equals(normalSpeedmy)){
                        error_content = error_content+"巡航速度由"+normalSpeedmy+"修改为"+normalSpeed025+",";
                    }
                    if (!flyRange026.equals(flyRangemy)){
                        error_content = error_content+"航程由"+flyRangemy+"修改为"+flyRange026+",";
                    }
                    if (!smallSpeed027.equals(smallSpeedmy)){
                        error_content = error_content+"失速速度由"+smallSpeedmy+"修改为"+smallSpeed027+",";
                    }
                    //网络请求
                    if (NetWorkUtils.isNetworkConnected(AircraftTypeInfoErrorActivity.this)){
                        putWrondInfoData();
                    }else {
                        Toast.makeText(AircraftTypeInfoErrorActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
        }
    }
    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there and
     * may update views. Message 1 carries the parameter reply and message 3 the submit reply.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1: //获得了机型参数
                    aircraftTypeParamsBean = (AircraftTypeParamsBean) msg.obj;
                    // A failed, short or unparsable reply (no bean, body or plane_param) leaves
                    // the form as it was.
                    if (aircraftTypeParamsBean == null || aircraftTypeParamsBean.getBody() == null || aircraftTypeParamsBean.getBody().getPlane_param() == null) {
                        break;
                    }
                    // The heading shows PLANE_CN_NAME from the reply, not the plane_name extra.
                    aircraftName.setText(aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_CN_NAME());
                    // Each value is stored in its ...my field before it is shown. The stored copy
                    // stays the baseline onClick compares against even after the user edits the
                    // field.
                    planePricemy = aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_MSRP();
                    planePrice.setText(planePricemy);
                    whereProducemy = aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_NATION();
                    whereProduce.setText(whereProducemy);
                    planeLevelmy = aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_LEVEL();
                    planeLevel.setText(planeLevelmy);
                    motorTypemy = aircraftTypeParamsBean.getBody().getPlane_param().getENGINE_TYPE();
                    motorType.setText(motorTypemy);
                    motorNumbermy = aircraftTypeParamsBean.getBody().getPlane_param().getENGINE_MODEL();
                    motorNumber.setText(motorNumbermy);
                    whoProducemy = aircraftTypeParamsBean.getBody().getPlane_param().getENGINE_MAKER();
                    whoProduce.setText(whoProducemy);
                    planeLengthmy = aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_LENGTH();
                    planeLength.setText(planeLengthmy);
                    planeSpreadmy = aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_WIDTH();
                    planeSpread.setText(planeSpreadmy);
                    planeHeightmy = aircraftTypeParamsBean.getBody().getPlane_param().getPLANE_HEIGHT();
                    planeHeight.setText(planeHeightmy);
                    cabinLengthmy = aircraftTypeParamsBean.getBody().getPlane_param().getCABIN_LENGTH();
                    cabinLength.setText(cabinLengthmy);
                    cabinWidthmy = aircraftTypeParamsBean.getBody().getPlane_param().getCABIN_WIDTH();
                    cabinWidth.setText(cabinWidthmy);
                    cabinHeigthmy = aircraftTypeParamsBean.getBody().getPlane_param().getCABIN_HEIGHT();
                    cabinHeigth.setText(cabinHeigthmy);
                    // luggageLength is fed from BAGGAGE_NUM and motroP from ENGINE_HP; the report
                    // labels in onClick follow these pairings.
                    luggageLengthmy = aircraftTypeParamsBean.getBody().getPlane_param().getBAGGAGE_NUM();
                    luggageLength.setText(luggageLengthmy);
                    humanNumbermy = aircraftTypeParamsBean.getBody().getPlane_param().getPASSENGER_NUM();
                    humanNumber.setText(humanNumbermy);
                    motroPmy = aircraftTypeParamsBean.getBody().getPlane_param().getENGINE_HP();
                    motroP.setText(motroPmy);
                    oilTypemy = aircraftTypeParamsBean.getBody().getPlane_param().getFUEL_TYPE();
                    oilType.setText(oilTypemy);
                    cylinderNumbermy = aircraftTypeParamsBean.getBody().getPlane_param().getCYLINDER_NUM();
                    cylinderNumber.setText(cylinderNumbermy);
                    pagerNumbermy = aircraftTypeParamsBean.getBody().getPlane_param().getBLADE_NUM();
                    pagerNumber.setText(pagerNumbermy);
                    tboNumbermy = aircraftTypeParamsBean.getBody().getPlane_param().getTBO();
                    tboNumber.setText(tboNumbermy);
                    takeOffDistancemy = aircraftTypeParamsBean.getBody().getPlane_param().getTAKEOFF_DISTANCE();
                    takeOffDistance.setText(takeOffDistancemy);
                    downDistancemy = aircraftTypeParamsBean.getBody().getPlane_param().getLANDING_DISTANCE();
                    downDistance.setText(downDistancemy);
                    mostHeightmy = aircraftTypeParamsBean.getBody().getPlane_param().getCEILING();
                    mostHeight.setText(mostHeightmy);
                    flyRatemy = aircraftTypeParamsBean.getBody().getPlane_param().getCLIMB_RATE();
                    flyRate.setText(flyRatemy);
                    takeOffWeightmy = aircraftTypeParamsBean.getBody().getPlane_param().getMAX_TAKEOFF_WEIGHT();
                    takeOffWeight.setText(takeOffWeightmy);
                    downWeightmy = aircraftTypeParamsBean.getBody().getPlane_param().getMAX_LANDING_WEIGHT();
                    downWeight.setText(downWeightmy);
                    emptyWeightmy = aircraftTypeParamsBean.getBody().getPlane_param().getEMPTY_WEIGHT();
                    emptyWeight.setText(emptyWeightmy);
                    oilNormalmy = aircraftTypeParamsBean.getBody().getPlane_param().getSTANDARD_FUEL_AMOUNT();
                    oilNormal.setText(oilNormalmy);
                    mostSpeedmy = aircraftTypeParamsBean.getBody().getPlane_param().getMAX_CRUISING_SPEED();
                    mostSpeed.setText(mostSpeedmy);
                    normalSpeedmy = aircraftTypeParamsBean.getBody().getPlane_param().getCRUISING_SPEED();
                    normalSpeed.setText(normalSpeedmy);
                    flyRangemy = aircraftTypeParamsBean.getBody().getPlane_param().getVOYAGE();
                    flyRange.setText(flyRangemy);
                    smallSpeedmy = aircraftTypeParamsBean.getBody().getPlane_param().getSTALL_SPEED();
                    smallSpeed.setText(smallSpeedmy);
                    break;
                case 3://提交数据纠错信息
                    // A null reply or body falls to the failure toast, so a failed post shows the
                    // same message as a non-zero code.
                    registerSuccessBean = (RegisterSuccessBean) msg.obj;
                    // A code of 0 is treated as success and closes the screen. Any other code, or a
                    // failed or unreadable reply, keeps the screen open so the user can try again.
                    if (registerSuccessBean != null && registerSuccessBean.getBody() != null && registerSuccessBean.getBody().getCode()==0){
                        Toast.makeText(AircraftTypeInfoErrorActivity.this,"机型信息纠错提交成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(AircraftTypeInfoErrorActivity.this,"机型信息纠错提交失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // Runs for every message, including the early break taken when the parameter reply was
            // unusable; the base Handler's method does nothing.
            super.handleMessage(msg);
        }
    };

    /**
     * 纠错提交
     */
    public void putWrondInfoData(){
        // Builds request 10063 the same way as the parameter request, replacing getParam,
        // bodyParam and paramMap.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10063");
        //放入值
        try{
            // user_id is left out when no user is stored. error_title is a non-empty constant, so
            // it is always sent. error_content always starts with the plane prefix, so it is
            // non-empty whenever onClick calls this.
            if (user_id !=null&&user_id.length()>0){
                bodyParam.put("user_id",user_id);
            }
            if (error_title !=null&&error_title.length()>0){
                bodyParam.put("error_title",error_title);
            }
            if (error_content !=null&&error_content.length()>0){
                bodyParam.put("error_content",error_content);
            }
            paramMap = getParam.getParamMap();
            //请求具体服务器数据处理
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String strResult = OkHttpClientUtils.postKeyValuePair(AircraftTypeInfoErrorActivity.this, "https://api.example:9393/saas_api/api/common",paramMap, null);
                    registerSuccessBean = OkHttpClientUtils.parseReply(strResult, RegisterSuccessBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 3;
                    message.obj = registerSuccessBean;
                    mHandler.sendMessage(message);
                }
            });
            thread.start();
        }catch (JSONException e){
            e.printStackTrace();
        }

    }



}
