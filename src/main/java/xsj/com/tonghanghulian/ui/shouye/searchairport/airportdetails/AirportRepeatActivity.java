/*
 * Lets the user search airports, tick the results that duplicate the airport passed in the intent,
 * and submit a correction report. The search box's action calls getAirportListData, which posts a
 * signed request on a worker thread and sends the parsed result to mHandler. Message 9 fills the
 * list and resets choseStatusList, and message 10 shows the empty view. Row taps toggle
 * choseStatusList and push it to the adapter, whose callback sets error_content_string. The submit
 * button checks that field, builds error_content from the ticked rows and calls putWrondInfoData,
 * whose reply comes back as message 3.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import xsj.com.tonghanghulian.ui.shouye.bean.SearchAirportResultBean;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterSuccessBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class AirportRepeatActivity extends Activity implements View.OnClickListener {

    private Button backButton, tijiaoButton;

    private Md5Sign getParam;

    /**
     * error_title is fixed and sent with every report. error_content is the report body built just
     * before submission. error_content_string gates the submit button and holds the ticked-row
     * text.
     */
    private String error_title = "机场纠错-机场重复", error_content, error_content_string, user_id, airport_id, airport_name;

    private JSONObject bodyParam;
    private Map<String, String> paramMap;

    private RegisterSuccessBean registerSuccessBean;

    private AirportRepeatAdapter airportRepeatAdapter;

    private RelativeLayout noDataView;
    private ListView itemListView;

    private SearchAirportResultBean searchResultBean;

    private EditText editTextSearch;
    /**
     * Set only by the search action, so it stays null until the first search; getAirportListData
     * relies on it being non-null.
     */
    private String keywords = null;
    /**
     * Never changed here, so the orderby key goes out with every search.
     */
    private String orderby = "default";

    private InputMethodManager imm;

    /**
     * Holds one "0" or "1" per result row, index-aligned with the airport list of
     * searchResultBean, and is rebuilt in full for each new result.
     */
    private List<String> choseStatusList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airportrepeat);
        initView();
    }

    public void initView() {
        imm = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        SharedPreferences sf = this.getSharedPreferences("config", MODE_PRIVATE);
        // A missing user_id reads as the empty string, which putWrondInfoData then leaves out of
        // the request body.
        user_id = sf.getString("user_id", "");

        Intent intent = getIntent();
        airport_id = intent.getStringExtra("airport_id");
        airport_name = intent.getStringExtra("airport_name");
        tijiaoButton = (Button) findViewById(R.id.Repeattijiao_airport);
        tijiaoButton.setOnClickListener(this);

        editTextSearch = (EditText) findViewById(R.id.editRepeat_search_airport);

        noDataView = (RelativeLayout) findViewById(R.id.layout_nodataView_airport);

        itemListView = (ListView) findViewById(R.id.airportRepeatError_listView);
        itemListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers Enter from a hardware keyboard; any other editor action returns
                // false and gets the default handling.
                if (actionId== EditorInfo.IME_NULL||actionId
                        ==EditorInfo.IME_ACTION_SEARCH) {
                    // The soft keyboard's search action comes with a null event; a hardware
                    // Enter comes with its key event.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event!=null) {
                        keywords = editTextSearch.getText().toString();
                        // Blank input never reaches getAirportListData, so keywords is non-empty
                        // whenever a request is built.
                        if (keywords.equals("") && keywords.length() == 0) {
                            Toast.makeText(AirportRepeatActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        } else {
                            if (NetWorkUtils.isNetworkConnected(AirportRepeatActivity.this)) {
                                getAirportListData();
                                // Toggles the soft keyboard, here to close it once the search has
                                // started.
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            } else {
                                Toast.makeText(AirportRepeatActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        backButton = (Button) findViewById(R.id.cancelRepeat_button);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelRepeat_button:
                finish();
                break;

            case R.id.Repeattijiao_airport:
                // error_content_string stays null on a new result list until a row has been tapped
                // and the list redrawn, so before that the button does nothing. The callback's
                // text is then discarded and rebuilt here from choseStatusList, which must be as
                // long as the airport list.
                if (error_content_string != null) {
                    //由勾选状态得出重复的机场
                    error_content_string = "";
                    for (int i = 0; i < choseStatusList.size(); i++) {
                        if (choseStatusList.get(i).equals("1")) {
                            // For example, with rows 0 and 2 ticked this yields two name/ID
                            // entries in list order, each ending in a full-width semicolon. If
                            // every tick was removed again, the string stays empty and a report
                            // with no duplicates is still sent.
                            error_content_string = error_content_string + "名称：" + searchResultBean.getBody().getAirport_list().get(i).getAIRPORT_NAME()
                                    + "，ID为：" + searchResultBean.getBody().getAirport_list().get(i).getAIRPORT_ID() + "；";
                        }
                    }
                    error_content = "机场名称：" + airport_name + "，机场ID：" + airport_id + "。重复机场：" + error_content_string;
                    if (NetWorkUtils.isNetworkConnected(AirportRepeatActivity.this)) {
                        putWrondInfoData();
                    } else {
                        Toast.makeText(AirportRepeatActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    //创建Handler对象
    private Handler mHandler = new Handler() {
        // The handler is created on the main thread with the activity, so this runs there and may
        // touch views; the worker threads only send messages to it.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 3://提交用户反馈
                    registerSuccessBean = (RegisterSuccessBean) msg.obj;
                    // Only a body code of 0 counts as success; a null bean or null body also gives
                    // the failure toast and keeps the screen open.
                    if (registerSuccessBean != null && registerSuccessBean.getBody() != null && registerSuccessBean.getBody().getCode() == 0) {
                        Toast.makeText(AirportRepeatActivity.this, "机场重复纠错提交成功", Toast.LENGTH_SHORT).show();
                        AirportRepeatActivity.this.finish();
                    } else {
                        Toast.makeText(AirportRepeatActivity.this, "机场重复纠错提交失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 9:
                    // The report prefix is rebuilt for each new result list; on submit the report
                    // is built anew from it and the ticked rows.
                    error_content = "机场名称：" + airport_name + "，机场ID：" + airport_id + "。重复机场：";
                    itemListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    searchResultBean = (SearchAirportResultBean) msg.obj;
                    // Clearing before refilling leaves exactly one "0" per new row, so ticks from
                    // an earlier search never carry over.
                    choseStatusList.clear();
                    for (int i = 0; i < searchResultBean.getBody().getAirport_list().size(); i++) {
                        choseStatusList.add("0");
                    }
                    // A new adapter is built for each result, and it copies the status list, so
                    // taps must push changes through fillChoseStatus. Its callback overwrites
                    // error_content_string on every row draw, with null until a row of this list
                    // has been tapped.
                    airportRepeatAdapter = new AirportRepeatAdapter(AirportRepeatActivity.this,
                            searchResultBean.getBody().getAirport_list(), choseStatusList, new AirportRepeatAdapter.DataChange() {
                        @Override
                        public void setDataChange(String data) {
                            error_content_string = data;
                        }
                    });
                    itemListView.setAdapter(airportRepeatAdapter);

                    itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Each tap flips row i between "0" and "1" in place by
                            // remove-then-insert. fillChoseStatus also clears the adapter's text,
                            // so the redraw from notifyDataSetChanged rebuilds it from scratch.
                            if (choseStatusList.get(i).equals("0")) {
                                choseStatusList.remove(i);
                                choseStatusList.add(i, "1");
                                airportRepeatAdapter.fillChoseStatus(choseStatusList);
                                airportRepeatAdapter.notifyDataSetChanged();
                            } else if (choseStatusList.get(i).equals("1")) {
                                choseStatusList.remove(i);
                                choseStatusList.add(i, "0");
                                airportRepeatAdapter.fillChoseStatus(choseStatusList);
                                airportRepeatAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    break;

                case 10:
                    // Only hides the list: searchResultBean, choseStatusList and
                    // error_content_string from the earlier result stay as they were.
                    itemListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 查询机场列表信息
     */
    public void getAirportListData() {
        //body数据做md5加密
        getParam = new Md5Sign();
        //获取body请求数据对象
        bodyParam = getParam.getBodyParams();

        getParam.setMethodId("10020");//指定方法id号

        try {
            //准备Body数据
            if(orderby != null && orderby.length()>0){
                bodyParam.put("orderby", orderby);
            }
            // This throws if keywords is null, so the method assumes a search has set it; the
            // editor check also makes it non-empty here.
            if(!keywords.equals("") && keywords.length()>0){
                bodyParam.put("keywords", keywords);
            }
            //对body数据进行md5加密
            paramMap = getParam.getParamMap();

            //使用okhttp访问网络
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This POST blocks, hence the worker thread; views are updated only through
                    // mHandler.
                    String jsonString = OkHttpClientUtils.postKeyValuePair(AirportRepeatActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // Replies shorter than 180 characters are treated as having no results and
                    // show the empty view without being parsed.
                    if (jsonString.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 10;//代表做好了网络请求操作，通知其他逻辑进行处理
                        mHandler.sendMessage(message);
                    } else {
                        //获取了返回值，获取的是json字符串
                        //使用gson技术对body进行解析
                        Gson gson = new Gson();
                        try {
                            // Written on the worker thread and also sent as msg.obj; case 9
                            // assigns it again from the message on the main thread.
                            searchResultBean = gson.fromJson(jsonString, SearchAirportResultBean.class);
                        } catch (JsonSyntaxException e) {
                            // A malformed reply shows the empty view and ends the worker without
                            // sending message 9.
                            mHandler.sendEmptyMessage(10);
                            return;
                        }
                        Message message = mHandler.obtainMessage();
                        message.what = 9;//代表做好了网络请求操作，通知其他逻辑进行处理
                        message.obj = searchResultBean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();

        } catch (JSONException e) {
            // A JSON error while filling the body is only logged, so no request starts and the
            // screen does not change.
            e.printStackTrace();
        }
    }

    /**
     * 提交用户反馈
     */
    public void putWrondInfoData() {
        //body数据做md5加密
        getParam = new Md5Sign();
        //获取body请求数据对象
        bodyParam = getParam.getBodyParams();

        getParam.setMethodId("10063");//指定方法id号

        try {
            //准备Body数据
            if(user_id != null && user_id.length()>0){
                // Each key is sent only when non-empty; the fixed error_title always is.
                bodyParam.put("user_id", user_id);
            }
            if(error_title != null && error_title.length()>0){
                bodyParam.put("error_title", error_title);
            }
            if(error_content != null && error_content.length()>0){
                bodyParam.put("error_content", error_content);
            }
            //对body数据进行md5加密
            paramMap = getParam.getParamMap();

            //使用okhttp访问网络
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //访问网络，获取返回值，这是个json字符串
                    String jsonString = OkHttpClientUtils.postKeyValuePair(AirportRepeatActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    //获取了返回值，获取的是json字符串
                    //使用gson技术对body进行解析
                    registerSuccessBean = OkHttpClientUtils.parseReply(jsonString, RegisterSuccessBean.class);
                    // Whatever parseReply returned, including null, is forwarded; case 3 decides
                    // between success and failure.
                    Message message = mHandler.obtainMessage();
                    message.what = 3;//代表做好了网络请求操作，通知其他逻辑进行处理
                    message.obj = registerSuccessBean;
                    mHandler.sendMessage(message);
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
