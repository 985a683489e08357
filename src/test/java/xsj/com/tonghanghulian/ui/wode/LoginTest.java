package xsj.com.tonghanghulian.ui.wode;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.ui.wode.talentattestation.ResetPasswordInputPhoneActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab's login, auto-login, password reset and the no-network case. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ScreenTest {

    private static Intent started(Activity activity, Class<?> screen) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String user(String phone, String field) {
        return server.find("users", "users", "PHONE", phone).get(field).getAsString();
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() {
        Activity input = Robolectric.buildActivity(ResetPasswordInputPhoneActivity.class).setup().get();
        EditText phone = (EditText) input.findViewById(R.id.send_code_phone);
        input.findViewById(R.id.test_button_phone).performClick();
        assertEquals("请输入手机号", lastToast());
        phone.setText("12800000002");
        input.findViewById(R.id.test_button_phone).performClick();
        assertEquals("请检查手机号是否正确", lastToast());
        phone.setText("13800000002");
        input.findViewById(R.id.test_button_phone).performClick();
        Intent toCode = started(input, FindPassWordActivity.class);
        assertEquals("13800000002", toCode.getStringExtra("phoneNumber"));
        String code = user("13800000002", "SMS_CODE");

        Activity find = Robolectric.buildActivity(FindPassWordActivity.class, toCode).setup().get();
        assertEquals("138****0002", text(find, R.id.show_phoneNumber));
        ((EditText) find.findViewById(R.id.send_code)).setText(code.equals("000000") ? "111111" : "000000");
        find.findViewById(R.id.test_button).performClick();
        waitForToast("短信校验失败,请稍后再试");
        ((EditText) find.findViewById(R.id.send_code)).setText(code);
        find.findViewById(R.id.test_button).performClick();
        Intent toReset = started(find, ResetPassWordActivity.class);
        assertEquals("13800000002", toReset.getStringExtra("phoneNumber"));
        assertTrue(find.isFinishing());

        Activity reset = Robolectric.buildActivity(ResetPassWordActivity.class, toReset).setup().get();
        ((EditText) reset.findViewById(R.id.new_password)).setText("fly2024");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("fly2024");
        reset.findViewById(R.id.reset_button).performClick();
        waitForToast("密码修改成功,请重新登录");
        assertEquals("fly2024", user("13800000002", "PASSWORD"));
        assertTrue(reset.isFinishing());
        assertTrue(input.isFinishing());
    }
}
