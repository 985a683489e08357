/*
 * Tests the mine tab and the login and password-reset screens against the stub server's user
 * records. openTab() hosts the tab alone in a plain FragmentActivity, and once logged in the main
 * activity hosts it. started() waits for the next launched activity and removes it from the queue,
 * so successive calls check launches in order. The tests cover the logged-out guard on every
 * entry, login validation and success, the kept login that runs when the tab opens, logout, the
 * three-step reset flow, offline use, failed or malformed replies, and a late login reply after
 * the host is destroyed. State carries between steps through UserInfo.LOGINSTATUS, the config and
 * configRenZheng preferences, and CloseActivityMap.
 */
package xsj.com.tonghanghulian.ui.wode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.CloseActivityMap;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.main.IMainActivity;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.SearchAircraftType;
import xsj.com.tonghanghulian.ui.shouye.searchairport.SearchAirportActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchCompanyActivity;
import xsj.com.tonghanghulian.ui.shouye.searchtalents.SearchTalentsActivity;
import xsj.com.tonghanghulian.ui.wode.companyattestation.CompanyPictureActivity;
import xsj.com.tonghanghulian.ui.wode.mydemand.MyDemandActivity;
import xsj.com.tonghanghulian.ui.wode.myfollowed.MyFollowedActivity;
import xsj.com.tonghanghulian.ui.wode.orderdetails.OrderListActivity;
import xsj.com.tonghanghulian.ui.wode.personinformation.PersonInfoActivity;
import xsj.com.tonghanghulian.ui.wode.personinformation.ReviseAddressActivity;
import xsj.com.tonghanghulian.ui.wode.talentattestation.ResetPasswordInputPhoneActivity;
import xsj.com.tonghanghulian.ui.wode.talentattestation.TalentPictureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab: login, auto-login, logout, its entries, the password reset and no network. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ScreenTest {
    /**
     * The main activity's class name as it appears in launch intents, for use with started().
     */
    private static final String MAIN = "xsj.com.tonghanghulian.ui.main.IMainActivity";

    private static Intent started(Activity activity, String screen) {
        // Waits with peek so the intent stays queued, then takes it with get so the next call sees
        // the following launch.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen, intent.getComponent().getClassName());
        return intent;
    }

    /** The tab as the main screen holds it. */
    private static View openTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentWoDe tab = new FragmentWoDe();
        // commitNow attaches the fragment synchronously, so its view exists when it is returned.
        // The host is reached later only through the view's context.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    private static String nickName(View tab) {
        return ((TextView) tab.findViewById(R.id.text_nickName)).getText().toString();
    }

    private static Activity logIn(Intent intent, String phone, String password) {
        // Each call builds a new login activity from the given intent. The typed fields are
        // validated only on click.
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    private String user(String phone, String field) {
        return server.find("users", "users", "PHONE", phone).get(field).getAsString();
    }

    @Test
    public void logInFromTheTabOpenItsEntriesAndLogOut() {
        View tab = openTab();
        Activity host = (Activity) tab.getContext();
        assertEquals("点击登录", nickName(tab));
        assertEquals(View.GONE, tab.findViewById(R.id.backButton_fragment_login).getVisibility());
        int[] entries = {R.id.air_type, R.id.company, R.id.talent, R.id.airport, R.id.layout_personalInfo,
                R.id.myFollowedRelativeLayout, R.id.talent_attestation, R.id.layout_companyAttestation,
                R.id.my_needs_layout, R.id.my_order, R.id.backButton_fragment_login};
        // While logged out, every entry, the logout button included, only shows the not-logged-in
        // toast. None of them starts an activity.
        for (int entry : entries) {
            ShadowToast.reset();
            tab.findViewById(entry).performClick();
            assertEquals("您还未登录", lastToast());
        }
        assertNull(shadowOf(host).getNextStartedActivity());

        tab.findViewById(R.id.relativeLayout_login).performClick();
        Intent toLogin = started(host, LoginActivity.class.getName());
        // The tab registers its host under loginMain, and the successful login later finishes that
        // host, as host.isFinishing() shows below.
        assertSame(host, CloseActivityMap.activityMap.get("loginMain"));
        // Validation runs in order: an empty phone first, then an empty password, with no reply
        // awaited. A wrong password needs the server's refusal, so the test waits for that toast.
        logIn(toLogin, "", "");
        assertEquals("请输入手机号", lastToast());
        logIn(toLogin, "13800000001", "");
        assertEquals("请输入密码", lastToast());
        logIn(toLogin, "13800000001", "654321");
        waitForToast("手机号或密码错误");
        assertFalse(UserInfo.LOGINSTATUS);
        Activity login = logIn(toLogin, "13800000001", "123456");
        // The main intent carries the user id under use_id and the nickname under niceName.
        Intent main = started(login, MAIN);
        assertEquals("9001", main.getStringExtra("use_id"));
        assertEquals("张飞行", main.getStringExtra("niceName"));
        assertTrue(host.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(UserInfo.LOGINSTATUS);
        SharedPreferences config = context().getSharedPreferences("config", Context.MODE_PRIVATE);
        // A successful login saves the phone, the password and the user id in the config
        // preferences.
        assertEquals("13800000001/123456/9001", config.getString("username", "") + "/"
                + config.getString("password", "") + "/" + config.getString("user_id", ""));

        // the main screen opens on the tab; the home tab then saves that user 9001 is a certified talent
        locateDevice();
        IMainActivity mainHost = Robolectric.buildActivity(IMainActivity.class, main).setup().get();
        View loggedIn = mainHost.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getView();
        waitFor(() -> nickName(loggedIn).equals("张飞行"));
        mainHost.findViewById(R.id.radio_FirstPager).performClick();
        // The default here is false, so the wait ends only once the home tab has written true.
        waitFor(() -> context().getSharedPreferences("configRenZheng", Context.MODE_PRIVATE).getBoolean("renzheng_status", false));
        mainHost.findViewById(R.id.radio_WoDe).performClick();
        assertEquals(View.VISIBLE, loggedIn.findViewById(R.id.backButton_fragment_login).getVisibility());
        loggedIn.findViewById(R.id.relativeLayout_login).performClick();
        // Tapping login while already logged in only shows a toast.
        assertEquals("您已经登录，不能重复登录", lastToast());
        Object[][] opens = {{R.id.air_type, SearchAircraftType.class}, {R.id.company, SearchCompanyActivity.class},
                {R.id.talent, SearchTalentsActivity.class}, {R.id.airport, SearchAirportActivity.class},
                {R.id.layout_personalInfo, PersonInfoActivity.class}, {R.id.myFollowedRelativeLayout, MyFollowedActivity.class},
                {R.id.talent_attestation, TalentPictureActivity.class}, {R.id.layout_companyAttestation, CompanyPictureActivity.class},
                {R.id.my_needs_layout, MyDemandActivity.class}, {R.id.my_order, OrderListActivity.class}};
        for (Object[] open : opens) {
            loggedIn.findViewById((Integer) open[0]).performClick();
            Intent intent = started(mainHost, ((Class<?>) open[1]).getName());
            // Of these screens, only the follows and demands screens are checked for the user id
            // extra.
            if (open[1] == MyFollowedActivity.class || open[1] == MyDemandActivity.class) {
                assertEquals("9001", intent.getStringExtra("user_id"));
            }
        }

        // Logout resets the tab's name and button and clears LOGINSTATUS. It also removes the
        // saved username, which then reads as the null default.
        loggedIn.findViewById(R.id.backButton_fragment_login).performClick();
        assertEquals("退出登录成功", lastToast());
        assertEquals("点击登录", nickName(loggedIn));
        assertEquals(View.GONE, loggedIn.findViewById(R.id.backButton_fragment_login).getVisibility());
        assertFalse(UserInfo.LOGINSTATUS);
        assertNull(config.getString("username", null));
    }

    @Test
    public void aKeptLoginLogsInWhenTheTabOpens() {
        // Stores kept credentials before the tab opens, so opening the tab starts a login on its
        // own.
        login("13800000002", "654321", "9002");
        // Marks the user as not certified, so the personal info entry is refused below.
        UserInfo.saveRenZhengStatus(context(), false);
        View tab = openTab();
        // follows and demands open with the kept user before the login reply has arrived
        tab.findViewById(R.id.myFollowedRelativeLayout).performClick();
        assertEquals("9002", started((Activity) tab.getContext(), MyFollowedActivity.class.getName()).getStringExtra("user_id"));
        tab.findViewById(R.id.my_needs_layout).performClick();
        assertEquals("9002", started((Activity) tab.getContext(), MyDemandActivity.class.getName()).getStringExtra("user_id"));
        // The nickname appears only once the kept login's reply has arrived.
        waitFor(() -> nickName(tab).equals("李云"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.backButton_fragment_login).getVisibility());
        tab.findViewById(R.id.layout_personalInfo).performClick();
        assertEquals("您还未通过人才认证", lastToast());

        // the password kept no longer matches the server's
        server.find("users", "users", "USER_ID", "9002").addProperty("PASSWORD", "changed");
        // A fresh tab retries the kept login, is refused, and stays logged out.
        View refused = openTab();
        waitForToast("登录失败,请稍后重试");
        assertFalse(UserInfo.LOGINSTATUS);
        assertEquals("点击登录", nickName(refused));
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        Intent toInput = started(login, ResetPasswordInputPhoneActivity.class.getName());
        Activity input = Robolectric.buildActivity(ResetPasswordInputPhoneActivity.class, toInput).setup().get();
        EditText phone = (EditText) input.findViewById(R.id.send_code_phone);
        // An empty phone is refused first. 12800000002 then fails the number check, while
        // 13800000002 passes.
        input.findViewById(R.id.test_button_phone).performClick();
        assertEquals("请输入手机号", lastToast());
        phone.setText("12800000002");
        input.findViewById(R.id.test_button_phone).performClick();
        assertEquals("请检查手机号是否正确", lastToast());
        phone.setText("13800000002");
        input.findViewById(R.id.test_button_phone).performClick();
        Intent toCode = started(input, FindPassWordActivity.class.getName());
        assertEquals("13800000002", toCode.getStringExtra("phoneNumber"));
        // The code the stub stored on the user record.
        String code = user("13800000002", "SMS_CODE");

        Activity find = Robolectric.buildActivity(FindPassWordActivity.class, toCode).setup().get();
        // The number is shown masked, keeping the first three and last four digits with four
        // asterisks between them.
        assertEquals("138****0002", text(find, R.id.show_phoneNumber));
        ((EditText) find.findViewById(R.id.send_code)).setText(code.equals("000000") ? "111111" : "000000");
        find.findViewById(R.id.test_button).performClick();
        waitForToast("短信校验失败,请稍后再试");
        ((EditText) find.findViewById(R.id.send_code)).setText(code);
        find.findViewById(R.id.test_button).performClick();
        Intent toReset = started(find, ResetPassWordActivity.class.getName());
        assertEquals("13800000002", toReset.getStringExtra("phoneNumber"));
        // The code screen finishes itself once the code is accepted and the reset screen has
        // started.
        assertTrue(find.isFinishing());

        Activity reset = Robolectric.buildActivity(ResetPassWordActivity.class, toReset).setup().get();
        ((EditText) reset.findViewById(R.id.new_password)).setText("fly2024");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("fly2025");
        reset.findViewById(R.id.reset_button).performClick();
        // A confirmation that differs from the new password is refused before any request.
        assertEquals("两次输入的密码不一致", lastToast());
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("fly2024");
        reset.findViewById(R.id.reset_button).performClick();
        waitForToast("密码修改成功,请重新登录");
        assertEquals("fly2024", user("13800000002", "PASSWORD"));
        assertTrue(reset.isFinishing());
        // A successful reset finishes both the reset screen and the phone-input screen, and the
        // stub record now holds the new password.
        assertTrue(input.isFinishing());

        // The old password is now refused, and the new one logs in as user 9002.
        logIn(new Intent(), "13800000002", "654321");
        waitForToast("手机号或密码错误");
        assertEquals("9002", started(logIn(new Intent(), "13800000002", "fly2024"), MAIN).getStringExtra("use_id"));
    }

    @Test
    public void withoutNetworkEachScreenSaysSo() {
        login("13800000001", "123456", "9001");
        // Offline, each screen shows the network error toast instead of sending. The empty call
        // list at the end confirms that no request went out.
        offline();
        openTab();
        assertEquals("网络连接异常", lastToast());
        logIn(new Intent(), "13800000001", "123456");
        assertEquals("网络连接异常", lastToast());
        Robolectric.buildActivity(PersonInfoActivity.class).setup();
        assertEquals("网络连接异常", lastToast());
        Activity revise = Robolectric.buildActivity(ReviseAddressActivity.class,
                new Intent().putExtra("user_id", "9001").putExtra("user_params", "西安")).setup().get();
        revise.findViewById(R.id.revise_button_userAddress).performClick();
        assertEquals("网络连接异常", lastToast());
        Activity input = Robolectric.buildActivity(ResetPasswordInputPhoneActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.send_code_phone)).setText("13800000001");
        input.findViewById(R.id.test_button_phone).performClick();
        assertEquals("网络连接异常", lastToast());
        assertTrue(server.calls.isEmpty());
    }

    @Test
    public void aNumberOfTheNewerRangesGetsItsResetCode() {
        JsonObject user = server.find("users", "users", "USER_ID", "9002");
        Activity input = Robolectric.buildActivity(ResetPasswordInputPhoneActivity.class).setup().get();
        // Sets the stub user's PHONE to each number before the request, so every number in the
        // list has a matching user. Each one passes the check and reaches the code screen.
        for (String phone : new String[]{"14700000002", "17700000002", "18100000002", "18400000002"}) {
            user.addProperty("PHONE", phone);
            ((EditText) input.findViewById(R.id.send_code_phone)).setText(phone);
            input.findViewById(R.id.test_button_phone).performClick();
            assertEquals(phone, started(input, FindPassWordActivity.class.getName()).getStringExtra("phoneNumber"));
        }
    }

    @Test
    public void aFailedOrMalformedReplyShowsEachScreensFailure() {
        login("13800000002", "654321", "9002");
        unreachable();
        // Round 0 runs with the server unreachable. Round 1 runs with the address restored but
        // both replies malformed. Each screen must show the same failure toast in both rounds.
        for (int round = 0; round < 2; round++) {
            ShadowToast.reset();
            openTab();
            waitForToast("登录失败,请稍后重试");
            Activity input = Robolectric.buildActivity(ResetPasswordInputPhoneActivity.class).setup().get();
            ((EditText) input.findViewById(R.id.send_code_phone)).setText("13800000002");
            input.findViewById(R.id.test_button_phone).performClick();
            waitForToast("验证码发送失败，请稍后重试");
            Activity find = Robolectric.buildActivity(FindPassWordActivity.class, new Intent().putExtra("phoneNumber", "13800000002")).setup().get();
            ((EditText) find.findViewById(R.id.send_code)).setText("123456");
            find.findViewById(R.id.test_button).performClick();
            waitForToast("短信校验失败,请稍后再试");
            // then the server answers with an error page
            System.setProperty("saas.server", server.url());
            malformed("10046");
            malformed("10043");
        }
        assertEquals(2, server.count("10043"));
    }

    @Test
    public void aLoginReplyAfterTheMainScreenClosedIsDropped() {
        login("13800000002", "654321", "9002");
        server.find("users", "users", "USER_ID", "9002").addProperty("PASSWORD", "changed");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentWoDe()).commitNow();
        // The host is destroyed before the refused login reply arrives. After the request is
        // counted, a two-second wall-clock wait gives the reply time to land, and no failure toast
        // may appear.
        host.pause().stop().destroy();
        waitFor(() -> server.count("10046") == 1);
        long replied = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > replied);
        assertFalse(ShadowToast.showedToast("登录失败,请稍后重试"));
    }
}
