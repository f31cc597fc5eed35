/*
 * Drives LoginActivity's password and SMS tabs against the stub backend. It covers input checks
 * that toast before any request, successful logins that store the member and finish, wrong
 * passwords or codes, the send button's countdown, and the logo area folding when the display
 * shrinks. smsView looks views up through the LoginSmsFragment because both tabs use ids such as
 * bt_login_submit. Replies arrive asynchronously, so tests wait on toasts or isFinishing with
 * waitFor.
 */
package com.dortetro.mobile.account;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.LoginActivity;
import com.dortetro.mobile.activity.common.fragment.LoginSmsFragment;
import com.dortetro.mobile.data.entity.Member;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity's two tabs: password and SMS login, and their checks. */
public class LoginTest extends ServerTestCase {

    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Searches the fragment manager's fragments, so it throws an AssertionError when no
     * LoginSmsFragment has been added.
     */
    private static View smsView(LoginActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginSmsFragment) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no SMS tab");
    }

    @Test
    public void passwordLoginStoresTheMemberAndCloses() {
        LoginActivity activity = start();
        type(activity, R.id.login_username, "13800000001");
        type(activity, R.id.login_pwd, "abc123");
        click(activity.findViewById(R.id.bt_login_submit));
        waitFor(activity::isFinishing);

        Member member = XueKeApplication.getCurrentUser();
        assertEquals("13800000001", member.getPhone());
        assertEquals(Long.valueOf(1), member.getUserId());
        // The stored token is the one a later start sends: the server knows it.
        assertEquals(1L, server.store().memberByToken(member.getToken()).getLongValue("id"));
    }

    @Test
    public void passwordChecksAndAWrongPassword() {
        LoginActivity activity = start();
        View submit = activity.findViewById(R.id.bt_login_submit);
        type(activity, R.id.login_username, "1380000");
        click(submit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_username, "13800000001");
        click(submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A seven-digit phone and then an empty password are both refused locally, so the server
        // has logged no request at all.
        assertTrue(server.requests().isEmpty());

        type(activity, R.id.login_pwd, "abc124");
        click(submit);
        // abc124 is one character off abc123, the password Hosts.login uses; the server's error
        // becomes the toast and no user is stored.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(XueKeApplication.getCurrentUser());
    }

    @Test
    public void smsLoginSendsACodeCountsDownAndLogsIn() {
        LoginActivity activity = start();
        ((TextView) smsView(activity, R.id.login_phone)).setText("13800000002");
        TextView send = (TextView) smsView(activity, R.id.send_code);
        click(send);
        // The latest dialog is the loading dialog the send opened; once it closes, the reply has
        // arrived and the countdown has begun.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closes on the reply
        idle(Duration.ofSeconds(1));
        // One second after the reply the button reads 120S and is not clickable; 120 more seconds
        // restore the original label and make it clickable again.
        assertEquals("120S", send.getText().toString());
        assertFalse(send.isClickable());
        idle(Duration.ofSeconds(120));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isClickable());

        ((TextView) smsView(activity, R.id.login_code)).setText(server.lastSmsCode("13800000002"));
        // The code typed just above is the one the stub server generated for this phone, so this
        // submit is a correct login.
        click(smsView(activity, R.id.bt_login_submit));
        waitFor(activity::isFinishing);
        assertEquals(Long.valueOf(2), XueKeApplication.getCurrentUser().getUserId());
    }

    @Test
    public void smsChecksAndAWrongCode() {
        LoginActivity activity = start();
        TextView phone = (TextView) smsView(activity, R.id.login_phone);
        View submit = smsView(activity, R.id.bt_login_submit);
        phone.setText("13800000002");
        click(submit);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000000");
        click(smsView(activity, R.id.send_code));
        // An unregistered phone gets an error toast and no countdown, so the send button stays
        // clickable.
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(smsView(activity, R.id.send_code).isClickable());

        phone.setText("13800000002");
        click(smsView(activity, R.id.send_code));
        waitFor(() -> server.lastSmsCode("13800000002") != null);
        ((TextView) smsView(activity, R.id.login_code)).setText("000000".equals(server.lastSmsCode("13800000002")) ? "000001" : "000000");
        // The code typed above is chosen to differ from the sent one: 000000, or 000001 when
        // 000000 was the sent code.
        click(submit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(XueKeApplication.getCurrentUser());
    }

    @Test
    public void theKeyboardFoldsTheLogoAreaAndBack() {
        LoginActivity activity = start();
        View top = activity.findViewById(R.id.login_top_ll);
        int height = top.getHeight();
        View root = top.getRootView();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // Shrinking the display by 400 px and dispatching a global layout stands for the keyboard
        // opening; after 500 ms the logo area has height 0 and alpha 0.
        display.setHeight(root.getHeight() - 400); // the keyboard covers 400 px of the window
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        idle(Duration.ofMillis(500));
        assertEquals(0, top.getHeight());
        assertEquals(0f, top.getAlpha(), 0f);

        // Restoring the display height brings back the height measured before the fold and full
        // opacity.
        display.setHeight(root.getHeight());
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        idle(Duration.ofMillis(500));
        assertEquals(height, top.getHeight());
        assertEquals(1f, top.getAlpha(), 0f);
    }

    @Test
    public void leavingDuringTheCountdownStopsIt() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((TextView) smsView(activity, R.id.login_phone)).setText("13800000002");
        TextView send = (TextView) smsView(activity, R.id.send_code);
        click(send);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        idle(Duration.ofSeconds(1));
        assertEquals("120S", send.getText().toString());

        // Back and destroy during the countdown must stop it: five idle seconds later the label
        // still reads 120S.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        idle(Duration.ofSeconds(5));
        assertEquals("120S", send.getText().toString());
    }
}
