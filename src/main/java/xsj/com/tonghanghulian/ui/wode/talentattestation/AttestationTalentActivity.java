/*
 * Lets the user pick one gallery photo and hands it on through the shared Bimp list. onCreate
 * opens the picker. onActivityResult copies the chosen image into the cache directory, decodes the
 * copy and, on success, makes it the list's only entry. The activity then finishes, so it shows no
 * screen of its own.
 */
package xsj.com.tonghanghulian.ui.wode.talentattestation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import xsj.com.tonghanghulian.utils.photouploadutils.Bimp;
import xsj.com.tonghanghulian.utils.photouploadutils.ImageItem;

/**
 * 选择认证照片: 从系统相册选一张图片, 复制到本地文件后作为唯一一张放入 Bimp.tempSelectBitmap,
 * 返回后认证界面在 onRestart 中显示并上传它
 */
public class AttestationTalentActivity extends Activity {
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity is being recreated after the picker was already
        // launched, and its result is still pending; launching again would stack a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Each pick writes a new cache file with a millisecond timestamp in its name, and the
            // bitmap is decoded from that copy rather than from the content URI.
            File file = new File(getCacheDir(), "attestation_" + System.currentTimeMillis() + ".png");
            Bitmap bitmap = copyPhoto(data.getData(), file) ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (bitmap != null) {
                // Clearing first keeps exactly one picture in the shared list, replacing any
                // earlier pick.
                Bimp.tempSelectBitmap.clear();
                Bimp.tempSelectBitmap.add(new ImageItem(file.getPath(), bitmap));
            } else {
                Toast.makeText(this, "图片读取失败,请重新选择", Toast.LENGTH_SHORT).show();
            }
        }
        // Reached for every result, including a cancelled pick, so the caller's screen returns in
        // each case.
        finish();
    }

    private boolean copyPhoto(Uri uri, File file) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. A null stream from
            // the resolver surfaces as a NullPointerException, which the catch turns into false.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
