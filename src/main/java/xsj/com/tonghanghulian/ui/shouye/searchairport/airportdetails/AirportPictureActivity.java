/*
 * Shows an airport's photo albums as swipeable tabs, each page backed by an album id. onCreate
 * reads the airport id, type, name and link_type from the Intent, then runs two requests in a
 * fixed chain. The album-list request runs on a worker thread and posts its result to mHandler.
 * mHandler fills titleList and idList and then always starts the user-album request. That second
 * request's result makes mHandler add an optional extra tab and call initView, which builds the
 * tabs and the pager from the two lists.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportImageUrlBean;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportTitleIdBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 机场图片的详情
 */
public class AirportPictureActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton backButton; //返回
    /**
     * Kept parallel with idList: entry k of each describes the same tab, so the two must always
     * grow together.
     */
    private List<String> titleList = new ArrayList<>(); //标题数据
    private List<String> idList = new ArrayList<>(); //标题对应的id
    private TabLayout tabLayout;//滑动标
    private String link_id; //机场的id
    /**
     * Defaults to 0 when the Intent carries no "type" extra; it is sent as the "type" body field
     * of the first request.
     */
    private int type;  //从什么界面跳转过来的
    private String titleStr; //机场的名称
    private TextView topTitle;
    private AirportTitleIdBean airportTitleIdBean; //相册标题Id
    private List<AirportImageUrlBean.BodyBean.ImgDetailListBean> imageUrlList;

    /**
     * bodyParam, paramMap and getParam are shared by both requests; each request replaces them
     * before starting its thread, so only one request should build parameters at a time.
     */
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private Md5Sign getParam;
    private AirportImageUrlBean airportImageUrlBean;
    /**
     * Sent with the user-album request and handed on to every pager page.
     */
    private String link_type; //用户传递的link_type

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested after content
        // is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and above the layout extends under transparent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_airportpicturedetails);
        Intent intent = getIntent();

        backButton = (ImageButton) findViewById(R.id.back_buttonPictureAirport);
        topTitle = (TextView) findViewById(R.id.title_top_picture);
        backButton.setOnClickListener(this);
        link_id = intent.getStringExtra("link_id"); //获取机场的id
        type = intent.getIntExtra("type", 0);
        titleStr = intent.getStringExtra("title"); //机场的名称
        link_type = intent.getStringExtra("link_type");
        topTitle.setText(titleStr + "图片");

        // Without a connection no request is made, so initView never runs and no tabs appear.
        if (NetWorkUtils.isNetworkConnected(AirportPictureActivity.this)) {
            getAirportImageTitleId(); //获取相册的标题和id
        } else {
            Toast.makeText(AirportPictureActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs only once, from mHandler cases 3 or 4, after both requests have finished. So titleList
     * and idList are complete here, and the tab count equals their size.
     */
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_top);
        //tab的方式
        for (int k = 0; k < titleList.size(); k++) {
            tabLayout.addTab(tabLayout.newTab().setText(titleList.get(k)));
        }
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_airport);
        // The adapter gets idList, so page k loads the album whose id sits at the same index as
        // tab k's title.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(), idList, link_type, link_id);
        viewPager.setAdapter(adapter);
        // Together with the tab listener below, this keeps swiping and tab taps in sync both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    //获取机场相册的标题与相册ID
    public void getAirportImageTitleId() {
        //机场详情的相册标题
        // A fresh signer per request, so parameters from an earlier call are not carried over.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10035");
        try {
            // With a missing or empty link_id the request still goes out, just without link_id and
            // type.
            if (link_id != null && link_id.length() > 0) {
                bodyParam.put("link_id", link_id);
                bodyParam.put("type", type);

            }
            paramMap = getParam.getParamMap();    //获取最终参数
            // The network call blocks, so it runs off the main thread; results reach the UI only
            // through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String json = OkHttpClientUtils.postKeyValuePair(AirportPictureActivity.this,
                            "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // Responses shorter than 180 characters are treated as "no albums" and
                    // reported as message 2, the same as a parse failure below.
                    if (json.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;  //还没有数据
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            airportTitleIdBean = new Gson().fromJson(json, AirportTitleIdBean.class);
                        } catch (JsonSyntaxException e) {
                            // Even on bad JSON, message 2 keeps the chain going, so the user-album
                            // request still runs.
                            mHandler.sendEmptyMessage(2);
                            return;
                        }
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = airportTitleIdBean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //获取网友相册的标题与相册ID
    public void getUserAirportImageId() {
        //机场详情的用户相册标题
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10060");
        try {
            if (link_id != null && link_id.length() > 0) {
                bodyParam.put("link_id", link_id);
                bodyParam.put("link_type", link_type);

            }
            paramMap = getParam.getParamMap();    //获取最终参数
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String json = OkHttpClientUtils.postKeyValuePair(AirportPictureActivity.this,
                            "https://api.example:9393/saas_api/api/common", paramMap, null);
                    if (json.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 3;  //还没有数据
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            airportTitleIdBean = new Gson().fromJson(json, AirportTitleIdBean.class);
                        } catch (JsonSyntaxException e) {
                            mHandler.sendEmptyMessage(3);
                            return;
                        }
                        Message message = mHandler.obtainMessage();
                        // Case 4 never reads the parsed body; a successful parse alone decides
                        // whether the fixed user-album tab is added.
                        message.what = 4;
                        message.obj = airportTitleIdBean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_buttonPictureAirport:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Created in a field initializer during construction on the main thread, so it is bound to the
     * main Looper. That makes all list and view updates happen on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:  //机场的标题
                    airportTitleIdBean = (AirportTitleIdBean) msg.obj;
                    // Example: two albums A and B give titleList [A, B] and idList [idA, idB],
                    // then case 4 appends the user-album entry, giving three tabs.
                    for (int i = 0; i < airportTitleIdBean.getBody().getImg_list().size(); i++) {
                        titleList.add(airportTitleIdBean.getBody().getImg_list().get(i).getTITLE());
                    }
                    for (int i = 0; i < airportTitleIdBean.getBody().getImg_list().size(); i++) {
                        idList.add(airportTitleIdBean.getBody().getImg_list().get(i).getIMG_ID());
                    }
                    getUserAirportImageId(); //获取用户的相册标题和相册Id下
                    break;
                case 2: //说明此机场暂时没有数据
                    Toast.makeText(AirportPictureActivity.this, "图库暂时没有数据记录", Toast.LENGTH_SHORT).show();
                    getUserAirportImageId(); //获取用户的相册标题和相册Id下
                    break;
                case 3: //用户的相册没有数据
                    initView();
                    break;
                case 4: //用户的相册标题
                    titleList.add("网友相册");
                    // The label goes into idList too, so idList stays the same length as titleList
                    // and tab positions still match ids.
                    idList.add("网友相册");
                    initView();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
