/*
 * Covers sign-up and password reset, which both need an SMS code from the test server before the
 * account call. sendCode taps the send button and waits until the server has issued a code for
 * that phone, which the test then types back. Registration with a referral code leads to the
 * profile form with from = 0 and records the referrer on the server. Invalid input is rejected by
 * local checks in a fixed order before any request is sent. The reset test proves the new password
 * works by logging in with it. The last test checks that the reset screen's countdown stops
 * changing once the screen is destroyed.
 */
package com.dortetro.mobile.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.ForgetPwdActivity;
import com.dortetro.mobile.activity.LoginActivity;
import com.dortetro.mobile.activity.RegisterActivity;
import com.dortetro.mobile.activity.WebViewActivity;
import com.dortetro.mobile.activity.mine.MemberInfoActivity;
import com.dortetro.mobile.data.entity.Member;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RegisterActivity and ForgetPwdActivity: an SMS code, then the account call. */
public class RegisterTest extends ServerTestCase {

    /**
     * Returns only once server.lastSmsCode(phone) is non-null, so callers can read the code
     * straight away.
     */
    private void sendCode(Activity activity, String phone) {
        click(activity.findViewById(R.id.send_code));
        waitFor(() -> server.lastSmsCode(phone) != null);
    }

    @Test
    public void registerWithAReferralThenFillTheProfile() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.phone, "13900000001");
        sendCode(activity, "13900000001");
        type(activity, R.id.pwd, "abc456");
        type(activity, R.id.code, server.lastSmsCode("13900000001"));
        // With this refer code, the server stores referrerId 1 on the new member.
        type(activity, R.id.referral_code, "QS000001");
        ((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
        click(activity.findViewById(R.id.register_btn));
        waitFor(activity::isFinishing);

        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(0, info.getIntExtra("from", -1));
        Member member = XueKeApplication.getCurrentUser();
        assertEquals("13900000001", member.getPhone());
        assertEquals(1, server.store().memberByToken(member.getToken()).getIntValue("referrerId"));
    }

    @Test
    public void registerChecksEachInputInTurn() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View register = activity.findViewById(R.id.register_btn);
        // Each row gives phone, password, SMS code and the expected toast. Each row fills one more
        // field than the last, so each toast shows the earlier checks passed. "abcdef" fails
        // because it has no digit. The last row leaves the box unticked yet gets the phone
        // message, so the phone check runs before the agreement check.
        String[][] steps = {
                {"13900000001", "", "", "请输入密码"},
                {"13900000001", "abcdef", "", "密码至少包含英数字，长度6-16"},
                {"13900000001", "abc456", "", "请输入短信验证码"},
                {"13900000001", "abc456", "123456", "请先阅读并同意用户协议及隐私政策"},
                {"1390000", "abc456", "123456", "请输入正确的手机号码"}};
        for (String[] step : steps) {
            type(activity, R.id.phone, step[0]);
            type(activity, R.id.pwd, step[1]);
            type(activity, R.id.code, step[2]);
            click(register);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the steps reached the server; every rejection happened on the device.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.phone, "13800000001");
        click(activity.findViewById(R.id.send_code));
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastSmsCode("13800000001"));
        // After the refusal, the send button stays clickable for another try.
        assertTrue(activity.findViewById(R.id.send_code).isClickable());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(activity.findViewById(R.id.user_agreement));
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), user.getComponent().getClassName());
        // The user agreement link passes its page URL in an extra; for the privacy link only the
        // title extra is checked.
        assertEquals("https://www.app-site.example/static/html/user_clause.html", user.getStringExtra("web_view_url"));
        click(activity.findViewById(R.id.privacy_agreement));
        assertEquals("隐私协议", shadowOf(activity).getNextStartedActivity().getStringExtra("web_view_title"));
    }

    @Test
    public void resetThePasswordThenLogInWithIt() {
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(activity, R.id.phone, "13800000003");
        sendCode(activity, "13800000003");
        type(activity, R.id.new_pwd, "new123");
        click(activity.findViewById(R.id.forget_btn));
        // Without the SMS code, the code toast shows before any reset request.
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.sms_code, server.lastSmsCode("13800000003"));
        click(activity.findViewById(R.id.forget_btn));
        waitFor(activity::isFinishing);
        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // A fresh LoginActivity signs in with the new password, and the current user's phone
        // confirms it is the reset account.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, "13800000003");
        type(login, R.id.login_pwd, "new123");
        click(login.findViewById(R.id.bt_login_submit));
        waitFor(login::isFinishing);
        assertEquals("13800000003", XueKeApplication.getCurrentUser().getPhone());
    }

    @Test
    public void leavingTheResetScreenStopsItsCountdown() {
        ActivityController<ForgetPwdActivity> controller = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        ForgetPwdActivity activity = controller.get();
        TextView send = activity.findViewById(R.id.send_code);
        type(activity, R.id.phone, "13800000003");
        sendCode(activity, "13800000003");
        // Waits until the latest dialog, shown during the code request, is no longer showing, so
        // the countdown is timed from a settled screen.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // One second of looper time after the send leaves the button reading "120S".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("120S", send.getText().toString());

        activity.onBackPressed();
        // Back, then pause, stop and destroy, take the screen through teardown. Five more seconds
        // of looper time must leave the label at "120S", so no countdown tick touches the view
        // after destroy.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("120S", send.getText().toString());
    }
}
