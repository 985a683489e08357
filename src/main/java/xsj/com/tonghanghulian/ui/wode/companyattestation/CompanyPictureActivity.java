/*
 * Shows and submits a company certification photo. On create and on each restart it either shows
 * the first bitmap in the static Bimp.tempSelectBitmap list or, when that list is empty and the
 * network is up, asks the server for the current review state with 10064. Tapping the image opens
 * AttestationTalentActivity; tapping submit starts an OSS upload of the chosen file, and a worker
 * thread waits for that upload before posting 10065 with the uploaded picture's address. Both
 * replies are parsed with Gson on the worker thread and handed to a main-thread Handler as message
 * 1 (status) or 2 (submit result). The selected-bitmap list is cleared after a successful submit
 * and on back.
 */
package xsj.com.tonghanghulian.ui.wode.companyattestation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.ui.wode.bean.TalentCheckStatusBean;
import xsj.com.tonghanghulian.ui.wode.talentattestation.AttestationTalentActivity;
import xsj.com.tonghanghulian.ui.wode.talentattestation.TalentPictureActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.utils.aliyunuploadphoto.PutObjectSamples;
import xsj.com.tonghanghulian.utils.photouploadutils.Bimp;

/**
 * 企业认证: 与人才认证相同, 上传一张营业执照照片后提交(check_type 为 "1"), 并显示审核状态
 */
public class CompanyPictureActivity extends Activity implements View.OnClickListener {
    private ImageView imageView;
    private TextView tijiao;
    /**
     * Read once in onCreate from the "config" preferences. It is an empty string when no user_id
     * is stored, and it is sent as is with both requests.
     */
    private String user_id;
    private String check_type = "1";
    private OSS oss;
    /**
     * Set by the submit tap just before request("10065"). The worker thread blocks on its
     * getResult, so the submission waits for the upload, and a ClientException or ServiceException
     * becomes message 2 with no object.
     */
    private OSSAsyncTask<PutObjectResult> uploadTask;
    /**
     * Created on the main thread with the default constructor, so it is bound to that thread's
     * looper and handleMessage runs there while the worker thread only posts to it. what 1 carries
     * a TalentCheckStatusBean; what 2 carries a PersonalInfoReviseBean or nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    TalentCheckStatusBean checkStatusBean = (TalentCheckStatusBean) msg.obj;
                    String checkStatus = checkStatusBean.getBody().getCheck().getSTATUS();
                    // A STATUS other than "0", "1" or "2" shows no toast, but the picture below is
                    // still updated.
                    if (checkStatus.equals("0")) {
                        Toast.makeText(CompanyPictureActivity.this, "认证状态：未审核", Toast.LENGTH_SHORT).show();
                    } else if (checkStatus.equals("1")) {
                        Toast.makeText(CompanyPictureActivity.this, "认证状态：已经审核通过", Toast.LENGTH_SHORT).show();
                    } else if (checkStatus.equals("2")) {
                        Toast.makeText(CompanyPictureActivity.this, "认证状态：审核未通过", Toast.LENGTH_SHORT).show();
                    }
                    String checkPhotoUrl = checkStatusBean.getBody().getCheck().getIMG_URL();
                    // A null or empty IMG_URL shows the default image instead of asking Glide to
                    // load nothing. The same default is the placeholder while a URL loads.
                    if (checkPhotoUrl != null && checkPhotoUrl.length() > 0) {
                        Glide.with(CompanyPictureActivity.this).load(checkPhotoUrl).placeholder(R.mipmap.image_default).into(imageView);
                    } else {
                        imageView.setImageResource(R.mipmap.image_default);
                    }
                }
                break;
                case 2: {
                    PersonalInfoReviseBean reviseBean = (PersonalInfoReviseBean) msg.obj;
                    // reviseBean is null when the upload failed (empty message 2) or when Gson
                    // produced no object. Both cases fall to the last branch, as does any code
                    // other than 0 (success) or 8 (already submitted).
                    if (reviseBean != null && reviseBean.getBody().getCode() == 0) {
                        Toast.makeText(CompanyPictureActivity.this, "企业信息提交成功,请等待审核通过", Toast.LENGTH_SHORT).show();
                        // Clearing the selection before finish keeps the next visit from showing
                        // this photo instead of the server state.
                        Bimp.tempSelectBitmap.clear();
                        finish();
                    } else if (reviseBean != null && reviseBean.getBody().getCode() == 8) {
                        Toast.makeText(CompanyPictureActivity.this, "您已提交认证资料,请等待审核", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CompanyPictureActivity.this, "企业信息提交未成功", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_companyrenzheng);
        user_id = getSharedPreferences("config", MODE_PRIVATE).getString("user_id", "");
        ClientConfiguration conf = new ClientConfiguration();
        // Both connect and socket timeouts are 15 * 1000 = 15000 ms.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        oss = new OSSClient(getApplicationContext(), UserInfo.ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(UserInfo.ACCESSKEYID, UserInfo.ACCESSKEYSECRET), conf);
        imageView = (ImageView) findViewById(R.id.image_companyPicture);
        tijiao = (TextView) findViewById(R.id.tijiao_button_company);
        imageView.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        // Runs after the views are bound, since showPhotoOrStatus writes into imageView.
        showPhotoOrStatus();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the picture when the activity comes back from another screen, such as the one
        // the image tap opens, so a newly selected bitmap appears.
        showPhotoOrStatus();
    }

    /** 已选的照片, 否则服务器上的认证状态和照片 */
    private void showPhotoOrStatus() {
        // A selected bitmap wins over the server state: while one is picked, no 10064 request is
        // sent.
        if (Bimp.tempSelectBitmap.size() > 0) {
            imageView.setImageBitmap(Bimp.tempSelectBitmap.get(0).getBitmap());
        } else if (NetWorkUtils.isNetworkConnected(this)) {
            request("10064", null);
        } else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_companyPicture:
                startActivity(new Intent(this, AttestationTalentActivity.class));
                break;
            case R.id.tijiao_button_company:
                // Submitting needs a picked photo; only the first entry of the list is uploaded.
                if (Bimp.tempSelectBitmap.size() == 0) {
                    Toast.makeText(this, "请选择一张图片上传！", Toast.LENGTH_SHORT).show();
                } else if (NetWorkUtils.isNetworkConnected(this)) {
                    // The same object key names the OSS upload and builds the img_url sent with
                    // 10065, so the server gets the address of the file being uploaded.
                    String uploadObject = TalentPictureActivity.getPhotoFileName();
                    // uploadTask must be assigned before request("10065") runs, because that
                    // request's worker thread waits on uploadTask.getResult().
                    uploadTask = new PutObjectSamples(oss, UserInfo.TESTBUCKET, uploadObject,
                            Bimp.tempSelectBitmap.get(0).getImagePath()).asyncPutObjectFromLocalFile();
                    request("10065", "http://pic-bucket.example/" + uploadObject);
                } else {
                    Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Drops the pending selection so that leaving without submitting does not carry the photo
        // into the next visit.
        Bimp.tempSelectBitmap.clear();
        super.onBackPressed();
    }

    /** 10064 查询认证状态, 或 10065 在图片上传成功后提交认证 (上传失败时提示提交未成功) */
    private void request(final String methodId, String img_url) {
        Md5Sign getParam = new Md5Sign();
        JSONObject bodyParam = getParam.getBodyParams();
        // Body fields go into the JSONObject from getBodyParams. The parameter map is taken only
        // after all of them are set and before the thread starts.
        getParam.setMethodId(methodId);
        try {
            bodyParam.put("user_id", user_id);
            bodyParam.put("check_type", check_type);
            // img_url is sent only for 10065; the status query passes null.
            if (img_url != null) {
                bodyParam.put("img_url", img_url);
            }
            final Map<String, String> paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // For 10065 the thread blocks here until the upload ends. On failure, message
                    // 2 goes out with no object and no submission is posted.
                    if (methodId.equals("10065")) {
                        try {
                            uploadTask.getResult();
                        } catch (ClientException | ServiceException e) {
                            handler.sendEmptyMessage(2);
                            return;
                        }
                    }
                    // A blocking network call, which is why it runs on this thread and not on the
                    // main thread.
                    String data = OkHttpClientUtils.postKeyValuePair(CompanyPictureActivity.this,
                            "https://api.example:9393/saas_api/api/common", paramMap, null);
                    Message message = handler.obtainMessage();
                    // Example: a 10065 reply always becomes what 2. A 10064 reply of 179
                    // characters or fewer leaves what at 0 from obtainMessage; handleMessage has
                    // no case for 0, so nothing changes on screen.
                    if (methodId.equals("10065")) {
                        message.what = 2;
                        message.obj = new Gson().fromJson(data, PersonalInfoReviseBean.class);
                    } else if (data.length() >= 180) {
                        message.what = 1;
                        message.obj = new Gson().fromJson(data, TalentCheckStatusBean.class);
                    }
                    handler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            // A JSONException while filling the body only prints its trace. No thread starts and
            // the user sees no message.
            e.printStackTrace();
        }
    }
}
