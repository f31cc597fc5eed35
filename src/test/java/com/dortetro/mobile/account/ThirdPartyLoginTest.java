/*
 * Exercises WeChat and QQ sign-in from LoginActivity, and the phone binding that follows for an
 * unknown WeChat account. WeChat's reply comes by starting WXEntryActivity with a SendAuth.Resp.
 * The app then calls GET /v3/account/{code}/5, while QQ uses the openid and 6. A known account
 * logs in and finishes the login screen. An unknown one opens AccountBindActivity with the open id
 * and type, where a phone and SMS code bind the account and the profile form follows. The tests
 * check who is logged in through XueKeApplication.getCurrentUser() and the server store.
 */
package com.dortetro.mobile.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.WeChatApp;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.AccountBindActivity;
import com.dortetro.mobile.activity.LoginActivity;
import com.dortetro.mobile.activity.mine.MemberInfoActivity;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat and QQ sign-in from LoginActivity, and binding a phone to a new WeChat/QQ account. */
public class ThirdPartyLoginTest extends ServerTestCase {

    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** WeChat answers the auth request: it starts WXEntryActivity with a SendAuth.Resp. */
    private static WXEntryActivity weChatAnswers(int errCode, String code) {
        // In the WeChat SDK, errCode 0 means success and -2 means the user cancelled; code is the
        // auth code the app passes on to the server.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // WXEntryActivity handles the response as it is created and then finishes, which is what
        // callers check with isFinishing.
        return Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.callback(WXEntryActivity.class, resp)).setup().get();
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void weChatSignInOfABoundAccountLogsIn() {
        WeChatApp.install();
        LoginActivity activity = start();
        click(activity.findViewById(R.id.wechat_login));
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        assertTrue(weChatAnswers(0, "testcode1").isFinishing());
        waitFor(activity::isFinishing);
        // The auth code goes in the path, followed by 5, the same type the bind screen later
        // receives as TH_TYPE.
        assertTrue(server.requests().contains("GET /v3/account/testcode1/5"));
        Member member = XueKeApplication.getCurrentUser();
        assertEquals("13800000001", member.getPhone());
        assertEquals(Long.valueOf(1), member.getUserId());
        // Member 1 already has a division, so nothing else is started.
        assertNull(nextStarted(activity)); // it has a division: no profile form
    }

    @Test
    public void weChatCancelOnlyToasts() {
        LoginActivity activity = start();
        // WeChat is not installed here; the cancel reply alone toasts and sends no request.
        weChatAnswers(-2, null);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnboundAccountBindsAPhoneAndLogsIn() {
        LoginActivity login = start();
        weChatAnswers(0, "fresh");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountBindActivity.class.getName(), bind.getComponent().getClassName());
        // For the auth code "fresh", the bind screen receives the open id "wx_fresh" and type 5.
        assertEquals("wx_fresh", bind.getStringExtra(Constant.TH_OPEN_ID));
        assertEquals(5, bind.getIntExtra(Constant.TH_TYPE, 0));
        assertFalse(login.isFinishing());
        // No user is set until the binding succeeds.
        assertNull(XueKeApplication.getCurrentUser());

        AccountBindActivity activity = Robolectric.buildActivity(AccountBindActivity.class, bind).setup().get();
        // Bind checks the phone first, then the code, and sends nothing until both pass.
        click(activity.findViewById(R.id.bind_btn));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.phone, "13900000009");
        click(activity.findViewById(R.id.bind_btn));
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.send_code));
        waitFor(() -> server.lastSmsCode("13900000009") != null);
        type(activity, R.id.code, server.lastSmsCode("13900000009"));
        click(activity.findViewById(R.id.bind_btn));
        waitFor(activity::isFinishing);

        assertTrue(login.isFinishing()); // the LoginEvent closes the login screen below
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(0, info.getIntExtra("from", -1));
        Member member = XueKeApplication.getCurrentUser();
        assertEquals("13900000009", member.getPhone());
        assertEquals("wx_fresh", server.store().memberByPhone("13900000009").getString("wxOpenId"));
        // The local user id matches the server's member id for the same token.
        assertEquals(member.getUserId(), server.store().memberByToken(member.getToken()).getLong("id"));
    }

    @Test
    public void qqSignInLogsInAndAsksForTheProfile() {
        Hosts.installQQ();
        LoginActivity activity = start();
        click(activity.findViewById(R.id.qq_login));
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());

        // The extras mirror the QQ SDK's login result: ret 0 for success, the openid, the access
        // token, and expires_in as a string.
        Intent result = new Intent().putExtra("ret", 0).putExtra("openid", "QQOPENID000002")
                .putExtra("access_token", "qq-token").putExtra("expires_in", "7776000");
        // receiveResult hands the result to the login screen as the answer to the QQ request it
        // started.
        shadowOf(activity).receiveResult(qq, Activity.RESULT_OK, result);
        waitFor(activity::isFinishing);
        assertTrue(server.requests().contains("GET /v3/account/QQOPENID000002/6"));
        // The server's id (2), not the local row's (1): the share link carries it.
        assertEquals(Long.valueOf(2), XueKeApplication.getCurrentUser().getUserId());
        // This member has no division, so the profile form follows the login.
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), info.getComponent().getClassName());
    }
}
