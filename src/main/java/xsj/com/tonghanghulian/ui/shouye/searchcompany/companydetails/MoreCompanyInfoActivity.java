/*
 * Shows a company's full profile from string extras on the launching Intent: logo, name, address,
 * phone, weixin, weibo, services, description, website and IATA/ICAO codes. onCreate sets up an
 * edge-to-edge window, inflates the layout and calls initView. initView binds the views, reads the
 * extras, loads the logo with Glide and fills in the text. The address, phone, weixin, weibo and
 * service rows are hidden when their extra is an empty string, and those five extras must be
 * present because equals is called on them.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import xsj.com.tonghanghulian.R;

public class MoreCompanyInfoActivity extends Activity implements View.OnClickListener{

    private ImageButton backButton;
    private ImageView companyImage;
    private TextView companyName;
    private TextView companyPhone;
    private TextView companyAddress;
    private TextView companyNetLink;
    private TextView companyDescription;
    private TextView companyWeixin;
    private TextView companyWeibo;
    private TextView textIATA;
    private TextView textICAO;
    private TextView businessRanger;

    private String companyNetLink_text;
    private String textIATA_text;
    private String textICAO_text;
    private String businessRanger_text;
    private String companyDescription_text;
    private String companyPhone_text;
    private String companyImage_text;
    private String companyName_text;
    private String companyAddress_text;
    private String companyWeixin_text;
    private String companyWeibo_text;


    /**
     * Each layout wraps one optional row: layout1 address, layout2 phone, layout3 weixin, layout4
     * weibo and layout5 service. Setting GONE also frees the row's space.
     */
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private RelativeLayout layout4;
    private RelativeLayout layout5;

    private TextView companyName_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android refuses window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        // setStatusBarColor and setNavigationBarColor exist only from Lollipop on, so older
        // devices keep their default bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            // Draw behind transparent status and navigation bars
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION let the layout extend under both bars
            // without hiding them. LAYOUT_STABLE keeps the insets fixed when the bars change
            // visibility.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Without this flag the window ignores the bar colours set on the next two lines.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        // initView looks views up by id, so it can only run after the layout is set.
        setContentView(R.layout.activity_morecompanyinfo);
        initView();
    }

    public void initView() {
        layout1 = (RelativeLayout) findViewById(R.id.company__layout1);
        layout2 = (RelativeLayout) findViewById(R.id.company__layout2);
        layout3 = (RelativeLayout) findViewById(R.id.company__layout3);
        layout4 = (RelativeLayout) findViewById(R.id.company__layout4);
        layout5 = (RelativeLayout) findViewById(R.id.company__layout5);

        companyName_name = (TextView) findViewById(R.id.text_address_More_name);

        backButton = (ImageButton) findViewById(R.id.imageButton_companyDetails_More);
        backButton.setOnClickListener(this);
        companyImage = (ImageView) findViewById(R.id.image_top_More);
        companyName = (TextView) findViewById(R.id.details_companyName_More);
        companyAddress = (TextView) findViewById(R.id.text_address_More);
        companyPhone = (TextView) findViewById(R.id.details_phoneNumber_More);
        companyDescription = (TextView) findViewById(R.id.text_summaryContent_More);
        companyNetLink = (TextView) findViewById(R.id.text_netLink_More);

        companyWeixin = (TextView)findViewById(R.id.details_phoneNumber_weixin_More);
        companyWeibo = (TextView)findViewById(R.id.details_phoneNumber_weibo_More);
        textIATA = (TextView) findViewById(R.id.details_companyIATA_More);
        textICAO = (TextView) findViewById(R.id.details_companyICAO_More);
        businessRanger = (TextView) findViewById(R.id.text_summaryContent_serviceRanger_More);
        // Each value is read with getStringExtra, so a key the caller didn't put comes back null.
        Intent intent = this.getIntent();

        companyImage_text = intent.getStringExtra("image_url");
        companyName_text = intent.getStringExtra("company_name");
        companyAddress_text = intent.getStringExtra("company_address");
        companyPhone_text = intent.getStringExtra("company_phone");
        companyDescription_text = intent.getStringExtra("company_jianjie");
        companyNetLink_text = intent.getStringExtra("company_link");
        textICAO_text = intent.getStringExtra("company_icao");
        textIATA_text = intent.getStringExtra("company_iata");
        businessRanger_text = intent.getStringExtra("company_service");
        companyWeixin_text = intent.getStringExtra("company_weixin");
        companyWeibo_text = intent.getStringExtra("company_weibo");

        // Glide loads the logo asynchronously, tied to this activity's lifecycle, and shows the
        // placeholder image until the image arrives.
        Glide.with(this).load(companyImage_text).placeholder(R.mipmap.image_ceshi).into(companyImage);
        companyName.setText(companyName_text);
        // An empty address removes the whole row rather than showing a blank label; phone, weixin,
        // weibo and service below follow the same pattern with their own layout.
        if (companyAddress_text.equals("")){
            layout1.setVisibility(View.GONE);
        }else {
            companyAddress.setText(companyAddress_text);
        }
        if (companyPhone_text.equals("")){
            layout2.setVisibility(View.GONE);
        }else {
            companyPhone.setText(companyPhone_text);
        }
        if (companyWeixin_text.equals("")){
            layout3.setVisibility(View.GONE);
        }else {
            companyWeixin.setText(companyWeixin_text);
        }
        if (companyWeibo_text.equals("")){
            layout4.setVisibility(View.GONE);
        }else {
            companyWeibo.setText(companyWeibo_text);
        }
        if (businessRanger_text.equals("")){
            layout5.setVisibility(View.GONE);
        }else {
            businessRanger.setText(businessRanger_text);
        }
        // Description, website and the two codes are set without any empty check.
        companyDescription.setText(companyDescription_text);
        companyNetLink.setText(companyNetLink_text);
        // The codes get a fixed prefix, so an extra of CA shows as IATA:CA.
        textIATA.setText("IATA:"+textIATA_text);
        textICAO.setText("ICAO:"+textICAO_text);
        companyName_name.setText(companyName_text);
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any other id falls through with no
        // action.
        switch (v.getId()){
            case R.id.imageButton_companyDetails_More:{
                finish();
                break;
            }
        }
    }
}
