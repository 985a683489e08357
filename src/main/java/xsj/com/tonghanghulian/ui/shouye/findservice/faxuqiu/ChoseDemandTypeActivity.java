/*
 * Shows a picker of service types fetched from the server and returns the one the user taps to the
 * activity that launched it. On create it posts a request with method id 10071 on a worker thread
 * and parses the JSON with Gson into a FindServiceTypeBean. The bean goes to the main thread
 * through mHandler4, which collects the top-level type names and calls putInData. putInData builds
 * one titled grid of sub-service names per top-level type. A tap on any grid item writes that
 * sub-service's name and id into the launching intent's extras, sets RESULT_OK and finishes.
 */
package xsj.com.tonghanghulian.ui.shouye.findservice.faxuqiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.FindServiceTypeBean;
import xsj.com.tonghanghulian.ui.shouye.findservice.ServiceTypeGridAdapter;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class ChoseDemandTypeActivity extends Activity implements View.OnClickListener{

    private ImageButton backButton;
    private LinearLayout viewType;
    /**
     * Top-level type names in server order; index i here matches index i of the bean's
     * service_type_list, which putInData relies on to pair each title with its sub-services.
     */
    private List<String> serviceTypeTitle = new ArrayList<>();
    /**
     * One adapter per section, in section order; item clicks walk this list to reset selection in
     * every section except the tapped one.
     */
    private List<ServiceTypeGridAdapter>adapterList = new ArrayList<>();
    /**
     * The launching intent and its extras are reused as the result, so whatever extras the caller
     * passed come back along with the chosen type.
     */
    private Intent intent;
    private Bundle bundle;
    private String service_type = null;
    private String service_type_id = null;
    /**
     * Assigned by the worker thread in requestServiceTypeData and again by the handler from the
     * message, then read by putInData and the click listeners on the main thread.
     */
    private FindServiceTypeBean findServiceTypeBean;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private Md5Sign getParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; on Lollipop and later the block below lets content draw
        // under transparent status and navigation bars.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION));
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_demandtype);
        initView();
        // Without a connection only a toast is shown and the screen stays empty, since putInData
        // runs only from the handler after a response.
        if (NetWorkUtils.isNetworkConnected(this)){
            requestServiceTypeData();
        }else {
            Toast.makeText(this,"网络连接异常",Toast.LENGTH_SHORT).show();
        }
    }

    public void initView(){
        backButton = (ImageButton)findViewById(R.id.button_uploadDemandType);
        backButton.setOnClickListener(this);
        viewType = (LinearLayout)findViewById(R.id.demandTypeView);
        intent = getIntent();
        bundle = intent.getExtras();
    }

    public void putInData(){
        for (int i=0;i<serviceTypeTitle.size();i++){
            // Each top-level type gets its own inflated title-plus-grid item, appended to viewType
            // in order.
            View screenItem = getLayoutInflater().inflate(R.layout.custom_aircraftscreenitem,null);
            TextView textItem = (TextView)screenItem.findViewById(R.id.text_screen_item);
            GridView gridViewItem = (GridView)screenItem.findViewById(R.id.gridView_screenItem);
            //去除点击后黄色阴影
            gridViewItem.setSelector(new ColorDrawable(Color.TRANSPARENT));
            final List<String> serviceChoose = new ArrayList<>();
            // Collects the display names of section i's sub-services; an empty SUBSERVICE list
            // yields an empty grid.
            for (int s=0;s<findServiceTypeBean.getBody().getService_type_list().get(i).getSUBSERVICE().size();s++){
                serviceChoose.add(findServiceTypeBean.getBody().getService_type_list().get(i).getSUBSERVICE().get(s).getSERVICE_NAME());
            }
            textItem.setText(serviceTypeTitle.get(i));
           final ServiceTypeGridAdapter serviceTypeGridAdapter = new ServiceTypeGridAdapter(this,serviceChoose);
            // Captured so the listener knows its section; the listener's own i is the tapped
            // position inside this section's grid, not the section index.
            final int finalI = i;
            /*配置tag，表示第几个grid*/
            serviceTypeGridAdapter.setTag(i);
            adapterList.add(serviceTypeGridAdapter);
            gridViewItem.setAdapter(serviceTypeGridAdapter);

            gridViewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    serviceTypeGridAdapter.setCheckItem(i);
                    /*循环遍历其它未被点击的按钮，将其选中状态置空*/
                    for (int m=0;m<adapterList.size();m++){
                        // Tags equal section indexes, so this skips only the tapped section's
                        // adapter and passes -1 to all the others.
                        if (finalI != adapterList.get(m).getTag()){
                            adapterList.get(m).setCheckItem(-1);
                        }
                    }
                    // Example: tapping position 2 in section 1 reads SUBSERVICE[2] of
                    // service_type_list[1] for both the name and the id.
                    service_type = findServiceTypeBean.getBody().getService_type_list().get(finalI).getSUBSERVICE().get(i).getSERVICE_NAME();
                    service_type_id = findServiceTypeBean.getBody().getService_type_list().get(finalI).getSUBSERVICE().get(i).getSERVICE_ID();
                    Log.i("ta888",service_type);
                    // The caller reads these back under the keys service_type and service_type_id.
                    bundle.putString("service_type",service_type);
                    bundle.putSerializable("service_type_id",service_type_id);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
            viewType.addView(screenItem);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_uploadDemandType:
                // Finishing without setResult returns RESULT_CANCELED, so the caller keeps its
                // previous choice.
                finish();
                break;
            default:
                break;
        }
    }

    public void requestServiceTypeData(){
        //md5工具类
        getParam = new Md5Sign();
        // No body fields are added before the map is read; only the method id distinguishes this
        // request.
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10071");
        paramMap = getParam.getParamMap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call, so it runs off the main thread; the parsed bean reaches
                // the main thread through mHandler4 with what = 8.
                String jsonString3 = OkHttpClientUtils.postKeyValuePair(ChoseDemandTypeActivity.this,"https://api.service.example:9393/saas_api/api/common", paramMap,null);
                Gson gson3 = new Gson();
                findServiceTypeBean = gson3.fromJson(jsonString3,FindServiceTypeBean.class);
                Message message = mHandler4.obtainMessage();
                message.what = 8;
                message.obj = findServiceTypeBean;
                mHandler4.sendMessage(message);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler4 = new Handler(){
        @Override
        public void handleMessage( Message msg) {
            switch (msg.what){
                case 8:
                    findServiceTypeBean = (FindServiceTypeBean)msg.obj;
                    // Titles are appended in the same order as service_type_list, keeping indexes
                    // aligned with the bean for putInData.
                    for (int j=0;j<findServiceTypeBean.getBody().getService_type_list().size();j++){
                        serviceTypeTitle.add(findServiceTypeBean.getBody().getService_type_list().get(j).getSERVICE_NAME());
                    }
                    putInData();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
