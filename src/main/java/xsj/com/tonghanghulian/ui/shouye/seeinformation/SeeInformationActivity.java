/*
 * Builds a tabbed news screen whose tabs are news categories fetched from the server. On creation
 * it makes the window draw edge to edge behind transparent system bars, then, if a network is
 * available, sends a signed POST on a worker thread and hands the parsed category bean to mHandler
 * on the main thread. The handler fills titleList and idList in the same order, adds one tab per
 * title and gives idList to a SeeInformationPagerAdapter, so page i shows the category whose id is
 * idList[i]. Listeners on both sides keep the selected tab and the visible page in step, and the
 * back button finishes the activity.
 */
package xsj.com.tonghanghulian.ui.shouye.seeinformation;

import android.annotation.SuppressLint;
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
import android.widget.Toast;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.SeeInformationTitleBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class SeeInformationActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageButton backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SeeInformationPagerAdapter pagerAdapter;
    private JSONObject bodyParam;
    private Md5Sign getParam;
    private SeeInformationTitleBean seeInformationTitleBean;
    private Map<String, String> paramMap;
    /**
     * Kept parallel to idList: the title at index i belongs to the category id at the same index.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Handed to the pager adapter, which reads it by page position to pick each page's category.
     */
    private List<String> idList = new ArrayList<>();

    /**
     * Silences the lint API-level warning for the Lollipop-only window calls, which are guarded by
     * the version check below.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one afterwards
        // throws, so this has to come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let content extend under the status and navigation bars, which
            // the transparent colours below then let show through.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_seeinformation);
        initView();
        // Without a network no request is made, so the screen stays with no tabs or pages.
        if (NetWorkUtils.isNetworkConnected(this)) {
            getInformationListData();
        }else{
            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }

    public void initView(){
        backButton = (ImageButton) findViewById(R.id.back_buttonSeeInformation);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_top_seeInformation);
        viewPager = (ViewPager) findViewById(R.id.viewPager_seeInformation);
        backButton.setOnClickListener(this);
    }

    public void getInformationListData(){
        // A new signer is made for each request; the method id is set before the parameter map is
        // taken, and this request adds no body fields.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10037");
        paramMap = getParam.getParamMap();
       // The network call runs off the main thread, which Android does not allow to do network
       // work; the result reaches the UI only through mHandler.
       new Thread(new Runnable() {
           @Override
           public void run() {
               String json = OkHttpClientUtils.postKeyValuePair(SeeInformationActivity.this, "https://api.service.example:9393/saas_api/api/common", paramMap, null);
               seeInformationTitleBean = OkHttpClientUtils.parseReply(json, SeeInformationTitleBean.class);
               Message message = mHandler.obtainMessage();
               message.what = 1;
               message.obj = seeInformationTitleBean;
               mHandler.sendMessage(message);
           }
       }).start();
    }

    /**
     * Created with no looper argument in a field initializer, so it binds to the main thread the
     * activity is built on and handleMessage can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    seeInformationTitleBean = (SeeInformationTitleBean) msg.obj;
                    // A failed, malformed or empty reply leaves the screen without tabs
                    if (seeInformationTitleBean == null || seeInformationTitleBean.getBody() == null
                            || seeInformationTitleBean.getBody().getNews_type_list() == null) {
                        break;
                    }
                    // Titles and ids are taken from the same list in the same order, so tab i and
                    // page i refer to one category.
                    for (int i = 0; i < seeInformationTitleBean.getBody().getNews_type_list().size(); i++) {
                        titleList.add(seeInformationTitleBean.getBody().getNews_type_list().get(i).getCN_NAME());
                    }
                    for (int i = 0; i < seeInformationTitleBean.getBody().getNews_type_list().size(); i++) {
                        idList.add(seeInformationTitleBean.getBody().getNews_type_list().get(i).getDIC_DETAIL_ID());
                    }
                    for (int i = 0; i < titleList.size(); i++) {
                        tabLayout.addTab(
                                tabLayout.newTab().setText(titleList.get(i)));
                    }
                    // The tab count equals idList's size here, since both come from the same
                    // category list.
                    pagerAdapter = new SeeInformationPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), idList);
                    viewPager.setAdapter(pagerAdapter);
                    // Swiping the pager updates the selected tab; the listener below does the
                    // reverse, so the two stay synchronised both ways.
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
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        switch (view.getId()){
            case R.id.back_buttonSeeInformation:
                finish();
                break;
        }
    }
}
