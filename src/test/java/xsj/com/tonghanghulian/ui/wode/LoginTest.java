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

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.CloseActivityMap;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.wode.personinformation.PersonInfoActivity;
import xsj.com.tonghanghulian.ui.wode.personinformation.ReviseAddressActivity;
import xsj.com.tonghanghulian.ui.wode.talentattestation.ResetPasswordInputPhoneActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab: login, auto-login, logout, its entries, the password reset and no network. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ScreenTest {
    private static final String MAIN = "xsj.com.tonghanghulian.ui.main.IMainActivity";

    private static Intent started(Activity activity, String screen) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen, intent.getComponent().getClassName());
        return intent;
    }

    private static Activity logIn(Intent intent, String phone, String password) {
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
    public void forgotPasswordSetsANewOneThatLogsIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        Intent toInput = started(login, ResetPasswordInputPhoneActivity.class.getName());
        Activity input = Robolectric.buildActivity(ResetPasswordInputPhoneActivity.class, toInput).setup().get();
        EditText phone = (EditText) input.findViewById(R.id.send_code_phone);
        input.findViewById(R.id.test_button_phone).performClick();
        assertEquals("请输入手机号", lastToast());
        phone.setText("12800000002");
        input.findViewById(R.id.test_button_phone).performClick();
        assertEquals("请检查手机号是否正确", lastToast());
        phone.setText("13800000002");
        input.findViewById(R.id.test_button_phone).performClick();
        Intent toCode = started(input, FindPassWordActivity.class.getName());
        assertEquals("13800000002", toCode.getStringExtra("phoneNumber"));
        String code = user("13800000002", "SMS_CODE");

        Activity find = Robolectric.buildActivity(FindPassWordActivity.class, toCode).setup().get();
        assertEquals("138****0002", text(find, R.id.show_phoneNumber));
        ((EditText) find.findViewById(R.id.send_code)).setText(code.equals("000000") ? "111111" : "000000");
        find.findViewById(R.id.test_button).performClick();
        waitForToast("短信校验失败,请稍后再试");
        ((EditText) find.findViewById(R.id.send_code)).setText(code);
        find.findViewById(R.id.test_button).performClick();
        Intent toReset = started(find, ResetPassWordActivity.class.getName());
        assertEquals("13800000002", toReset.getStringExtra("phoneNumber"));
        assertTrue(find.isFinishing());

        Activity reset = Robolectric.buildActivity(ResetPassWordActivity.class, toReset).setup().get();
        ((EditText) reset.findViewById(R.id.new_password)).setText("fly2024");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("fly2025");
        reset.findViewById(R.id.reset_button).performClick();
        assertEquals("两次输入的密码不一致", lastToast());
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("fly2024");
        reset.findViewById(R.id.reset_button).performClick();
        waitForToast("密码修改成功,请重新登录");
        assertEquals("fly2024", user("13800000002", "PASSWORD"));
        assertTrue(reset.isFinishing());
        assertTrue(input.isFinishing());

        logIn(new Intent(), "13800000002", "654321");
        waitForToast("手机号或密码错误");
        assertEquals("9002", started(logIn(new Intent(), "13800000002", "fly2024"), MAIN).getStringExtra("use_id"));
    }

    @Test
    public void withoutNetworkEachScreenSaysSo() {
        login("13800000001", "123456", "9001");
        offline();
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
}
