/*
 * Shows a read-only page of an airport's details, all taken from string extras of the launching
 * intent. initView binds each TextView, copies the extras into fields and writes them out. Two
 * coded extras are turned into words: the flight type, 1 or 2, and the night-flight flag, 0 or 1.
 * The only action is the back button, which closes the screen.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import xsj.com.tonghanghulian.R;

public class MoreAirportParamsActivity extends Activity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView airportName, airportMapTag, airportDistance, airportMenuLevel,
            airportPosition, airportLevel, airportFlightType, airportIsnight,
            airportRegion, airportCity, airportCityCoords, airportAddress,
            airportPhone, airportEmail, airportLicence;
    //机场名称
    private String AIRPORT_NAME;
    //经度
    private String LONGITUDE;
    //纬度
    private String LATITUDE;
    //距当前位置距离
    private String DISTANCE;
    //平均海拔
    private String MEAN_SEA_LEVEL;
    //机场方位
    private String POSITION;
    //机场的级别
    private String AIRPORT_LEVEL;
    //飞行类型
    private String FLIGHT_TYPE;
    //是否夜间飞行
    private String ISNIGHT_FLIGHT;
    //机场区域
    private String REGION;
    //城市ID
    private String CITYID;
    //城市经纬度
    private String CITY_COORDS;
    //机场地址
    private String ADDRESS;
    //电话
    private String TELEPHONE;
    //邮箱
    private String EMAIL;
    //营运许可证有效期
    private String LICENCE_VALIDITY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From Lollipop on, content extends beneath the status and navigation bars, and both bars
        // become transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clear translucent status and navigation flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Transparent status and navigation bars
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_moreairportparams);
        initView();
    }

    public void initView() {
        backButton = (ImageButton) findViewById(R.id.more_airportInfoButton);
        airportName = (TextView) findViewById(R.id.text_name_airport);
        airportMapTag = (TextView) findViewById(R.id.airport_mapTag);
        airportDistance = (TextView) findViewById(R.id.text_distance_here);
        airportMenuLevel = (TextView) findViewById(R.id.text_heightLevel);
        airportPosition = (TextView) findViewById(R.id.text_airport_address);
        airportLevel = (TextView) findViewById(R.id.text_airport_level);
        airportFlightType = (TextView) findViewById(R.id.text_flight_type);
        airportIsnight = (TextView) findViewById(R.id.text_flyNight);
        airportRegion = (TextView) findViewById(R.id.text_region_airport);
        airportCity = (TextView) findViewById(R.id.text_city_airport);
        airportCityCoords = (TextView) findViewById(R.id.text_cityTag);
        airportAddress = (TextView) findViewById(R.id.text_addressTag);
        airportPhone = (TextView) findViewById(R.id.text_phoneTag);
        airportEmail = (TextView) findViewById(R.id.text_emailTag);
        airportLicence = (TextView) findViewById(R.id.text_userData);

        // The extra keys read here are upper case, e.g. LONGITUDE, unlike the lower-case keys read
        // by MapWrongActivity.
        Intent intent = getIntent();
        AIRPORT_NAME = intent.getStringExtra("AIRPORT_NAME");
        LONGITUDE = intent.getStringExtra("LONGITUDE");
        LATITUDE = intent.getStringExtra("LATITUDE");
        DISTANCE = intent.getStringExtra("DISTANCE");
        MEAN_SEA_LEVEL = intent.getStringExtra("MEAN_SEA_LEVEL");
        POSITION = intent.getStringExtra("POSITION");
        AIRPORT_LEVEL = intent.getStringExtra("AIRPORT_LEVEL");
        FLIGHT_TYPE = intent.getStringExtra("FLIGHT_TYPE");
        ISNIGHT_FLIGHT = intent.getStringExtra("ISNIGHT_FLIGHT");
        REGION = intent.getStringExtra("REGION");
        CITYID = intent.getStringExtra("CITYID");
        CITY_COORDS = intent.getStringExtra("CITY_COORDS");
        ADDRESS = intent.getStringExtra("ADDRESS");
        TELEPHONE = intent.getStringExtra("TELEPHONE");
        EMAIL = intent.getStringExtra("EMAIL");
        LICENCE_VALIDITY = intent.getStringExtra("LICENCE_VALIDITY");
        airportName.setText(AIRPORT_NAME);
        // Shown as (longitude,latitude), e.g. (116.5,39.9). A missing extra appears as the text
        // null, because string concatenation converts it that way.
        airportMapTag.setText("(" + LONGITUDE + "," + LATITUDE + ")");
        airportDistance.setText(DISTANCE);
        airportMenuLevel.setText(MEAN_SEA_LEVEL);
        airportPosition.setText(POSITION);
        airportLevel.setText(AIRPORT_LEVEL);
        // FLIGHT_TYPE must be present because equals is called on it. A value of 1 shows 目视 and 2
        // shows 仪表; any other value leaves the view's layout text unchanged.
        if (FLIGHT_TYPE.equals("1")) {
            airportFlightType.setText("目视");
        } else if (FLIGHT_TYPE.equals("2")) {
            airportFlightType.setText("仪表");
        }
        // ISNIGHT_FLIGHT is required for the same reason. A value of 0 shows 否 and 1 shows 是; any
        // other value leaves the view as laid out.
        if (ISNIGHT_FLIGHT.equals("0")) {
            airportIsnight.setText("否");
        } else if (ISNIGHT_FLIGHT.equals("1")) {
            airportIsnight.setText("是");
        }
        airportRegion.setText(REGION);
        // The city view shows the raw CITYID extra, not a looked-up name.
        airportCity.setText(CITYID);
        airportCityCoords.setText(CITY_COORDS);
        airportAddress.setText(ADDRESS);
        airportPhone.setText(TELEPHONE);
        airportEmail.setText(EMAIL);
        airportLicence.setText(LICENCE_VALIDITY);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only view this listener is registered on.
            case R.id.more_airportInfoButton:
                this.finish();
                break;
        }
    }
}
