/*
 * Shows a company's stored details in editable fields and lets the user submit corrections as a
 * readable change summary. On start it reads the company id from the launching intent and the user
 * id from the "config" preferences, then fetches the details on a background thread. The reply is
 * posted to mHandler, which fills the fields and keeps the originals as a baseline. On submit,
 * onClick compares each field with its baseline, builds error_content from the changed fields, and
 * putWrondInfoData posts it; mHandler then shows the outcome and closes the screen on success.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;


import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.CompanyDetailsDataBean;
import xsj.com.tonghanghulian.ui.wode.bean.RegisterSuccessBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class CompanyInfoErrorActivity extends Activity implements View.OnClickListener {


    private CompanyDetailsDataBean companyDetailsDataBean;
    private RegisterSuccessBean registerSuccessBean;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    /**
     * The *Text fields hold the values loaded from the server and serve as the baseline for change
     * detection in onClick; error_content is rebuilt on each submit and read by putWrondInfoData.
     */
    private String companyNameText, companyPersonText, companyPhoneText, companyEmailText, companyNetAddressText, companyAddressText, error_content;
    private EditText companyName, companyPerson, companyPhone, companyEmail, companyNetAddress, companyAddress;
    private Button buttonFinish;
    private ImageButton backButton;
    /**
     * company_id comes from the intent and user_id from preferences, both set in initView;
     * error_title is fixed and sent with every correction.
     */
    private String company_id, user_id, error_title = "企业纠错-企业信息有误";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //沉浸式状态栏和底部栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flags are cleared so the transparent colours set below apply instead
            // of the system's translucent overlay.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            //让应用的主体内容占用系统状态栏和底部栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // setStatusBarColor and setNavigationBarColor only take effect while the window draws
            // the system bar backgrounds, so this flag comes before them.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // The layout must be in place before initView, because its findViewById calls return null
        // without it.
        setContentView(R.layout.activity_companyinfoerror);
        //初始化布局资源
        initView();
        //获取网络请求数据
        if (NetWorkUtils.isNetworkConnected(this)) {
            // This runs after initView because the request reads company_id, which initView sets;
            // without a connection the fields stay blank and the baseline texts stay null.
            getCompanyDetailsData();
        } else
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds the six edit fields and both buttons, and loads the ids the two requests depend on.
     */
    public void initView() {
        companyName = (EditText) this.findViewById(R.id.company_name_jiucuo);
        companyPerson = (EditText) this.findViewById(R.id.company_person_jiucuo);
        companyPhone = (EditText) this.findViewById(R.id.company_phone_jiucuo);
        companyEmail = (EditText) this.findViewById(R.id.company_email_jiucuo);
        companyNetAddress = (EditText) this.findViewById(R.id.company_netAddress_jiucuo);
        companyAddress = (EditText) this.findViewById(R.id.company_Address_jiucuo);
        // Null when the intent carries no "company_id" extra; the details request then omits the
        // id.
        company_id = getIntent().getStringExtra("company_id");
        SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
        // Defaults to an empty string, which putWrondInfoData treats as absent and leaves out of
        // the body.
        user_id = config.getString("user_id", "");
        backButton = (ImageButton) this.findViewById(R.id.back_buttonInfoError);
        buttonFinish = (Button) this.findViewById(R.id.button_finish);
        backButton.setOnClickListener(this);
        buttonFinish.setOnClickListener(this);
    }

    /**
     * Builds the details request body, then does the blocking POST off the main thread and hands
     * the parsed bean to mHandler as message 1, or message 2 on failure.
     */
    public void getCompanyDetailsData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10006");
        try {
            // Null or empty ids are skipped rather than sent as blank values.
            if (company_id != null && company_id.length() > 0) {
                bodyParam.put("company_id", company_id);
            }
            paramMap = getParam.getParamMap();
            // The POST blocks, so it runs on a new thread; views are touched only later, in
            // mHandler, on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonStr = OkHttpClientUtils.postKeyValuePair(CompanyInfoErrorActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // A reply shorter than 180 characters is treated as a failure without parsing;
                    // message 2 has no case in mHandler, so nothing is shown for it.
                    if (jsonStr.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else {
                        companyDetailsDataBean = OkHttpClientUtils.parseReply(jsonStr, CompanyDetailsDataBean.class);
                        Message message = mHandler.obtainMessage();
                        // A null parse result also becomes message 2, so case 1 only ever receives
                        // a non-null bean.
                        message.what = companyDetailsDataBean == null ? 2 : 1;
                        message.obj = companyDetailsDataBean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the correction built by onClick, so error_content must be set before this is called.
     * company_id is not a separate body entry; it reaches the server only inside the error_content
     * text.
     */
    public void putWrondInfoData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10063");
        try {
            // Each entry is added only when non-null and non-empty.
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
            // Same threading pattern as the details request: blocking POST on a worker thread,
            // result passed to mHandler as message 3.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonStr = OkHttpClientUtils.postKeyValuePair(CompanyInfoErrorActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // A null result is still posted; case 3 reports it as a failure.
                    registerSuccessBean = OkHttpClientUtils.parseReply(jsonStr, RegisterSuccessBean.class);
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
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and handleMessage can update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Copies each detail into both the baseline field and its EditText, so an
                    // untouched form compares equal in onClick.
                    companyDetailsDataBean = (CompanyDetailsDataBean) msg.obj;
                    companyNameText = companyDetailsDataBean.getBody().getCompany_detail().getCOMPANY_NAME();
                    companyPersonText = companyDetailsDataBean.getBody().getCompany_detail().getCONTACTS();
                    companyPhoneText = companyDetailsDataBean.getBody().getCompany_detail().getTELEPHONE();
                    companyEmailText = companyDetailsDataBean.getBody().getCompany_detail().getEMAIL();
                    companyNetAddressText = companyDetailsDataBean.getBody().getCompany_detail().getLINK_URL();
                    companyAddressText = companyDetailsDataBean.getBody().getCompany_detail().getADDRESS();
                    companyName.setText(companyNameText);
                    companyPerson.setText(companyPersonText);
                    companyPhone.setText(companyPhoneText);
                    companyEmail.setText(companyEmailText);
                    companyNetAddress.setText(companyNetAddressText);
                    companyAddress.setText(companyAddressText);
                    break;
                case 3:
                    registerSuccessBean = (RegisterSuccessBean) msg.obj;
                    // Success requires a parsed reply whose body code is 0; a null reply or any
                    // other code shows the failure toast and keeps the screen open.
                    if (registerSuccessBean != null && registerSuccessBean.getBody().getCode() == 0) {
                        Toast.makeText(CompanyInfoErrorActivity.this, "企业信息纠错提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(CompanyInfoErrorActivity.this, "企业信息纠错提交失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The back button closes the screen; the finish button compares the form with the loaded
     * values and submits only the changed fields.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_buttonInfoError:
                finish();
                break;
            case R.id.button_finish:
                // Current text of all six fields, read once so every branch below compares the
                // same snapshot.
                String com_name = companyName.getText().toString(), com_person = companyPerson.getText().toString(), com_phone = companyPhone.getText().toString(),
                        com_email = companyEmail.getText().toString(), com_netAddress = companyNetAddress.getText().toString(), com_address = companyAddress.getText().toString();
                // Every field still matches its baseline, so nothing is sent.
                if (com_name.equals(companyNameText) && com_person.equals(companyPersonText) && com_phone.equals(companyPhoneText) && com_email.equals(companyEmailText)
                        && com_netAddress.equals(companyNetAddressText) && com_address.equals(companyAddressText)) {
                    Toast.makeText(this, "您没有修改任何内容", Toast.LENGTH_SHORT).show();
                } else if (!com_name.equals(companyNameText) && com_person.equals(companyPersonText) && com_phone.equals(companyPhoneText) && com_email.equals(companyEmailText)
                        && com_netAddress.equals(companyNetAddressText) && com_address.equals(companyAddressText)) {//1
                    // Only the name changed. A changed field left empty blocks submission; the
                    // paired equals/length test is just an emptiness check.
                    if (com_name.equals("") && com_name.length() == 0) {
                        Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: name "A" changed to "B" for id "7" gives
                        // "企业名称：A，企业ID：7。企业名称由A修改为B。".
                        error_content = "企业名称：" + companyNameText + "，企业ID：" + company_id + "。企业名称由" + companyNameText + "修改为" + com_name + "。";
                        if (NetWorkUtils.isNetworkConnected(this))
                            putWrondInfoData();
                        else
                            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else if (!com_name.equals(companyNameText) && !com_person.equals(companyPersonText) && com_phone.equals(companyPhoneText) && com_email.equals(companyEmailText)
                        && com_netAddress.equals(companyNetAddressText) && com_address.equals(companyAddressText)) {//2
                    // Name and contact changed, the rest unchanged; only these two are checked for
                    // emptiness and listed.
                    if ((com_name.equals("") && com_name.length() == 0) || (com_person.equals("") && com_person.length() == 0)) {
                        Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        error_content = "企业名称：" + companyNameText + "，企业ID：" + company_id + "。企业名称由" + companyNameText + "修改为" + com_name +
                                "，联系人由" + companyPersonText + "修改为" + com_person + "。";
                        if (NetWorkUtils.isNetworkConnected(this))
                            putWrondInfoData();
                        else
                            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else if (!com_name.equals(companyNameText) && !com_person.equals(companyPersonText) && !com_phone.equals(companyPhoneText) && com_email.equals(companyEmailText)
                        && com_netAddress.equals(companyNetAddressText) && com_address.equals(companyAddressText))//3
                {
                    // The first three fields changed; each branch down to the sixth adds the next
                    // field in form order.
                    if ((com_name.equals("") && com_name.length() == 0) || (com_person.equals("") && com_person.length() == 0) || (com_phone.equals("") && com_phone.length() == 0)) {
                        Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        error_content = "企业名称：" + companyNameText + "，企业ID：" + company_id + "。企业名称由" + companyNameText + "修改为" + com_name +
                                "，联系人由" + companyPersonText + "修改为" + com_person + "，联系电话由" + companyPhoneText + "修改为" + com_phone + "。";
                        if (NetWorkUtils.isNetworkConnected(this))
                            putWrondInfoData();
                        else
                            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else if (!com_name.equals(companyNameText) && !com_person.equals(companyPersonText) && !com_phone.equals(companyPhoneText) && !com_email.equals(companyEmailText)
                        && com_netAddress.equals(companyNetAddressText) && com_address.equals(companyAddressText))//4
                {
                    // Name, contact, phone and email changed; address and website kept.
                    if ((com_name.equals("") && com_name.length() == 0) || (com_person.equals("") && com_person.length() == 0) || (com_phone.equals("") && com_phone.length() == 0) || (com_email.equals("") && com_email.length() == 0)) {
                        Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        error_content = "企业名称：" + companyNameText + "，企业ID：" + company_id + "。企业名称由" + companyNameText + "修改为" + com_name +
                                "，联系人由" + companyPersonText + "修改为" + com_person + "，联系电话由" + companyPhoneText + "修改为" + com_phone + "，企业邮箱由" + companyEmailText + "修改为" + com_email + "。";
                        if (NetWorkUtils.isNetworkConnected(this))
                            putWrondInfoData();
                        else
                            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else if (!com_name.equals(companyNameText) && !com_person.equals(companyPersonText) && !com_phone.equals(companyPhoneText) && !com_email.equals(companyEmailText)
                        && !com_netAddress.equals(companyNetAddressText) && com_address.equals(companyAddressText))//5
                {
                    // All but the address changed.
                    if ((com_name.equals("") && com_name.length() == 0) || (com_person.equals("") && com_person.length() == 0) || (com_phone.equals("") && com_phone.length() == 0) || (com_email.equals("") && com_email.length() == 0) || (com_netAddress.equals("") && com_netAddress.length() == 0)) {
                        Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        error_content = "企业名称：" + companyNameText + "，企业ID：" + company_id + "。企业名称由" + companyNameText + "修改为" + com_name +
                                "，联系人由" + companyPersonText + "修改为" + com_person + "，联系电话由" + companyPhoneText + "修改为" + com_phone + "，企业邮箱由" + companyEmailText + "修改为" + com_email + "，企业官网由" + companyNetAddressText + "修改为" + com_netAddress + "。";
                        if (NetWorkUtils.isNetworkConnected(this))
                            putWrondInfoData();
                        else
                            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else if (!com_name.equals(companyNameText) && !com_person.equals(companyPersonText) && !com_phone.equals(companyPhoneText) && !com_email.equals(companyEmailText)
                        && !com_netAddress.equals(companyNetAddressText) && !com_address.equals(companyAddressText))//6,所有信息都有修改
                {
                    // Every field changed, so all six must be non-empty.
                    if ((com_name.equals("") && com_name.length() == 0) || (com_person.equals("") && com_person.length() == 0) || (com_phone.equals("") && com_phone.length() == 0) || (com_email.equals("") && com_email.length() == 0) || (com_netAddress.equals("") && com_netAddress.length() == 0) || (com_address.equals("") && com_address.length() == 0)) {
                        Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        error_content = "企业名称：" + companyNameText + "，企业ID：" + company_id + "。企业名称由" + companyNameText + "修改为" + com_name +
                                "，联系人由" + companyPersonText + "修改为" + com_person + "，联系电话由" + companyPhoneText + "修改为" + com_phone + "，企业邮箱由" + companyEmailText + "修改为" + com_email + "，企业官网由" + companyNetAddressText + "修改为" + com_netAddress + "，企业地址由" + companyAddressText + "修改为" + com_address + "。";
                        if (NetWorkUtils.isNetworkConnected(this))
                            putWrondInfoData();
                        else
                            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else {//其他修改组合：列出每一项有修改的内容
                    // Handles any change pattern the ordered branches above miss, for example a
                    // change to the phone alone or to the name and email. Each row holds a label,
                    // the loaded value and the current value.
                    String[][] fields = {{"企业名称", companyNameText, com_name}, {"联系人", companyPersonText, com_person}, {"联系电话", companyPhoneText, com_phone},
                            {"企业邮箱", companyEmailText, com_email}, {"企业官网", companyNetAddressText, com_netAddress}, {"企业地址", companyAddressText, com_address}};
                    String changes = "";
                    boolean emptied = false;
                    for (String[] field : fields) {
                        // Only changed rows contribute, joined with "，". Editing the name "A" to
                        // "B" and the email "C" to "D" gives "企业名称由A修改为B，企业邮箱由C修改为D".
                        if (!field[2].equals(field[1])) {
                            // Once any changed field is found empty, the flag stays set and the
                            // whole submission is refused.
                            emptied = emptied || field[2].length() == 0;
                            changes = changes + (changes.length() == 0 ? "" : "，") + field[0] + "由" + field[1] + "修改为" + field[2];
                        }
                    }
                    if (emptied) {
                        Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The same header as the ordered branches, followed by the joined change
                        // list and a closing "。".
                        error_content = "企业名称：" + companyNameText + "，企业ID：" + company_id + "。" + changes + "。";
                        if (NetWorkUtils.isNetworkConnected(this))
                            putWrondInfoData();
                        else
                            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
