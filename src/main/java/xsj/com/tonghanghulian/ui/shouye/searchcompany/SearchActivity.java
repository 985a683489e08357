/*
 * Search entry screen with a keyword box and six category buttons. The keyword box is prefilled
 * from the shared ConstantsValue.searchKeywords. Each category button starts its search screen
 * with the typed keyword and with the longitude and latitude received in this screen's intent. It
 * also stores the keyword back into ConstantsValue.searchKeywords and then finishes this screen.
 * Cancel only finishes. onCreate sets up the window before setContentView and then calls initView
 * to bind views and listeners.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.ConstantsValue;
import xsj.com.tonghanghulian.ui.shouye.finddemand.FindDemandActivity;
import xsj.com.tonghanghulian.ui.shouye.findservice.FindServiceActivity;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.SearchAircraftType;
import xsj.com.tonghanghulian.ui.shouye.searchairport.SearchAirportActivity;
import xsj.com.tonghanghulian.ui.shouye.searchtalents.SearchTalentsActivity;

public class SearchActivity extends Activity implements View.OnClickListener {

    private Button cancleButton;
    private EditText editText;
    private ImageButton companyButton;
    private ImageButton serviceButton;
    private ImageButton demandButton;
    private ImageButton talentButton;
    private ImageButton typeButton;
    private ImageButton airportButton;
    /**
     * These hold the location extras of the starting intent. They are null when the extras are
     * absent and are passed on unchanged in either case.
     */
    private String longitude = null;
    private String latitude = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有标题的主题样式
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, content is laid out under the status and navigation bars, and
            // both bars are made transparent. On earlier versions the window keeps its default
            // bars.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // setContentView comes after requestFeature because Android throws once content has been
        // added and a feature is then requested.
        setContentView(R.layout.activity_searchpager);
        initView();
    }

    public void initView() {
        cancleButton = (Button) this.findViewById(R.id.cancel_button);
        editText = (EditText) this.findViewById(R.id.editText_search);
        // The box shows the keyword that onClick last stored, so reopening this screen keeps the
        // previous search text.
        editText.setText(ConstantsValue.searchKeywords);
        companyButton = (ImageButton) this.findViewById(R.id.search_company_button);
        serviceButton = (ImageButton) this.findViewById(R.id.search_service_button);
        demandButton = (ImageButton) this.findViewById(R.id.search_needs_button);
        talentButton = (ImageButton) this.findViewById(R.id.search_talents_button);
        typeButton = (ImageButton) this.findViewById(R.id.search_planeType_button);
        airportButton = (ImageButton) this.findViewById(R.id.search_airport_button);

        // The location is read from the intent once, and every search button forwards these same
        // two values.
        Intent intent2 = getIntent();
        longitude = intent2.getStringExtra("longitude");
        latitude = intent2.getStringExtra("latitude");

        companyButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        demandButton.setOnClickListener(this);
        talentButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);
        airportButton.setOnClickListener(this);
        cancleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each search case builds an intent for its target screen and copies the typed text into
        // it and into ConstantsValue.searchKeywords. It also forwards longitude and latitude,
        // starts the screen and finishes this one, so going back from the results skips the search
        // page.
        switch (v.getId()) {
            // Cancel leaves ConstantsValue.searchKeywords unchanged, so text typed here is
            // dropped.
            case R.id.cancel_button:
                finish();
                break;
            case R.id.search_company_button:
                Intent intent1 = new Intent(SearchActivity.this, SearchCompanyActivity.class);
                intent1.putExtra("keywords", editText.getText().toString());
                ConstantsValue.searchKeywords = editText.getText().toString();
                intent1.putExtra("longitude", longitude);
                intent1.putExtra("latitude", latitude);
                startActivity(intent1);
                finish();
                break;
            // The service search gets the same extras as the company search, under the same keys.
            case R.id.search_service_button:
                Intent intent2 = new Intent(SearchActivity.this, FindServiceActivity.class);
                intent2.putExtra("keywords", editText.getText().toString());
                ConstantsValue.searchKeywords = editText.getText().toString();
                intent2.putExtra("longitude", longitude);
                intent2.putExtra("latitude", latitude);
                startActivity(intent2);
                finish();
                break;
            case R.id.search_needs_button:
                Intent intent3 = new Intent(SearchActivity.this, FindDemandActivity.class);
                intent3.putExtra("keywords", editText.getText().toString());
                ConstantsValue.searchKeywords = editText.getText().toString();
                intent3.putExtra("longitude", longitude);
                intent3.putExtra("latitude", latitude);
                startActivity(intent3);
                finish();
                break;
            case R.id.search_talents_button:
                Intent intent4 = new Intent(SearchActivity.this, SearchTalentsActivity.class);
                intent4.putExtra("keywords", editText.getText().toString());
                ConstantsValue.searchKeywords = editText.getText().toString();
                intent4.putExtra("longitude", longitude);
                intent4.putExtra("latitude", latitude);
                startActivity(intent4);
                finish();
                break;
            // The plane-type and airport searches below follow the same steps, only with other
            // target screens.
            case R.id.search_planeType_button:
                Intent intent5 = new Intent(SearchActivity.this,SearchAircraftType.class);
                intent5.putExtra("keywords", editText.getText().toString());
                ConstantsValue.searchKeywords = editText.getText().toString();
                intent5.putExtra("longitude", longitude);
                intent5.putExtra("latitude", latitude);
                startActivity(intent5);
                finish();
                break;
            // Ids not listed in the switch fall through and do nothing.
            case R.id.search_airport_button:
                Intent intent6 = new Intent(SearchActivity.this,SearchAirportActivity.class);
                intent6.putExtra("keywords", editText.getText().toString());
                ConstantsValue.searchKeywords = editText.getText().toString();
                intent6.putExtra("longitude", longitude);
                intent6.putExtra("latitude", latitude);
                startActivity(intent6);
                finish();
                break;
        }
    }
}
