/*
 * Lets the user pick one image from the media store, copies it into the app cache, previews it,
 * and uploads that copy through the OSS client built in onCreate. onClick opens the picker, and
 * onActivityResult sets imagePath through copyToCache. The upload button then calls upLoadPhoto,
 * which starts the put and waits for it on a worker thread. handler reports the outcome on the
 * main thread and closes the screen on success. imagePath is the state that gates the upload.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.aliyunuploadphoto.PutObjectSamples;

/**
 * 上传图片: the user picks a picture of a company, airport or aircraft type (String extras
 * "link_id" and "link_type": "0" aircraft type, "1" airport, "2" company) and uploads it to the
 * OSS store as the object "photo/{link_type}/{link_id}/Android_{time}.png" of bucket
 * UserInfo.TESTBUCKET; its address is "http://pic-bucket.example/" + that key. No backend method
 * is told: the users' album of an item is the objects under that item's prefix.
 */
public class UpLoadPhotoActivity extends Activity implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    private String link_id, link_type;
    /**
     * Null until a pick has been copied, and the upload is refused while it is null. A later pick
     * whose copy fails sets it back to null.
     */
    private String imagePath; //选中的图片在本机的路径
    private ImageView photoImage;
    private OSS oss;

    /**
     * Messages come from upLoadPhoto's worker. what 1 means success and closes the screen; what 2
     * means failure and keeps the screen open so the user can retry.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(UpLoadPhotoActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 2:
                    Toast.makeText(UpLoadPhotoActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_uploadphoto);

        link_id = getIntent().getStringExtra("link_id");
        link_type = getIntent().getStringExtra("link_type");

        // The client is built once per activity, with 15-second connect and socket timeouts and at
        // most 2 error retries, and every upload from this screen reuses it.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(UserInfo.ACCESSKEYID, UserInfo.ACCESSKEYSECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(getApplicationContext(), UserInfo.ENDPOINT, credentialProvider, conf);

        photoImage = (ImageView) findViewById(R.id.image_upLoadPhoto);
        ImageButton backButton = (ImageButton) findViewById(R.id.back_buttonUpLoadPhoto);
        Button chooseButton = (Button) findViewById(R.id.button_choosePhoto);
        Button upLoadButton = (Button) findViewById(R.id.button_upLoadPhoto);
        photoImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        chooseButton.setOnClickListener(this);
        upLoadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_buttonUpLoadPhoto:
                finish();
                break;
            // Tapping the preview and tapping the choose button both open the system picker over
            // external images; the choice returns to onActivityResult.
            case R.id.image_upLoadPhoto:
            case R.id.button_choosePhoto:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pick, REQUEST_PICK_PHOTO);
                break;
            case R.id.button_upLoadPhoto:
                // The missing-picture check comes before the network check, so no upload starts
                // without a local file.
                if (imagePath == null) {
                    Toast.makeText(this, "请选择一张图片上传！", Toast.LENGTH_SHORT).show();
                } else if (NetWorkUtils.isNetworkConnected(this)) {
                    upLoadPhoto();
                } else {
                    Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the previous selection as it was.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // copyToCache returns null on failure, which clears the selection, so the upload
            // button asks for a picture again.
            imagePath = copyToCache(data.getData());
            if (imagePath != null) {
                photoImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }
        }
    }

    /** Copies the picked picture into a local file, since the upload reads a local path. */
    private String copyToCache(Uri uri) {
        // Every pick overwrites this same cache file, so only the latest picture is kept and
        // uploaded.
        File file = new File(getCacheDir(), "upload_photo");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream. Try-with-resources
            // closes both streams even when an error occurs.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(this, "无法读取该图片", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private void upLoadPhoto() {
        // With link_type "1" and link_id "42", the key reads "photo/1/42/Android_<timestamp><four
        // digits>.png".
        String objectKey = "photo/" + link_type + "/" + link_id + "/" + getPhotoFileName();
        // task.getResult blocks the calling thread until the put completes and throws if it
        // failed, so the wait happens on a new thread rather than on the main thread.
        final OSSAsyncTask<PutObjectResult> task =
                new PutObjectSamples(oss, UserInfo.TESTBUCKET, objectKey, imagePath).asyncPutObjectFromLocalFile();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int what;
                try {
                    task.getResult();
                    what = 1;
                } catch (Exception e) {
                    what = 2;
                }
                // Only the what code goes back to the main thread; the put result itself is not
                // used.
                handler.sendEmptyMessage(what);
            }
        }).start();
    }

    private static String getPhotoFileName() {
        // A millisecond timestamp in the default locale. Together with the random suffix, it makes
        // it unlikely that two uploads for the same item share a key.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        // Math.random() lies in [0,1), so (r*9+1)*1000 lies in [1000,10000) and truncates to
        // 1000–9999, always four digits. For example, r = 0.5 gives 5.5*1000 = 5500.
        int numberFour = (int) ((Math.random() * 9 + 1) * 1000);
        return "Android_" + dateFormat.format(new Date()) + numberFour + ".png";
    }
}
