/*
 * Shows one news article in a WebView, identified by the news_id extra sent from the list screen.
 * onCreate reads that id and, when the network is up, getWebViewAddress posts a signed request
 * with method id 10055 on a background thread. The parsed reply goes to mHandler, which on the
 * main thread joins the returned base URL with a fixed details path and the id, then loads that
 * page.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;


import java.util.Map;

import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.WebViewUrlBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class AircraftTypeNewsDetails extends Activity {

    private WebView webView;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private String news_id;
    private TextView noInformation;
    private WebViewUrlBean webViewUrlBean;
    private String webVeiwUrl;
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // precedes the layout.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_aircrafttypenewsdetails);
        initView();
        if (NetWorkUtils.isNetworkConnected(AircraftTypeNewsDetails.this)){
            getWebViewAddress();
        }else {
            Toast.makeText(AircraftTypeNewsDetails.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }

    }

    public void initView() {
        webView = (WebView) findViewById(R.id.aircraftType_newsDetails);
        // news_id is read before any request starts; the handler uses it later to build the page
        // address.
        news_id = getIntent().getStringExtra("news_id");

    }

    /**
     * Only the method id is set on the signed parameters; unlike the list request, no body fields
     * are added before the map is read.
     */
    public void getWebViewAddress() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10055");

        paramMap = getParam.getParamMap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = OkHttpClientUtils.postKeyValuePair(AircraftTypeNewsDetails.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                // Whatever parseReply returns, null included, is forwarded unchanged;
                // handleMessage decides whether it can be used.
                webViewUrlBean = OkHttpClientUtils.parseReply(json, WebViewUrlBean.class);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = webViewUrlBean;
                mHandler.sendMessage(msg);

            }
        }).start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    webViewUrlBean = ((WebViewUrlBean) msg.obj);
                    // A missing bean or body leaves the WebView blank, with no message to the
                    // user.
                    if (webViewUrlBean == null || webViewUrlBean.getBody() == null) {
                        break;
                    }
                    webVeiwUrl = webViewUrlBean.getBody().getUrl();
                    // For example, a base URL B and news_id 42 give
                    // B/index.php/App_new/index/new_details?id=42; the id is appended as it is,
                    // without URL encoding.
                    webUrl = webVeiwUrl + "/index.php/App_new/index/new_details?id=" + news_id;
                    webView.loadUrl(webUrl);
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
