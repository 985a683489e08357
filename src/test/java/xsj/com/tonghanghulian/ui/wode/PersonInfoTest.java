/*
 * Drives the profile screen of user 9002 through Robolectric. It checks the fields loaded from the
 * test server, then edits each of the seven fields through its own revise screen and checks the
 * toasts, the reopened profile and the stored record. A successful save finishes both the profile
 * and the revise screen and starts a new profile. So the shared profile field is replaced after
 * every edit, and later taps go to the fresh screen. Other tests cover an unknown user, newer
 * phone prefixes, and failed or malformed save replies.
 */
package xsj.com.tonghanghulian.ui.wode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.ui.wode.personinformation.PersonInfoActivity;
import xsj.com.tonghanghulian.ui.wode.personinformation.ReviseAddressActivity;
import xsj.com.tonghanghulian.ui.wode.personinformation.ReviseBirthdayActivity;
import xsj.com.tonghanghulian.ui.wode.personinformation.RevisePhoneActivity;
import xsj.com.tonghanghulian.ui.wode.personinformation.ReviseSelfIntroduceActivity;
import xsj.com.tonghanghulian.ui.wode.personinformation.ReviseSexActivity;
import xsj.com.tonghanghulian.ui.wode.personinformation.ReviserAgeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile and its seven edits. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest extends ScreenTest {
    /**
     * Current profile screen. openProfile must set it before the first revise, and revise swaps in
     * the reopened screen after each save.
     */
    private Activity profile;

    private Activity openProfile(Intent intent) {
        Activity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        // The name text fills only once the profile reply arrives, so waiting for it keeps later
        // text checks from reading an empty screen.
        waitFor(() -> text(activity, R.id.text_userName).length() > 0);
        return activity;
    }

    /** Taps the field's edit button, checks the empty field, saves the value and opens the new profile. */
    private void revise(int button, Class<? extends Activity> screen, int edit, int submit, String empty,
                        String bad, String badToast, String value, String done) {
        profile.findViewById(button).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The user id is fixed to 9002, so every caller must have logged in as that user.
        assertEquals("9002", intent.getStringExtra("user_id"));
        Activity revise = Robolectric.buildActivity(screen, intent).setup().get();
        EditText field = (EditText) revise.findViewById(edit);
        // Clearing first makes sure the submit sees an empty field, whatever the screen showed on
        // opening.
        field.setText("");
        revise.findViewById(submit).performClick();
        assertEquals(empty, lastToast());
        // bad is null for fields without a format check, and then badToast is ignored.
        if (bad != null) {
            field.setText(bad);
            revise.findViewById(submit).performClick();
            assertEquals(badToast, lastToast());
        }
        field.setText(value);
        revise.findViewById(submit).performClick();
        // The validation toasts above are read at once, but the success toast is waited for.
        waitForToast(done);
        // A save closes the old profile and the revise screen together. The reopen intent comes
        // from the revise screen.
        assertTrue(profile.isFinishing());
        assertTrue(revise.isFinishing());
        Intent reopen = shadowOf(revise).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), reopen.getComponent().getClassName());
        // Replacing profile here is what makes the next revise tap the new screen's button.
        profile = openProfile(reopen);
    }

    @Test
    public void showsTheProfileAndSavesEachEdit() {
        login("13800000002", "654321", "9002");
        profile = openProfile(new Intent());
        // The expected list puts each label before its value, after the title.
        assertEquals("[个人信息, 姓名, 李云, 电话, 13800000002, 性别, 女, 生日, 1994-08-20, 年龄, 32, 现居城市, 北京市顺义区, "
                + "所在企业, 北京蓝天航空器维修有限公司, 自我介绍, 航空器维修工程师]", texts(profile.getWindow().getDecorView()).toString());
        // Loading the profile also stores person id 5002 under person_id in the personId
        // preferences.
        assertEquals("5002", context().getSharedPreferences("personId", Context.MODE_PRIVATE).getString("person_id", ""));

        revise(R.id.button_reviseName, ReviseNameActivity.class, R.id.revise_userName, R.id.revise_button_userName,
                "输入姓名不能为空", null, null, "李云飞", "修改姓名成功");
        // Phone and sex are the two calls that pass a bad value: 1380000 has only seven digits,
        // and 未知 is neither 男 nor 女.
        revise(R.id.button_reviseTelphone, RevisePhoneActivity.class, R.id.revise_userPhone, R.id.revise_button_userPhone,
                "用户电话不能为空", "1380000", "请检查电话格式是否正确", "13912345678", "修改电话成功");
        revise(R.id.button_reviseSex, ReviseSexActivity.class, R.id.revise_userSex, R.id.revise_button_userSex,
                "用户性别不能为空", "未知", "请输入“男”或“女”", "男", "修改性别成功");
        revise(R.id.button_reviseBirthday, ReviseBirthdayActivity.class, R.id.revise_userBirthday, R.id.revise_button_userBirthday,
                "输入生日不能为空", null, null, "1993-02-14", "修改生日成功");
        revise(R.id.button_reviseAge, ReviserAgeActivity.class, R.id.revise_userAge, R.id.revise_button_userAge,
                "输入年龄不能为空", null, null, "33", "修改年龄成功");
        revise(R.id.button_reviseAddress, ReviseAddressActivity.class, R.id.revise_userAddress, R.id.revise_button_userAddress,
                "输入地址不能为空", null, null, "天津市滨海新区", "修改地址成功");
        revise(R.id.button_reviseIntroduce, ReviseSelfIntroduceActivity.class, R.id.revise_userSelfIntroduce,
                R.id.revise_button_userSelfIntroduce, "输入自我介绍不能为空", null, null, "直升机维修工程师", "修改自我介绍成功");

        // The company is the one field not edited, so it keeps its loaded value.
        assertEquals("[个人信息, 姓名, 李云飞, 电话, 13912345678, 性别, 男, 生日, 1993-02-14, 年龄, 33, 现居城市, 天津市滨海新区, "
                + "所在企业, 北京蓝天航空器维修有限公司, 自我介绍, 直升机维修工程师]", texts(profile.getWindow().getDecorView()).toString());
        // On the server, the saved 男 appears as SEX "1" rather than as the text.
        assertEquals("1", server.find("users", "users", "USER_ID", "9002").getAsJsonObject("person_detail").get("SEX").getAsString());
    }

    @Test
    public void anUnknownUserShowsTheErrorView() {
        login("13900000000", "000000", "9999");
        Activity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // The 9999 login has no profile on the server, so the screen shows the no-data layout in
        // place of the page layout.
        waitFor(() -> activity.findViewById(R.id.layout_nodatalistPager_personInfo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_personalInfoPager).getVisibility());
    }

    @Test
    public void aPhoneOfTheNewerRangesIsSaved() {
        login("13800000002", "654321", "9002");
        profile = openProfile(new Intent());
        // Numbers with the 147, 177 and 184 prefixes must pass the phone check and reach the
        // server unchanged.
        for (String phone : new String[]{"14712345678", "17712345678", "18412345678"}) {
            // Clearing toasts keeps the previous round's success toast from satisfying
            // waitForToast.
            ShadowToast.reset();
            revise(R.id.button_reviseTelphone, RevisePhoneActivity.class, R.id.revise_userPhone, R.id.revise_button_userPhone,
                    "用户电话不能为空", null, null, phone, "修改电话成功");
            assertEquals(phone, server.find("users", "users", "USER_ID", "9002").getAsJsonObject("person_detail").get("PHONE").getAsString());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedOrMalformedSaveSaysSoOnEachEdit() {
        login("13800000002", "654321", "9002");
        // Columns are the revise screen, text field, submit button, a valid value, and the label
        // that goes into the failure toast 修改<label>未成功.
        Object[][] edits = {{ReviseNameActivity.class, R.id.revise_userName, R.id.revise_button_userName, "李云飞", "姓名"},
                {RevisePhoneActivity.class, R.id.revise_userPhone, R.id.revise_button_userPhone, "13912345678", "电话"},
                {ReviseSexActivity.class, R.id.revise_userSex, R.id.revise_button_userSex, "男", "性别"},
                {ReviseBirthdayActivity.class, R.id.revise_userBirthday, R.id.revise_button_userBirthday, "1993-02-14", "生日"},
                {ReviserAgeActivity.class, R.id.revise_userAge, R.id.revise_button_userAge, "33", "年龄"},
                {ReviseAddressActivity.class, R.id.revise_userAddress, R.id.revise_button_userAddress, "天津市", "地址"},
                {ReviseSelfIntroduceActivity.class, R.id.revise_userSelfIntroduce, R.id.revise_button_userSelfIntroduce, "工程师", "自我介绍"}};
        // Round 0 runs with the server out of reach.
        unreachable();
        for (int round = 0; round < 3; round++) {
            for (Object[] edit : edits) {
                // Each screen is opened directly with the user id, not from the profile. This
                // unchecked cast is why the method suppresses warnings.
                Activity revise = Robolectric.buildActivity((Class<Activity>) edit[0], new Intent().putExtra("user_id", "9002")).setup().get();
                ((EditText) revise.findViewById((Integer) edit[1])).setText((String) edit[3]);
                revise.findViewById((Integer) edit[2]).performClick();
                // Every failure kind must end in the same toast for the field.
                waitFor(() -> ("修改" + edit[4] + "未成功").equals(lastToast()));
                // Reset so the next screen's toast check cannot match this one.
                ShadowToast.reset();
            }
            // then the server answers with an error page, then with a body that has no message
            System.setProperty("saas.server", server.url());
            // Each reply shape is set after the round before it, so round 1 gets the malformed
            // reply and round 2 the empty body.
            if (round == 0) {
                malformed("10120");
            } else {
                emptyBody("10120");
            }
        }
        // 14 is the 7 edits in each of rounds 1 and 2, all sent under method 10120. The round 0
        // attempts never reached the server.
        assertEquals(14, server.count("10120"));
    }
}
