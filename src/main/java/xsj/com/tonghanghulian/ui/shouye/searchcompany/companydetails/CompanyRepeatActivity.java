/*
 * Lets the user report that a company is duplicated by others: they search by keyword, tick rows
 * in the result list, and submit. A search posts method 10204 on a background thread, and mHandler
 * gets what 9 with the parsed result or what 10 for no result. Case 9 builds a new adapter and
 * choseStatusList, with one "0" or "1" string per company, and each row tap flips that string.
 * Submitting joins the ticked companies into error_content and posts it with method 10063, and the
 * reply returns as what 3. choseStatusList must stay index-aligned with the enterprise list of
 * searchCompanyResultBean, because onClick reads both by the same position.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

import android.app.Activity;
import android.content.Context;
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


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.SearchCompanyResultBean;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterSuccessBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 企业纠错-企业重复
 */


public class CompanyRepeatActivity extends Activity implements View.OnClickListener {

    private Button cancleButton, tijiaoButton;
    private ListView itemListView;
    private RelativeLayout noDataView;
    private SearchCompanyResultBean searchCompanyResultBean;
    private CompanyRepeatAdapter companyRepeatAdapter;
    private RegisterSuccessBean registerSuccessBean;
    /**
     * error_content_string stays null until the adapter first reports through setDataChange. Until
     * then the submit button does nothing, and onClick rebuilds the string on each submit.
     */
    private String user_id, company_id, COMPANY_NAME, error_content, error_content_string;
    private EditText editTextSearch;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private Md5Sign getParam;
    /**
     * keywords stays null until the first search. orderby is always sent as "default".
     */
    private String error_title = "企业纠错-企业重复", keywords = null,orderby="default";
    /**
     * Holds "1" for ticked and "0" for unticked, in the same order as the shown companies.
     */
    private List<String> choseStatusList = new ArrayList<String>();
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companyrepeat);
        initView();

    }

    public void initView() {
        // The keyboard manager is used only to close the soft keyboard once a search starts.
        imm = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
        // This is an empty string when no user is saved, and the report is then sent without
        // user_id.
        user_id = config.getString("user_id", "");
        Intent intent = getIntent();
        company_id = intent.getStringExtra("company_id");
        COMPANY_NAME = intent.getStringExtra("COMPANY_NAME");

        tijiaoButton=(Button)findViewById(R.id.companyRepeattijiao);
        tijiaoButton.setOnClickListener(this);

        editTextSearch = (EditText) findViewById(R.id.editRepeat_search);

        noDataView = (RelativeLayout) findViewById(R.id.layout_nodataView);

        cancleButton = (Button) findViewById(R.id.cancelRepeat_button);
        cancleButton.setOnClickListener(this);

        itemListView = (ListView) findViewById(R.id.companyRepeatError_listView);
        itemListView.setSelector(new ColorDrawable(Color.TRANSPARENT));


        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or to an enter key, which arrives as
                // IME_NULL with a key event. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (actionId == EditorInfo.IME_NULL && event != null)) {
                    keywords = editTextSearch.getText().toString();
                    // Empty input never starts a search and only shows a toast.
                    if (keywords.equals("") && keywords.length() == 0) {
                        Toast.makeText(CompanyRepeatActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    } else {
                        if (NetWorkUtils.isNetworkConnected(CompanyRepeatActivity.this)) {
                            getCompanyListData();
                            // Toggling right after the user typed, while the keyboard is open,
                            // closes it.
                            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                        } else {
                            Toast.makeText(CompanyRepeatActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        }
                    }


                    return true;
                }
                return false;
            }
        });
    }

    //处理企业列表查询和纠错提交的结果
    @SuppressWarnings("unchecked")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    registerSuccessBean = (RegisterSuccessBean) msg.obj;

                    // A body code of 0 counts as success and closes the screen. A null bean shows
                    // the failure toast.
                    if (registerSuccessBean != null && registerSuccessBean.getBody().getCode() == 0) {
                        Toast.makeText(CompanyRepeatActivity.this, "企业信息纠错提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else {
                        Toast.makeText(CompanyRepeatActivity.this, "企业信息纠错提交失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 9:

                    // The prefix is reset for each new result list. onClick rebuilds the full text
                    // before sending anyway.
                    error_content="企业名称："+COMPANY_NAME+"，企业ID："+company_id+"。重复企业：";

                    itemListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    searchCompanyResultBean = (SearchCompanyResultBean) msg.obj;
                    // The list is cleared, then one "0" is added per company, so all rows start
                    // unticked and line up by position: three results give ["0","0","0"].
                    choseStatusList.clear();//清空默认列表
                    for (int i = 0; i < searchCompanyResultBean.getBody().getEnterprise_list().size(); i++) {
                        choseStatusList.add("0");
                    }
                    // Each search gets a new adapter. Its callback text is stored only so that
                    // error_content_string becomes non-null.
                    companyRepeatAdapter = new CompanyRepeatAdapter(CompanyRepeatActivity.this, searchCompanyResultBean.getBody().getEnterprise_list(), choseStatusList,new CompanyRepeatAdapter.DataChange() {
                        @Override
                        public void setDataChange(String content) {
                            error_content_string=content;
                        }
                    });
                    itemListView.setAdapter(companyRepeatAdapter);
                    itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Removing and re-inserting at the same position replaces one entry.
                            // Tapping row 1 of ["0","0","0"] gives ["0","1","0"], which is pushed
                            // to the adapter and redrawn.
                            if (choseStatusList.get(position).equals("0")) {
                                choseStatusList.remove(position);
                                choseStatusList.add(position, "1");
                                companyRepeatAdapter.fillChoseStatus(choseStatusList);
                                companyRepeatAdapter.notifyDataSetChanged();
                            } else if (choseStatusList.get(position).equals("1")) {
                                choseStatusList.remove(position);
                                choseStatusList.add(position, "0");
                                companyRepeatAdapter.fillChoseStatus(choseStatusList);
                                companyRepeatAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                    break;
                case 10:
                    // The previous adapter and tick list are left as they were. Only the
                    // visibility of the list and the no-data view changes.
                    itemListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void getCompanyListData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10204");

        try {
            if (orderby != null && orderby.length() > 0) {
                bodyParam.put("orderby", orderby);
            }
            // Searches start only for non-empty text, so keywords is always sent from the editor
            // path.
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://api.example:9393/saas_api/api/common";
                    String json = OkHttpClientUtils.postKeyValuePair(CompanyRepeatActivity.this, url, paramMap, null);
                    // Replies shorter than 180 characters count as no result without being parsed.
                    // Longer replies that fail to parse also give what 10.
                    if (json.length() < 180) {
                        Message mgs = mHandler.obtainMessage();
                        mgs.what = 10;
                        mHandler.sendMessage(mgs);//向主线程发送转递的消息
                    } else {
                        searchCompanyResultBean = OkHttpClientUtils.parseReply(json, SearchCompanyResultBean.class);
                        Message mgs = mHandler.obtainMessage();
                        mgs.what = searchCompanyResultBean == null ? 10 : 9;
                        mgs.obj = searchCompanyResultBean;
                        mHandler.sendMessage(mgs);//向主线程发送转递的消息
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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
            // Always non-empty here, since onClick sets it before calling this method.
            if (error_content != null && error_content.length() > 0) {
                bodyParam.put("error_content", error_content);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://api.example:9393/saas_api/api/common";
                    String json = OkHttpClientUtils.postKeyValuePair(CompanyRepeatActivity.this, url, paramMap, null);
                    // The parsed reply is posted as what 3 even when null, and the handler treats
                    // null as failure.
                    registerSuccessBean = OkHttpClientUtils.parseReply(json, RegisterSuccessBean.class);
                    Message mgs = mHandler.obtainMessage();
                    mgs.what = 3;
                    mgs.obj = registerSuccessBean;
                    mHandler.sendMessage(mgs);//向主线程发送转递的消息
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelRepeat_button:
                finish();
                break;
            case R.id.companyRepeattijiao:
                // Only acts after the adapter has reported at least once. Before that, a tap does
                // nothing.
                if (error_content_string!=null) {
                    // The ticked rows are read from the tick list: the adapter's text holds only the
                    // ticked rows drawn since the last tick, so rows out of sight would be missed.
                    error_content_string = "";
                    for (int i = 0; i < choseStatusList.size(); i++) {
                        if (choseStatusList.get(i).equals("1")) {
                            // Each ticked row appends its name and ID. For example, a ticked row 0
                            // with name A and ID 12 adds 名称：A，ID为：12；
                            error_content_string = error_content_string + "名称：" + searchCompanyResultBean.getBody().getEnterprise_list().get(i).getNAME()
                                    + "，ID为：" + searchCompanyResultBean.getBody().getEnterprise_list().get(i).getID() + "；";
                        }
                    }
                    // With nothing ticked, the text ends at 重复企业： and is still sent.
                    error_content = "企业名称："+COMPANY_NAME+"，企业ID："+company_id+"。重复企业："+error_content_string;
                    if (NetWorkUtils.isNetworkConnected(CompanyRepeatActivity.this)) {
                        putWrondInfoData();
                    } else {
                        Toast.makeText(CompanyRepeatActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }
}
