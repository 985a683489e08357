/*
 * Lets the user submit a talent-certification photo and shows the current review status. The
 * chosen image lives in the shared static list Bimp.tempSelectBitmap. When that list is empty on
 * create or restart, the screen asks the server for the stored status and photo; otherwise it
 * shows the first selected bitmap. Submitting starts an asynchronous upload to the object-storage
 * bucket, and a worker thread waits for it before posting the submission with the image URL. Every
 * reply returns through one Handler keyed by what: 2 is the submission result, 3 the status with a
 * toast and a saved flag, 4 no usable status, and 5 a photo-only refresh.
 */
package xsj.com.tonghanghulian.ui.wode.talentattestation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.CloseActivityMap;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.ui.wode.bean.TalentCheckStatusBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.utils.aliyunuploadphoto.PutObjectSamples;
import xsj.com.tonghanghulian.utils.photouploadutils.Bimp;
import xsj.com.tonghanghulian.utils.photouploadutils.PublicWay;

public class TalentPictureActivity extends Activity implements View.OnClickListener {

    private ImageView imageView;
    public static Bitmap bimap;
    private TextView tijiao;
    private String user_id;
    private String img_url;
    /**
     * Sent unchanged as check_type in both the submit request and the status requests.
     */
    private String check_type="0";
    private PersonalInfoReviseBean personalInfoReviseBean;
    private TalentCheckStatusBean talentCheckStatusBean;
    /**
     * Holds the reply of getTalentCheckStatus2, separate from the bean that the full status path
     * fills.
     */
    private TalentCheckStatusBean talentCheckStatusBean2;
    private Md5Sign getParam;
    private Map<String, String> paramMap;
    private JSONObject bodyParam;
    private String uploadObject;                //上传的图片名字
    private String imagePath;
    private OSS oss;
    /**
     * Replaced on each submit tap and read by the submit worker thread, which blocks on its
     * result.
     */
    private OSSAsyncTask<PutObjectResult> uploadTask;
    private static final String endpoint = UserInfo.ENDPOINT;
    private static final String accessKeyId = UserInfo.ACCESSKEYID;
    private static final String accessKeySecret = UserInfo.ACCESSKEYSECRET;
    private static final String testBucket = UserInfo.TESTBUCKET;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    personalInfoReviseBean = (PersonalInfoReviseBean) msg.obj;
                    // Message 2 arrives with a null obj when the upload failed, because that path
                    // uses sendEmptyMessage. A null bean therefore covers both a failed upload and
                    // a reply that did not parse.
                    if (personalInfoReviseBean == null || personalInfoReviseBean.getBody() == null) {
                        Toast.makeText(TalentPictureActivity.this, "人才信息提交未成功", Toast.LENGTH_SHORT).show();
                    } else if ("请求成功".equals(personalInfoReviseBean.getBody().getMsg())) {
                        Toast.makeText(TalentPictureActivity.this, "人才信息提交成功,请等待审核通过", Toast.LENGTH_SHORT).show();
                        Bimp.tempSelectBitmap.clear();
                        finish();
                    } else if (personalInfoReviseBean.getBody().getCode()==8){
                        Toast.makeText(TalentPictureActivity.this, "您已提交认证资料,请等待审核", Toast.LENGTH_SHORT).show();
                        if (NetWorkUtils.isNetworkConnected(TalentPictureActivity.this)) {
                            getTalentCheckStatus2();
                        } else {
                            Toast.makeText(TalentPictureActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(TalentPictureActivity.this, "人才信息提交未成功", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
                case 3: {
                    talentCheckStatusBean = (TalentCheckStatusBean) msg.obj;
                    // Status 0 (pending) and 2 (rejected) save false, and 1 (approved) saves true
                    // and sets the static UserInfo flag. Any other value shows no toast and saves
                    // nothing, and no branch here resets the static flag to false.
                    String checkStatus = talentCheckStatusBean.getBody().getCheck().getSTATUS();
                    if (checkStatus.equals("0")) {
                        Toast.makeText(TalentPictureActivity.this, "认证状态：未审核", Toast.LENGTH_SHORT).show();
                        UserInfo.saveRenZhengStatus(TalentPictureActivity.this, false);
                    } else if (checkStatus.equals("1")) {
                        Toast.makeText(TalentPictureActivity.this, "认证状态：已经审核通过", Toast.LENGTH_SHORT).show();
                        UserInfo.saveRenZhengStatus(TalentPictureActivity.this, true);
                        UserInfo.TALENTIDENTIFICATIONSTATUS=true;
                    } else if (checkStatus.equals("2")) {
                        Toast.makeText(TalentPictureActivity.this, "认证状态：审核未通过", Toast.LENGTH_SHORT).show();
                        UserInfo.saveRenZhengStatus(TalentPictureActivity.this, false);
                    }
                    String checkPhotoUrl = talentCheckStatusBean.getBody().getCheck().getIMG_URL();
                    // A missing or empty IMG_URL shows the default image; otherwise Glide loads
                    // the URL and shows the default as a placeholder while it loads.
                    if (checkPhotoUrl != null && checkPhotoUrl.length() > 0) {
                        Glide.with(TalentPictureActivity.this).load(checkPhotoUrl).placeholder(R.mipmap.image_default).into(imageView);
                    } else {
                        imageView.setImageResource(R.mipmap.image_default);
                    }
                }
                break;
                // Message 4 means the status reply was short or did not parse, and is saved as not
                // certified.
                case 4:UserInfo.saveRenZhengStatus(TalentPictureActivity.this, false);
                    break;
                // Message 5 only refreshes the photo: it shows no status toast and saves no flag.
                case 5: {
                    talentCheckStatusBean2 = (TalentCheckStatusBean) msg.obj;
                    String checkPhotoUrl = talentCheckStatusBean2.getBody().getCheck().getIMG_URL();
                    if (checkPhotoUrl != null && checkPhotoUrl.length() > 0) {
                        Glide.with(TalentPictureActivity.this).load(checkPhotoUrl).placeholder(R.mipmap.image_default).into(imageView);
                    } else {
                        imageView.setImageResource(R.mipmap.image_default);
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
        setContentView(R.layout.activity_rencairenzhengone);
        initView();
        // With nothing selected, the stored status and photo come from the server; otherwise the
        // first picked bitmap is shown and no request is made.
        if (Bimp.tempSelectBitmap.size()==0){
            if (NetWorkUtils.isNetworkConnected(TalentPictureActivity.this)) {
                getTalentCheckStatus();
            } else {
                Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        }else
        imageView.setImageBitmap(Bimp.tempSelectBitmap.get(0).getBitmap());
    }

    public void initView() {
        // user_id defaults to an empty string when the config preferences lack it, and an empty id
        // is simply left out of every request body.
        user_id=getSharedPreferences("config",MODE_PRIVATE).getString("user_id","");
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        OSSLog.enableLog();
        // The storage client is built once per activity and reused by every submit tap.
        oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
        tijiao=(TextView)findViewById(R.id.tijiao_button_talent);
        bimap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_addpic_unfocused);
        imageView=(ImageView)findViewById(R.id.image_oneoneTwo);
        imageView.setOnClickListener(this);
        tijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_oneoneTwo:
                Intent intent = new Intent(TalentPictureActivity.this, AttestationTalentActivity.class);
                startActivity(intent);
                // The activity is stored in the shared static map under the key
                // TalentPictureActivity after the picker is started.
                CloseActivityMap.activityMap.put("TalentPictureActivity",this);
                break;
            case R.id.tijiao_button_talent:
                if (Bimp.tempSelectBitmap.size() ==0){
                    Toast.makeText(TalentPictureActivity.this, "请选择一张图片上传！", Toast.LENGTH_SHORT).show();
                }else {
                    // Only the first selected image is uploaded, even if the list holds more.
                    imagePath = Bimp.tempSelectBitmap.get(0).getImagePath();
                    uploadObject = getPhotoFileName();
                    // img_url is built from the same object name given to the upload, so the
                    // submitted URL names the object before the upload has finished.
                    img_url = "http://pic-bucket.example/"+uploadObject;
                    if (NetWorkUtils.isNetworkConnected(TalentPictureActivity.this)) {
                        PutObjectSamples sample = new PutObjectSamples(oss, testBucket, uploadObject, imagePath);
                        // asyncPutObjectFromLocalFile returns at once, and the submit thread waits
                        // on uploadTask. The upload must therefore start before
                        // submitTalentInformation runs, or the thread would read a stale or null
                        // task.
                        uploadTask = sample.asyncPutObjectFromLocalFile();
                        submitTalentInformation();
                    } else {
                        Toast.makeText(TalentPictureActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    /**
     * Builds 'Android_' plus the 17-digit yyyyMMddHHmmssSSS timestamp, a 4-digit random number and
     * '.png'. Math.random() in [0,1) gives (r*9+1)*1000 in [1000,10000), so the cast yields 1000
     * to 9999; for example r = 0.5 gives 5500. The log and the return format the same Date with
     * the same number, so they match.
     */
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        int numberFour = (int) ((Math.random() * 9 + 1) * 1000);
        Log.i("tag77", "Android_" + dateFormat.format(date) + numberFour + ".png");
        return "Android_" + dateFormat.format(date) + numberFour + ".png";
    }
    /**
     * The body carries user_id and img_url only when they are non-empty, plus check_type. The
     * signed map is read after all puts so that it includes them.
     */
    public void submitTalentInformation() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10065");

        try {
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            if (img_url != null && img_url.length() > 0) {
                bodyParam.put("img_url", img_url);
            }
            bodyParam.put("check_type", check_type);

            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocks this worker until the upload ends, so the submission is posted
                        // only after a successful upload.
                        uploadTask.getResult();//图片上传成功后再提交
                    } catch (ClientException | ServiceException e) {
                        handler.sendEmptyMessage(2);//上传失败: 提交未成功
                        return;
                    }
                    String data = OkHttpClientUtils.postKeyValuePair(TalentPictureActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    personalInfoReviseBean = OkHttpClientUtils.parseReply(data, PersonalInfoReviseBean.class);
                    Message mMessage = handler.obtainMessage();
                    mMessage.what = 2;
                    mMessage.obj = personalInfoReviseBean;
                    handler.sendMessage(mMessage);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Status query. A reply under 180 characters is treated as holding no status and sent as
     * message 4 without parsing; for example a 150-character reply gives 4, while a 300-character
     * one is parsed. A Gson parse failure also sends 4, and a good parse sends message 3 with the
     * bean.
     */
    public void getTalentCheckStatus() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10064");

        try {
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            bodyParam.put("check_type", check_type);
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String data = OkHttpClientUtils.postKeyValuePair(TalentPictureActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    if (data.length()<180){
                        Message mMessage = handler.obtainMessage();
                        mMessage.what = 4;
                        handler.sendMessage(mMessage);
                    }else {
                        try {
                            talentCheckStatusBean = new Gson().fromJson(data, TalentCheckStatusBean.class);
                        } catch (JsonSyntaxException e) {
                            handler.sendEmptyMessage(4);
                            return;
                        }
                        Message mMessage = handler.obtainMessage();
                        mMessage.what = 3;
                        mMessage.obj = talentCheckStatusBean;
                        handler.sendMessage(mMessage);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the same request as getTalentCheckStatus, but short or unparsable replies are dropped
     * without any message. A parsed reply goes out as message 5, which only updates the photo.
     */
    public void getTalentCheckStatus2() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10064");
        try {
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            bodyParam.put("check_type", check_type);
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String data = OkHttpClientUtils.postKeyValuePair(TalentPictureActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                    if (data.length()>=180){
                        try {
                            talentCheckStatusBean2 = new Gson().fromJson(data, TalentCheckStatusBean.class);
                        } catch (JsonSyntaxException e) {
                            return;
                        }
                        Message mMessage = handler.obtainMessage();
                        mMessage.what = 5;
                        mMessage.obj = talentCheckStatusBean2;
                        handler.sendMessage(mMessage);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Back finishes every non-null activity in PublicWay.activityList, clears the shared selection
     * and closes this screen. The method returns true for every key code, so no key press reaches
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (int i = 0; i < PublicWay.activityList.size(); i++) {
                if (null != PublicWay.activityList.get(i)) {
                    PublicWay.activityList.get(i).finish();
                }
            }
            Bimp.tempSelectBitmap.clear();
            this.finish();
        }
        return true;
    }

    @Override
    protected void onRestart() {
        // Repeats the onCreate check, so returning from the picker shows the new selection, or
        // asks for the status again when nothing is selected.
        if (Bimp.tempSelectBitmap.size() == 0) {
            if (NetWorkUtils.isNetworkConnected(TalentPictureActivity.this)) {
                getTalentCheckStatus();
            } else {
                Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        } else
            imageView.setImageBitmap(Bimp.tempSelectBitmap.get(0).getBitmap());
        super.onRestart();
    }
}
