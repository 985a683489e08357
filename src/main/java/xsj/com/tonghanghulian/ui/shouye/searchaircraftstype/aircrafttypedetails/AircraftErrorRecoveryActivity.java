/*
 * Shows a menu of three ways to report wrong aircraft type data: wrong information, a duplicate
 * type, or a type that does not exist. The plane_id and plane_name extras received at launch are
 * passed on unchanged to whichever report screen the user opens, and the back button closes this
 * screen. This screen is not finished when a report screen starts, so leaving the report screen
 * comes back here.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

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

public class AircraftErrorRecoveryActivity extends Activity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageButton infoErrorButton;
    private ImageButton airaftTypeRepeat;
    private ImageButton aircraftTypeNo;

    private String planeId;
    private String plane_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is removed before setContentView, and from API 21 on the bars are transparent
        // with the layout drawn beneath them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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

        setContentView(R.layout.activity_aircrafterrorrecovery);
        initView();
    }

    public void initView(){
        backButton = (ImageButton) findViewById(R.id.buttonErrorAircraftType);
        infoErrorButton = (ImageButton) findViewById(R.id.button_ErrorAircraftInfo);
        airaftTypeRepeat = (ImageButton) findViewById(R.id.aircraft_infoRepeat);
        aircraftTypeNo = (ImageButton) findViewById(R.id.aircraft_notExist);

        Intent getIntent = getIntent();
        // Either extra is null when the caller leaves it out, and the value is then forwarded as
        // null.
        planeId = getIntent.getStringExtra("plane_id");
        plane_name = getIntent.getStringExtra("plane_name");

        backButton.setOnClickListener(this);
        infoErrorButton.setOnClickListener(this);
        airaftTypeRepeat.setOnClickListener(this);
        aircraftTypeNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each report option builds its own intent with the same two extras under the same keys. A
        // new option also needs its button registered in initView.
        switch (v.getId()){
            case R.id.buttonErrorAircraftType:
                finish();
                break;

            case R.id.button_ErrorAircraftInfo:
                Intent intent = new Intent(this,AircraftTypeInfoErrorActivity.class);
                intent.putExtra("plane_id",planeId);
                intent.putExtra("plane_name",plane_name);
                startActivity(intent);
                break;

            case R.id.aircraft_infoRepeat:
                Intent intent1 = new Intent(this,AircraftTypeRepeatActivity.class);
                intent1.putExtra("plane_id",planeId);
                intent1.putExtra("plane_name",plane_name);
                startActivity(intent1);
                break;

            case R.id.aircraft_notExist:
                Intent intent2 = new Intent(this,AircraftTypeNotExistActivity.class);
                intent2.putExtra("plane_id",planeId);
                intent2.putExtra("plane_name",plane_name);
                startActivity(intent2);
                break;

        }
    }
}
