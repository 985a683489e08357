/*
 * Plays one video by loading the URL passed as the video_url Intent extra into a WebView. The
 * loading happens once in initView, only when NetWorkUtils reports a connection; otherwise a toast
 * is shown. The back button closes the screen.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.utils.NetWorkUtils;

public class AircraftTypeVideoDetailsActivity extends Activity implements View.OnClickListener {

    /**
     * 后退按钮
     */
    private ImageButton backButton;

    /**
     * 加载视频的WebView
     */
    private WebView webView;

    /**
     * 视频地址
     */
    private String video_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videowebview);
        //初始化视图
        initView();
    }

    public void initView(){
        webView = (WebView) findViewById(R.id.webView_video);
        backButton = (ImageButton) findViewById(R.id.buttonInfoError_videoWebView);
        backButton.setOnClickListener(this);
        video_url = this.getIntent().getStringExtra("video_url");
        if(NetWorkUtils.isNetworkConnected(AircraftTypeVideoDetailsActivity.this)){
            // Nothing retries the load if the network comes back later; the screen has to be
            // reopened.
            webView.loadUrl(video_url);
        }else{
            Toast.makeText(AircraftTypeVideoDetailsActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonInfoError_videoWebView:
                finish();
                break;
        }
    }
}
