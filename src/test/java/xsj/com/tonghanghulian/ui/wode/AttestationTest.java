/*
 * Exercises the talent and company certification screens. Each test logs in a stub user, opens a
 * picture screen, picks a photo through the picker activity and submits it. It then checks the
 * toasts, the object stored under the bucket path, the submitted fields and the stub user's status
 * fields. The PNG made in @Before is the photo every pick returns, so the stored bytes can be
 * compared with it. The static Bimp.tempSelectBitmap list carries the picked photo from the picker
 * to the screen. It is cleared before each test, and again inside a test wherever a later pick
 * must start from an empty list.
 */
package xsj.com.tonghanghulian.ui.wode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import com.google.gson.JsonObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.wode.companyattestation.CompanyPictureActivity;
import xsj.com.tonghanghulian.ui.wode.talentattestation.AttestationTalentActivity;
import xsj.com.tonghanghulian.ui.wode.talentattestation.TalentPictureActivity;
import xsj.com.tonghanghulian.utils.photouploadutils.Bimp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Talent and company certification: status, photo pick, upload to the OSS store, submission. */
@RunWith(RobolectricTestRunner.class)
public class AttestationTest extends ScreenTest {
    /**
     * PNG bytes of an 8x6 bitmap. The content resolver serves them as the picked image, and the
     * test compares them with what the store received.
     */
    private byte[] photo;

    @Before
    public void store() {
        // tempSelectBitmap is static, so a pick from an earlier test would otherwise still be in
        // it.
        Bimp.tempSelectBitmap.clear();
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        photo = out.toByteArray();
    }

    /** Taps the photo, picks one in the platform's picker and comes back to the screen. */
    private void pickPhoto(ActivityController<? extends Activity> screen, int image) {
        screen.get().findViewById(image).performClick();
        Intent toPicker = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(AttestationTalentActivity.class.getName(), toPicker.getComponent().getClassName());
        // The screen is paused and stopped while the picker runs, then restarted and resumed after
        // it, so the screen's own lifecycle handling is what shows the pick.
        screen.pause().stop();
        Activity picker = Robolectric.buildActivity(AttestationTalentActivity.class, toPicker).setup().get();
        // The picker launches the platform's image ACTION_PICK for a result during setup, and the
        // test answers that request.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
        Uri uri = Uri.parse("content://media/external/images/media/42");
        // Registers the PNG under a media URI, so the picker's content-resolver read returns
        // exactly these bytes.
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The picker finishes itself once it has handled the result.
        assertTrue(picker.isFinishing());
        screen.restart().resume();
    }

    private static void showsThePickedPhoto(Activity screen, int image) {
        // assertSame rather than equals: the ImageView must show the very Bitmap held by the first
        // tempSelectBitmap entry.
        assertSame(Bimp.tempSelectBitmap.get(0).getBitmap(), ((BitmapDrawable) ((ImageView) screen.findViewById(image)).getDrawable()).getBitmap());
    }

    /** The object named by the submitted img_url, as the store keeps it. */
    private byte[] submittedPhoto() {
        String url = server.lastCall("10065").get("img_url").getAsString();
        // The object name must be Android_ followed by 21 digits and .png. The URL itself is the
        // failure message.
        assertTrue(url, url.matches("http://pic-bucket\\.example/Android_\\d{21}\\.png"));
        // Looks the object up by the bucket and the URL's last path segment, so
        // .../Android_<digits>.png maps to the key /pic-bucket/Android_<digits>.png.
        return server.objects.get("/pic-bucket/" + url.substring(url.lastIndexOf('/') + 1));
    }

    private boolean certified() {
        // Defaults to true, so a missing key reads as certified. A false result therefore proves
        // that the screen wrote the preference.
        return context().getSharedPreferences("configRenZheng", Context.MODE_PRIVATE).getBoolean("renzheng_status", true);
    }

    @Test
    public void talentCertificationUploadsThePhotoAndStaysPendingUntilReviewed() {
        login("13800000003", "abc123", "9003");
        ActivityController<TalentPictureActivity> screen = Robolectric.buildActivity(TalentPictureActivity.class).setup();
        // A rejected review status leaves the user uncertified.
        waitForToast("认证状态：审核未通过");
        assertFalse(certified());
        screen.get().findViewById(R.id.tijiao_button_talent).performClick();
        // Submitting without a photo only shows the pick prompt toast.
        assertEquals("请选择一张图片上传！", lastToast());

        pickPhoto(screen, R.id.image_oneoneTwo);
        showsThePickedPhoto(screen.get(), R.id.image_oneoneTwo);
        screen.get().findViewById(R.id.tijiao_button_talent).performClick();
        waitForToast("人才信息提交成功,请等待审核通过");
        assertTrue(screen.get().isFinishing());
        // A successful submission finishes the screen and empties tempSelectBitmap.
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
        assertArrayEquals(photo, submittedPhoto());
        JsonObject user = server.find("users", "users", "USER_ID", "9003");
        assertEquals("0", user.get("TALENT_STATUS").getAsString());
        // Status 0 marks the record as pending, and the record keeps exactly the img_url that was
        // submitted.
        assertEquals(server.lastCall("10065").get("img_url"), user.get("TALENT_IMG_URL"));

        ActivityController<TalentPictureActivity> again = Robolectric.buildActivity(TalentPictureActivity.class).setup();
        waitForToast("认证状态：未审核");
        // The photo just put in the store shows again (Glide fades it in).
        waitFor(() -> ((ImageView) again.get().findViewById(R.id.image_oneoneTwo)).getDrawable() instanceof TransitionDrawable);
        pickPhoto(again, R.id.image_oneoneTwo);
        again.get().findViewById(R.id.tijiao_button_talent).performClick();
        // Submitting again while the status is 0 is refused with the already-submitted toast, and
        // the status stays 0.
        waitForToast("您已提交认证资料,请等待审核");
        assertEquals("0", user.get("TALENT_STATUS").getAsString());

        // Setting status 1 on the stub user stands for approval. tempSelectBitmap is cleared so
        // the new screen starts without a pick.
        user.addProperty("TALENT_STATUS", "1");
        Bimp.tempSelectBitmap.clear();
        Robolectric.buildActivity(TalentPictureActivity.class).setup();
        waitForToast("认证状态：已经审核通过");
        // An approved status writes the certified preference as true.
        assertTrue(certified());

        offline();
        ActivityController<TalentPictureActivity> offline = Robolectric.buildActivity(TalentPictureActivity.class).setup();
        assertEquals("网络连接异常", lastToast());
        pickPhoto(offline, R.id.image_oneoneTwo);
        // Clears the setup toast, so the next assertion sees only the toast from the submission.
        ShadowToast.reset();
        offline.get().findViewById(R.id.tijiao_button_talent).performClick();
        assertEquals("网络连接异常", lastToast());
    }

    @Test
    public void companyCertificationUploadsTheLicenceAndSubmitsOnce() {
        login("13800000001", "123456", "9001");
        ActivityController<CompanyPictureActivity> screen = Robolectric.buildActivity(CompanyPictureActivity.class).setup();
        screen.get().findViewById(R.id.tijiao_button_company).performClick();
        assertEquals("请选择一张图片上传！", lastToast());
        pickPhoto(screen, R.id.image_companyPicture);
        showsThePickedPhoto(screen.get(), R.id.image_companyPicture);
        screen.get().findViewById(R.id.tijiao_button_company).performClick();
        waitForToast("企业信息提交成功,请等待审核通过");
        assertTrue(screen.get().isFinishing());
        assertArrayEquals(photo, submittedPhoto());
        JsonObject user = server.find("users", "users", "USER_ID", "9001");
        // check_type 1 marks a company submission. Afterwards COMPANY_STATUS reads 0 and
        // TALENT_STATUS reads 1.
        assertEquals("1", server.lastCall("10065").get("check_type").getAsString());
        assertEquals("0/1", user.get("COMPANY_STATUS").getAsString() + "/" + user.get("TALENT_STATUS").getAsString());

        ActivityController<CompanyPictureActivity> again = Robolectric.buildActivity(CompanyPictureActivity.class).setup();
        waitForToast("认证状态：未审核");
        pickPhoto(again, R.id.image_companyPicture);
        again.get().findViewById(R.id.tijiao_button_company).performClick();
        // Like the talent screen, the company screen refuses a second submission while the status
        // is pending.
        waitForToast("您已提交认证资料,请等待审核");
    }

    @Test
    public void aMalformedStatusIsTakenAsNoneAndAFailedUploadIsNotSubmitted() {
        login("13800000003", "abc123", "9003");
        // The preference is set to true first, so seeing it turn false proves that a malformed
        // status reply is read as not certified.
        UserInfo.saveRenZhengStatus(context(), true);
        malformed("10064");
        ActivityController<TalentPictureActivity> talent = Robolectric.buildActivity(TalentPictureActivity.class).setup();
        waitFor(() -> !certified());

        // the picked photo's file is gone before the submission
        pickPhoto(talent, R.id.image_oneoneTwo);
        // Deleting the file behind the pick makes the upload fail before any submission.
        new File(Bimp.tempSelectBitmap.get(0).getImagePath()).delete();
        talent.get().findViewById(R.id.tijiao_button_talent).performClick();
        waitForToast("人才信息提交未成功");
        ActivityController<CompanyPictureActivity> company = Robolectric.buildActivity(CompanyPictureActivity.class).setup();
        company.get().findViewById(R.id.tijiao_button_company).performClick();
        waitForToast("企业信息提交未成功");
        // Neither the failed talent upload nor the company attempt without a pick reached the
        // submission request.
        assertEquals(0, server.count("10065"));

        // a submission whose reply has no message
        emptyBody("10065");
        // Drops the deleted pick, so the next pick becomes entry 0.
        Bimp.tempSelectBitmap.clear();
        pickPhoto(talent, R.id.image_oneoneTwo);
        ShadowToast.reset();
        talent.get().findViewById(R.id.tijiao_button_talent).performClick();
        // An empty reply body counts as a failed submission.
        waitForToast("人才信息提交未成功");
    }
}
