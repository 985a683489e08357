/*
 * Shows a menu of four kinds of error report for one airport, plus a back button. initView copies
 * five string extras from the launching Intent into fields. onClick forwards a subset of those
 * fields to the screen for the chosen report. Nothing is fetched or stored here; the fields are
 * only passed along.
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

import xsj.com.tonghanghulian.R;

public class AirportErrorRecoveryActivity extends Activity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageButton infoErrorButton;
    private ImageButton airportRepeat;
    private ImageButton airportNotExist;
    private ImageButton mapPositionWrong;
    /**
     * Each of these five fields is null when the launcher leaves out that extra, and the null is
     * forwarded unchanged.
     */
    private String longitude;
    private String latitude;
    private String ADDRESS;
    private String AIRPORT_ID;
    private String AIRPORT_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            //两个 flag 要结合使用，表示让应用内容占领状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //表示 Activity 全屏显示，且状态栏被隐藏覆盖 掉。
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //让状态栏和导航栏背景透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // Must come before initView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.activity_airporterrorrecovery);
        initView();

    }

    public void initView(){
        // This is the only button whose listener is set before the other lookups; all five buttons
        // end up routed to onClick.
        mapPositionWrong = (ImageButton) findViewById(R.id.mapPositionWrong);
        mapPositionWrong.setOnClickListener(this);

        backButton = (ImageButton) findViewById(R.id.back_buttonErrorAirport);
        infoErrorButton = (ImageButton)findViewById(R.id.button_infoErrorAirport);
        airportRepeat = (ImageButton) findViewById(R.id.button_airportRepeat);
        airportNotExist = (ImageButton)findViewById(R.id.airport_notExist);

        Intent intent = getIntent();
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        ADDRESS = intent.getStringExtra("ADDRESS");
        AIRPORT_ID = intent.getStringExtra("AIRPORT_ID");
        AIRPORT_NAME = intent.getStringExtra("AIRPORT_NAME");

        backButton.setOnClickListener(this);
        infoErrorButton.setOnClickListener(this);
        airportRepeat.setOnClickListener(this);
        airportNotExist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each report case starts one screen and leaves this one on the back stack; only the back
        // button finishes it.
        switch (v.getId()){
            case R.id.back_buttonErrorAirport:
                finish();
                break;
            case R.id.button_infoErrorAirport:{
                // Key spelling differs by target. The info-error and repeat screens get lowercase
                // "airport_id"/"airport_name", while the map and not-exist screens get uppercase
                // "AIRPORT_ID"/"AIRPORT_NAME", so a renamed key must match what that target
                // expects.
                Intent infoErrorIntent = new Intent(AirportErrorRecoveryActivity.this,AirportInfoErrorActivity.class);
                infoErrorIntent.putExtra("airport_id",AIRPORT_ID);
                startActivity(infoErrorIntent);
                break;
            }
            case R.id.mapPositionWrong:{
                // Only the map report receives the coordinates and ADDRESS; it gets all five
                // fields.
                Intent mapWrongIntent = new Intent(this,MapWrongActivity.class);
                mapWrongIntent.putExtra("longitude",longitude);
                mapWrongIntent.putExtra("latitude",latitude);
                mapWrongIntent.putExtra("ADDRESS",ADDRESS);
                mapWrongIntent.putExtra("AIRPORT_ID",AIRPORT_ID);
                mapWrongIntent.putExtra("AIRPORT_NAME",AIRPORT_NAME);
                startActivity(mapWrongIntent);
                break;
            }
            case R.id.button_airportRepeat:{
                // Receives only the id and name, not the coordinates or address.
                Intent repeatIntent = new Intent(AirportErrorRecoveryActivity.this,AirportRepeatActivity.class);
                repeatIntent.putExtra("airport_id",AIRPORT_ID);
                repeatIntent.putExtra("airport_name",AIRPORT_NAME);
                startActivity(repeatIntent);
                break;
            }
            case R.id.airport_notExist:{
                Intent notExistIntent = new Intent(AirportErrorRecoveryActivity.this,AirportNotExistActivity.class);
                notExistIntent.putExtra("AIRPORT_ID",AIRPORT_ID);
                notExistIntent.putExtra("AIRPORT_NAME",AIRPORT_NAME);
                startActivity(notExistIntent);
                break;
            }
            default:
                break;
        }
    }
}
