/*
 * Shows the news list for one aircraft type, whose id and name arrive in the launching Intent.
 * onCreate sets up the views and, if the network is up, getAircraftNewsData posts a signed request
 * with method id 10041 from a background thread. The worker hands its result to mHandler on the
 * main thread, as message 1 with the parsed bean or as message 2 when there is no news. Message 1
 * fills the pull-to-refresh list and opens AircraftTypeNewsDetails when a row is tapped. A
 * pull-down gesture sends the same request again.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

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
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftTypeNewsBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class AircraftTypeNewsActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    private PullToRefreshListView mPullToRefreshListView;
    ImageButton backButton;
    private AircraftTypeNewsBean aircraftTypeNewsBean;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private AircraftTypeNewsAdapter aircraftTypeNewsAdapter;
    private TextView name;

    private String relation_id;//调该接口时，需要的关联id   飞机型号的Id
    private int relation_type; // 调该接口时，0  意思为查 飞机型号
    private int showCount;
    private int currentPage;
    private String planeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so this call comes before the layout is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Status and navigation bar colors can only be set from API 21 on, so older devices skip
        // the transparent full-screen bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_aircrafttypenews);
        initView();


        // With no connection no request is sent, and the list stays empty until a later pull-down
        // finds the network.
        if (NetWorkUtils.isNetworkConnected(AircraftTypeNewsActivity.this)) {
            getAircraftNewsData();
        } else {
            Toast.makeText(AircraftTypeNewsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }

    }

    public void initView() {
        backButton = (ImageButton) findViewById(R.id.buttonInfoError_AircraftNews);
        name = (TextView) findViewById(R.id.aircraft_name_news);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_news);
        // Only the pull-down gesture at the top of the list triggers onRefresh; there is no
        // pull-up loading.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setOnRefreshListener(this);
        Intent intent = getIntent();
        // Either extra may be null if the caller did not set it; a null or empty id is simply left
        // out of the request body.
        relation_id = intent.getStringExtra("plane_id");
        planeName = intent.getStringExtra("plane_name");
        backButton.setOnClickListener(this);
        name.setText(planeName);
    }

    /**
     * Builds the request body from relation_id and fixed paging values, then runs the network call
     * on a new thread because Android disallows network access on the main thread; results reach
     * the UI only through mHandler.
     */
    public void getAircraftNewsData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10041");
        try {
            if (relation_id != null && relation_id.length() > 0) {
                bodyParam.put("relation_id", relation_id);
            }
            bodyParam.put("relation_type", 0);
            bodyParam.put("showCount", 10);
            bodyParam.put("currentPage", 0);
            // paramMap is taken after all body fields are put, and the request is sent with this
            // map alone.
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = OkHttpClientUtils.postKeyValuePair(AircraftTypeNewsActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // a short response is treated as having no news
                    if (json.length() < 180) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    } else {
                        aircraftTypeNewsBean = OkHttpClientUtils.parseReply(json, AircraftTypeNewsBean.class);
                        // An unreadable reply is handled as the short one.
                        Message msg = mHandler.obtainMessage();
                        // Message 1 is only sent with a bean whose body is non-null, which
                        // handleMessage relies on when it reads the news list.
                        msg.what = aircraftTypeNewsBean == null || aircraftTypeNewsBean.getBody() == null ? 2 : 1;
                        msg.obj = aircraftTypeNewsBean;
                        mHandler.sendMessage(msg);
                    }

                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The handler is created together with the activity on the main thread, so it is bound to the
     * main looper and handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    aircraftTypeNewsBean = ((AircraftTypeNewsBean) msg.obj);
                    // Each successful reply replaces the adapter with a new one built over the
                    // fresh list instead of updating the old one.
                    aircraftTypeNewsAdapter = new AircraftTypeNewsAdapter(AircraftTypeNewsActivity.this, aircraftTypeNewsBean.getBody().getNews_list());
                    mPullToRefreshListView.setAdapter(aircraftTypeNewsAdapter);
                    aircraftTypeNewsAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intentNewsDetails = new Intent(AircraftTypeNewsActivity.this, AircraftTypeNewsDetails.class);
                            // The pull-to-refresh list counts its refresh header as position 0, so
                            // the first news row arrives as position 1 and maps to index 0 of the
                            // news list.
                            intentNewsDetails.putExtra("news_id", aircraftTypeNewsBean.getBody().getNews_list().get(position - 1).getNEWS_ID());
                            startActivity(intentNewsDetails);

                        }
                    });
                    break;
                case 2:
                    Toast.makeText(AircraftTypeNewsActivity.this, "该机型暂无新闻信息", Toast.LENGTH_SHORT).show();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonInfoError_AircraftNews:
                finish();
                break;

        }
    }


    /**
     * With a connection, the request is started again and the refresh indicator is closed at once,
     * before the background reply arrives; without a connection only a toast is shown.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (NetWorkUtils.isNetworkConnected(AircraftTypeNewsActivity.this)) {
            currentPage++;
            getAircraftNewsData();
            mPullToRefreshListView.onRefreshComplete();
        } else {
            Toast.makeText(AircraftTypeNewsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }

    }
}
