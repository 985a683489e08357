/*
 * Shows the video list for one aircraft type. onCreate binds the views and reads the plane id from
 * the launching Intent. When a network is present, getAircraftVideoData posts a signed request on
 * a worker thread. The worker passes the outcome to mHandler as message 1 (a parsed list) or
 * message 2 (nothing usable). The handler runs on the main thread and either fills the
 * pull-to-refresh list or shows the empty-data layout. Tapping a row starts
 * AircraftTypeVideoDetailsActivity with that row's video URL, and pulling down sends the same
 * request again.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AircraftTypeVideoListBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class AircraftTypeVideoActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * 查看视频
     */
    private PullToRefreshListView mPullToRefreshListView;
    private RelativeLayout noDataView;

    /**
     * 后退按钮
     */
    private ImageButton backButton;

    private TextView name;

    /**
     * 网络请求的一些数据类
     */
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    /**
     * 适配器
     */
    private AircraftTyeVideoAdapter aircraftTypeVideoAdapter;
    /**
     * 网络请求数据类
     */
    private AircraftTypeVideoListBean aircraftTypeVideoBean;

    /**
     * 存储初始参数
     */
    private String relation_id;
    /**
     * Not read by the request, which always sends relation_type as the literal 0.
     */
    private int relation_type;
    private String planeName;

    /**
     * 网络访问
     */
    private int showCount;//一页大小
    /**
     * Raised by onRefresh, but the request body takes its page size and index from literals, not
     * from these two fields.
     */
    private int currentPage;//当前页码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aircrafttypevideo);
        //初始化控件
        initView();
        //网络请求视频
        if (NetWorkUtils.isNetworkConnected(this)) {
            getAircraftVideoData();
        } else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    public void initView() {
        backButton = (ImageButton) findViewById(R.id.buttonInfoError_video);
        backButton.setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_video);
        // Only a pull down from the top fires onRefresh; the list has no pull-up gesture.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        noDataView = (RelativeLayout) findViewById(R.id.layout_nodatalist);
        mPullToRefreshListView.setOnRefreshListener(this);
        //获取初始数据
        Intent intent = this.getIntent();
        // The plane_id extra becomes relation_id; when it is absent or empty, the request body
        // carries no relation_id key.
        relation_id = intent.getStringExtra("plane_id");
        planeName = intent.getStringExtra("plane_name");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonInfoError_video:
                finish();
                break;
        }
    }

    public void getAircraftVideoData() {
        // Each call makes a new Md5Sign and takes the body, method id and parameter map from that
        // one instance.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10042");
        try {
            if (relation_id != null && relation_id.length() > 0)
                bodyParam.put("relation_id", relation_id);
            bodyParam.put("relation_type", 0);
            // Page size and page index go out as the literals 10 and 0.
            bodyParam.put("showCount", 10);
            bodyParam.put("currentPage", 0);
            // The map is taken only after the method id and every body field are set, so it is
            // fetched from the finished request.
            paramMap = getParam.getParamMap();
            // The post blocks, so it runs off the main thread, and its result reaches the views
            // only through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(
                            AircraftTypeVideoActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    Log.i("tag55", "()()()");
                    Log.i("tag66", jsonString);
                    // A reply shorter than 180 characters counts as carrying no list. For example,
                    // a 120-character reply sends message 2 without being parsed.
                    if (jsonString.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else {
                        aircraftTypeVideoBean = OkHttpClientUtils.parseReply(jsonString, AircraftTypeVideoListBean.class);
                        // An unreadable reply is handled as the short one.
                        Message message = mHandler.obtainMessage();
                        message.what = aircraftTypeVideoBean == null || aircraftTypeVideoBean.getBody() == null ? 2 : 1;
                        message.obj = aircraftTypeVideoBean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            // If a put fails, no thread starts and no message is sent, so neither the list nor the
            // empty view changes.
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    noDataView.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    aircraftTypeVideoBean = (AircraftTypeVideoListBean) msg.obj;
                    // Every success builds a new adapter over the reply's video_list, replacing
                    // the previous one rather than appending to it.
                    aircraftTypeVideoAdapter = new AircraftTyeVideoAdapter(AircraftTypeVideoActivity.this,
                            aircraftTypeVideoBean.getBody().getVideo_list());
                    mPullToRefreshListView.setAdapter(aircraftTypeVideoAdapter);
                    aircraftTypeVideoAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            Intent intent = new Intent(AircraftTypeVideoActivity.this, AircraftTypeVideoDetailsActivity.class);
                            // The pull-to-refresh list counts its header as row 0, so a tap at
                            // position 1 reads video_list index 0.
                            intent.putExtra("video_url", aircraftTypeVideoBean.getBody().getVideo_list().get(position - 1).getVIDEO_URL());
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    // Message 2 hides the list and shows the no-data layout in its place.
                    noDataView.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        currentPage++;
        getAircraftVideoData();
        // The refresh indicator closes right after the request thread starts, before any reply
        // arrives.
        mPullToRefreshListView.onRefreshComplete();
    }
}
