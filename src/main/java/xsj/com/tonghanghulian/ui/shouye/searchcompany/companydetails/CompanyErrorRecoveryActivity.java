/*
 * Offers the ways to report wrong data about one company. onCreate makes the status and navigation
 * bars transparent on API 21 and later, then sets the layout. initView reads the company id,
 * coordinates, address and name from the launching intent and routes all five buttons to a single
 * click handler. onClick either finishes on back or starts a follow-up screen, passing on only the
 * extras that screen gets. The map case first checks that both coordinates are present.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.photoupload.CompanyNotExistActivity;

public class CompanyErrorRecoveryActivity extends Activity implements View.OnClickListener{

    private ImageButton backButton,infoErrorButton,companyRepeat,companyNotExist,mapErrorButton;
    private String company_id,longitude,latitude,COMPANY_NAME,ADDRESS,AIRPORT_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//透明状态栏
            Window window = getWindow();
            // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
            // window paint the bars itself, so the transparent colours below take effect. The
            // layout flags let content extend under both bars.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_companyerroerecovery);
        initView();
    }

    public void initView(){
        Intent intent = getIntent();
        // The extras are read once here and reused by onClick. Any extra not supplied stays null,
        // which the map case tests for the coordinates.
        company_id = intent.getStringExtra("company_id");

        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        ADDRESS = intent.getStringExtra("ADDRESS");
        COMPANY_NAME = intent.getStringExtra("COMPANY_NAME");

        backButton = (ImageButton) findViewById(R.id.back_buttonError);
        infoErrorButton = (ImageButton) findViewById(R.id.button_infoError);
        companyRepeat = (ImageButton) findViewById(R.id.button_companyRepeat);
        companyNotExist = (ImageButton) findViewById(R.id.company_notExist);
        mapErrorButton = (ImageButton) findViewById(R.id.mapPointWrongButton);

        backButton.setOnClickListener(this);
        infoErrorButton.setOnClickListener(this);
        companyRepeat.setOnClickListener(this);
        companyNotExist.setOnClickListener(this);
        mapErrorButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent activityIntent = null;
        // Each case matches the clicked view's id against one of the five buttons registered in
        // initView.
        switch (view.getId()){
            case R.id.back_buttonError:
                finish();
                break;
            case R.id.button_infoError:
                activityIntent = new Intent(this,CompanyInfoErrorActivity.class);
                activityIntent.putExtra("company_id",company_id);
                startActivity(activityIntent);
                break;
            // The map screen gets the coordinates, address and name so it can show the current
            // point; a company without coordinates has none to show.
            case R.id.mapPointWrongButton:
                if((longitude == null || longitude.length() == 0) || (latitude == null || latitude.length() == 0)){
                    Toast.makeText(this, "该企业暂无地图坐标信息", Toast.LENGTH_SHORT).show();
                    break;
                }
                activityIntent = new Intent(this,CompanyMapWrongActivity.class);
                activityIntent.putExtra("longitude",longitude);
                activityIntent.putExtra("latitude",latitude);
                activityIntent.putExtra("ADDRESS",ADDRESS);
                activityIntent.putExtra("company_id",company_id);
                activityIntent.putExtra("COMPANY_NAME",COMPANY_NAME);
                startActivity(activityIntent);
                break;
            case R.id.button_companyRepeat:
                // The duplicate-company screen gets the id and name, but not the coordinates or
                // address.
                activityIntent = new Intent(this,CompanyRepeatActivity.class);
                activityIntent.putExtra("company_id",company_id);
                activityIntent.putExtra("COMPANY_NAME",COMPANY_NAME);
                startActivity(activityIntent);
                break;
            case R.id.company_notExist:
                // This screen is started without any company extras.
                activityIntent = new Intent(this,CompanyNotExistActivity.class);
                startActivity(activityIntent);
                break;

        }
    }


}
