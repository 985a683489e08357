/*
 * Lists news items for one company. onCreate sets up an edge-to-edge window, binds views and, when
 * a network is available, calls getCompanyDetailsData. That method builds a signed request for
 * method 10205 with the enterprise_id extra and posts it on a background thread. The reply returns
 * to the main thread through mHandler: a short reply shows a no-record toast, and a longer one is
 * parsed by ParserCompanyDetailsJson. If the parsed reply holds a news list, it fills the
 * ListView, and tapping an item opens AircraftTypeNewsDetails with that item's news id.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.ParserCompanyDetailsBean;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails.AircraftTypeNewsDetails;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class MoreNewsActivity extends Activity implements View.OnClickListener{

    private ImageButton backButton;
    private ListView newsList;

    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private String enterprise_id;

    private MoreNewsAdapter serviceListAdapter;

    private ParserCompanyDetailsBean companyDetailsDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            // Draw behind transparent status and navigation bars
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_morenews);
        initView();
        // Without a connection no request is made, and the list stays empty after the toast.
        if (NetWorkUtils.isNetworkConnected(this)){
            getCompanyDetailsData();
        }else {
            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }

    public void initView() {
        // A missing or empty enterprise_id is tolerated; getCompanyDetailsData then sends the
        // request without that key.
        enterprise_id = this.getIntent().getStringExtra("enterprise_id");
        newsList = (ListView) findViewById(R.id.list_list_);
        backButton = (ImageButton) findViewById(R.id.imageButton_companyDetails_moreNews);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageButton_companyDetails_moreNews:{
                finish();
                break;
            }
        }
    }

    public void getCompanyDetailsData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10205");
        try {
            if (enterprise_id != null && enterprise_id.length()>0){
                bodyParam.put("enterprise_id", enterprise_id);
            }
            paramMap = getParam.getParamMap();
            // Android forbids network calls on the main thread, so the post runs on a plain thread
            // and reports back only through messages.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = OkHttpClientUtils.postKeyValuePair(MoreNewsActivity.this, "https://saas.example:9393/saas_api/api/common",paramMap,null);
                    // short responses carry no company record
                    if (result.length()< 180){
                        // what 1 carries no payload, while what 2 below carries the raw reply
                        // string in obj.
                        android.os.Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }else {
                        android.os.Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Created as a field while the activity is constructed on the main thread, so this no-argument
     * Handler is bound to the main looper and handleMessage can touch views.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 1:{
                    Toast.makeText(MoreNewsActivity.this,"该企业在数据库中暂无记录",Toast.LENGTH_SHORT).show();
                    break;
                }
                case 2:{
                    String result = (String)msg.obj;
                    // paserJsonToBean returns null on any JSON error, and the check below treats
                    // that like a reply without news.
                    companyDetailsDataBean = ParserCompanyDetailsJson.paserJsonToBean(result);
                    if (companyDetailsDataBean != null && companyDetailsDataBean.getNews_list() != null){
                        serviceListAdapter = new MoreNewsAdapter(MoreNewsActivity.this, companyDetailsDataBean.getNews_list());
                        newsList.setDividerHeight(0);
                        newsList.setHeaderDividersEnabled(false);
                        newsList.setAdapter(serviceListAdapter);
                        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(MoreNewsActivity.this, AircraftTypeNewsDetails.class);
                                intent.putExtra("news_id",companyDetailsDataBean.getNews_list().get(position).getNEWS_ID());
                                startActivity(intent);
                            }
                        });
                    }else {
                        // The base Handler.handleMessage does nothing, so a reply without news
                        // leaves the list empty with no message.
                        super.handleMessage(msg);
                    }
                    break;
                }
            }
        }
    };
}
