/*
 * Lets the user search aircraft types, tick the ones that duplicate the type passed in through the
 * intent, and send that as an error report. A search on the IME action posts the keywords from a
 * worker thread and hands the parsed reply to mHandler, which fills the list on the main thread.
 * Each tap on a row flips its flag in choseStatusList and passes the flags to the adapter, which
 * rebuilds the ticked-row text and returns it through DataChange when rows redraw. Submit joins
 * that text with the plane name and ID and posts it the same way, and a reply code of 0 closes the
 * screen.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchAircraftTypeBean;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterSuccessBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * Both network calls reuse the fields getParam, bodyParam and paramMap, so each call builds a
 * fresh signer before filling them.
 */
public class AircraftTypeRepeatActivity extends Activity implements View.OnClickListener {

    private Button backButton, tijiaoButton;
    private InputMethodManager imm;
    private EditText editTextSearch;
    private ListView itemListView;
    private RelativeLayout noDataView;
    private String language = "cn";
    private String keywords = null;
    private String orderby = "default";
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private SearchAircraftTypeBean searchAircraftTypeBean;
    /**
     * One flag per row of the current result list, "0" for unticked and "1" for ticked, in the
     * same order as the plane list so a click position indexes both.
     */
    private List<String> choseStatusList = new ArrayList<>();
    private AircraftTypeRepeatAdapter aircraftTypeRepeatAdapter;

    /**
     * Read from the "config" preferences; it is empty when no user is stored, and then the report
     * is sent without a user_id field.
     */
    private String user_id;

    private  String plane_name;

    /**
     * Plane ID and name arrive as intent extras and go only into the report text, never as body
     * fields of their own.
     */
    private String plane_id;


    /**
     * Fixed title sent with every report from this screen.
     */
    private String error_title = "机型纠错-机型重复";
    /**
     * Full report text; each search result sets it to the bare prefix and each submit rebuilds it
     * with the ticked names.
     */
    private String error_content;

    /**
     * Ticked-row text handed back by the adapter; null until its first callback, and null again
     * once a new search draws rows before any tick, because a fresh adapter starts with no text.
     */
    private String error_content_string;

    private RegisterSuccessBean registerSuccessBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aircrafttyperepeat);
        initView();
    }

    public void initView() {
        imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);  //初始化获取键盘对象

        SharedPreferences asp = this.getSharedPreferences("config", MODE_PRIVATE);
        user_id = asp.getString("user_id", "");

        Intent intent = getIntent();
        plane_id = intent.getStringExtra("plane_id");
        plane_name = intent.getStringExtra("plane_name");

        tijiaoButton = (Button) findViewById(R.id.Repeattijiao_aircraftType);
        tijiaoButton.setOnClickListener(this);
        editTextSearch = (EditText) findViewById(R.id.editRepeat_search_aircraft);
        noDataView = (RelativeLayout) findViewById(R.id.layout_nodataView_aircraftType);
        itemListView = (ListView) findViewById(R.id.aircraftTypeRepeatError_listView);
        // A transparent selector hides the press highlight, so only the tick image shows a row's
        // state.
        itemListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A null event means the action came from the IME button rather than a key
                    // press; the IME search action runs the search as Enter does.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null) {
                        keywords = editTextSearch.getText().toString();
                        if (keywords.equals("") && keywords.length() == 0) {
                            Toast.makeText(AircraftTypeRepeatActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        } else {
                            // The network check comes first, so no thread is started when offline.
                            if (NetWorkUtils.isNetworkConnected(AircraftTypeRepeatActivity.this)) {
                                getAircraftTypeListData();
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//回车后隐藏键盘
                            } else {
                                Toast.makeText(AircraftTypeRepeatActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The action is reported as handled even when the search is refused, so
                        // the editor takes no further default action on it.
                        handled = true;
                    }
                }
                return handled;
            }
        });

        backButton = (Button) findViewById(R.id.cancelRepeat_button_aircraft);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelRepeat_button_aircraft:
                finish();
                break;
            case R.id.Repeattijiao_aircraftType:
                // Stays null until a row has been ticked, so a tap on submit before that sends
                // nothing.
                if (error_content_string != null) {
                    // The adapter's text names each ticked row once; the report is built anew on
                    // each tap, so a second tap after a failed submit sends the same text.
                    error_content = "机型名称："+plane_name +"，机型ID："+plane_id+"。重复机型："+error_content_string;
                    if (NetWorkUtils.isNetworkConnected(AircraftTypeRepeatActivity.this)) {
                        putWrondInfoData();
                    } else {
                        Toast.makeText(AircraftTypeRepeatActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Searches aircraft types by the typed keywords: the body gets language, sort order and
     * keywords, each only when non-empty, then a worker thread posts it and reports to mHandler
     * with code 10 for no data or 9 with the parsed bean.
     */
    public void getAircraftTypeListData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10030");
        try {
            if (language != null && language.length() > 0) {
                bodyParam.put("language", language);
            }
            if (orderby != null && orderby.length() > 0) {
                bodyParam.put("orderby", orderby);
            }
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);

            }
            // The map is taken only after every body field has been put in.
            paramMap = getParam.getParamMap();
            // The POST blocks, so it runs off the main thread; views are touched only from
            // mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String s = OkHttpClientUtils.postKeyValuePair(AircraftTypeRepeatActivity.this, "https://saas-api.example:9393/saas_api/api/common", paramMap, null);
                    Log.i("tag55", "_____'");
                    Log.i("tag66", s);
                    // A reply under 180 characters is not parsed and goes straight to the no-data
                    // view; a 150-character reply, for example, gives message 10 with no object.
                    if (s.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 10;
                        mHandler.sendMessage(message);

                    } else {
                        searchAircraftTypeBean = OkHttpClientUtils.parseReply(s, SearchAircraftTypeBean.class);
                        // An unreadable reply is handled as the short one.
                        Message message = mHandler.obtainMessage();
                        message.what = searchAircraftTypeBean == null || searchAircraftTypeBean.getBody() == null ? 10 : 9;
                        message.obj = searchAircraftTypeBean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the report: user_id, the fixed title and error_content go into the body when
     * non-empty, and the parsed reply comes back as message 3 even when it could not be read, so
     * the handler decides success.
     */
    public void putWrondInfoData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10063");
        try {
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            if (error_title != null && error_title.length() > 0) {
                bodyParam.put("error_title", error_title);
            }
            if (error_content != null && error_content.length() > 0) {
                bodyParam.put("error_content", error_content);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String s = OkHttpClientUtils.postKeyValuePair(AircraftTypeRepeatActivity.this, "https://saas-api.example:9393/saas_api/api/common", paramMap, null);
                    registerSuccessBean = OkHttpClientUtils.parseReply(s, RegisterSuccessBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 3;
                    message.obj = registerSuccessBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so its messages run
     * there; codes are 10 for no data, 9 for a result list and 3 for the report reply.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // Hiding the list keeps results from an earlier search from showing beside the
                    // empty view.
                    itemListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    registerSuccessBean = (RegisterSuccessBean) msg.obj;
                    // A code of 0 means the report was accepted. Any other code, or a failed or
                    // unreadable reply, keeps the screen open so it can be sent again.
                    if (registerSuccessBean != null && registerSuccessBean.getBody() != null && registerSuccessBean.getBody().getCode() == 0) {
                        Toast.makeText(AircraftTypeRepeatActivity.this, "机型重复纠错提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AircraftTypeRepeatActivity.this, "机型重复纠错提交失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 9:
                    // A new search resets the report prefix (the submit builds the whole text).
                    error_content="机型名称："+plane_name +"，机型ID："+plane_id+"。重复机型：";
                    itemListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    searchAircraftTypeBean = (SearchAircraftTypeBean) msg.obj;
                    // Cleared and refilled with one "0" per plane, so the new result starts
                    // unticked and the flag list is exactly as long as the plane list.
                    choseStatusList.clear();
                    for (int i = 0; i < searchAircraftTypeBean.getBody().getPlane_list().size(); i++) {
                        choseStatusList.add("0");
                    }
                    // Each search builds a new adapter whose callback stores the ticked-row text
                    // in error_content_string; the adapter copies the flags, so later clicks must
                    // pass them in again.
                    aircraftTypeRepeatAdapter = new AircraftTypeRepeatAdapter(AircraftTypeRepeatActivity.this, searchAircraftTypeBean.getBody().getPlane_list(), choseStatusList, new AircraftTypeRepeatAdapter.DataChange() {
                        @Override
                        public void setDataChange(String error_content_strin) {
                            error_content_string = error_content_strin;
                        }
                    });
                    itemListView.setAdapter(aircraftTypeRepeatAdapter);
                    // The listener is replaced on each search; it reads the same choseStatusList
                    // object and the current adapter field, so it follows the newest result.
                    itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Flipping by remove then add at the same index keeps size and order;
                            // flags 0,0,0 with a tap on row 1 become 0,1,0, the adapter rebuilds
                            // its text, and the redraw sends it back.
                            if (choseStatusList.get(position).equals("0")) {
                                choseStatusList.remove(position);
                                choseStatusList.add(position, "1");
                                aircraftTypeRepeatAdapter.fillChoseStatus(choseStatusList);
                                aircraftTypeRepeatAdapter.notifyDataSetChanged();
                            } else if (choseStatusList.get(position).equals("1")) {
                                choseStatusList.remove(position);
                                choseStatusList.add(position, "0");
                                aircraftTypeRepeatAdapter.fillChoseStatus(choseStatusList);
                                aircraftTypeRepeatAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    break;

            }
            super.handleMessage(msg);
        }
    };
}
