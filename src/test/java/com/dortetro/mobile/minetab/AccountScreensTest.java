/*
 * Drives the account screens reached from the Mine tab and Settings under Robolectric against the
 * test server. Each test checks both what the user sees and what the server recorded or stored.
 * Most tests log a member in, build the activity with setup(), type into and click its views, then
 * wait on a visible outcome such as the screen finishing or a toast. They wait because the
 * requests complete asynchronously. Validation tests also assert, through sent, that no request
 * left the app. The password test replays the login request through the Retrofit service to prove
 * which password the server accepts afterwards.
 */
package com.dortetro.mobile.minetab;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.XueKeApplication;
import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.api.ApiRetrofit;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.vo.LoginVO;
import com.dortetro.mobile.utils.Md5Utils;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.mine.MemberPaperActivity;
import com.dortetro.mobile.activity.mine.MemberSubjectActivity;
import com.dortetro.mobile.activity.mine.MineFragment;
import com.dortetro.mobile.activity.mine.MineMessageActivity;
import com.dortetro.mobile.activity.mine.UpdateNameActivity;
import com.dortetro.mobile.activity.mine.UpdatePhoneActivity;
import com.dortetro.mobile.activity.mine.UpdatePwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import stubs.server.Store;

import static com.dortetro.mobile.minetab.MineTabSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the Mine tab and Settings open: nickname, password, my papers, and the shells. */
public class AccountScreensTest extends ServerTestCase {

    /**
     * True when the server's request log holds an entry equal to this method-and-path string. The
     * validation tests use it to prove a client-side check stopped the call before it was sent.
     */
    private boolean sent(String request) {
        return server.requests().contains(request);
    }

    @Test
    public void renameUpdatesTheStoredMemberAndTheHeader() {
        logIn(server, 1);
        // MainActivity is built before the rename so its Mine tab already exists. The header below
        // must then update in place, without the activity being rebuilt.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpdateNameActivity activity = Robolectric.buildActivity(UpdateNameActivity.class).setup().get();
        // The hint shows the logged-in member's current name, which proves the screen reads the
        // session user.
        assertEquals("张同学", ((EditText) activity.findViewById(R.id.update_name_edit_text)).getHint().toString());
        type(activity, R.id.update_name_edit_text, "新名字");
        click(activity.findViewById(R.id.update_name_button));
        // The rename request is asynchronous, and the screen finishing signals that the server
        // answered. The checks below depend on running after that point.
        waitFor(activity::isFinishing);

        // The new name must reach three places: the in-memory session user, the member row in the
        // server store, and the header view of the already-open Mine tab.
        assertEquals("新名字", XueKeApplication.getCurrentUser().getName());
        assertEquals("新名字", server.store().member(1).getString("name"));
        TextView header = tab(main, MineFragment.class).getView().findViewById(R.id.user_name);
        assertEquals("新名字", header.getText().toString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameMustBeGivenAndAtMostTenCharacters() {
        logIn(server, 1);
        UpdateNameActivity activity = Robolectric.buildActivity(UpdateNameActivity.class).setup().get();
        click(activity.findViewById(R.id.update_name_button));
        assertEquals("您还没有输入昵称", ShadowToast.getTextOfLatestToast());
        // Eleven characters, one over the limit, so the length check fires rather than the
        // empty-name check.
        type(activity, R.id.update_name_edit_text, "一二三四五六七八九十十");
        click(activity.findViewById(R.id.update_name_button));
        assertEquals("昵称在10字以内", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt may reach the server or close the screen.
        assertFalse(sent("POST /v3/member/updateName"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Fills the old password and both new password fields, then submits. It returns the activity
     * so callers can wait for it to finish. The client-side checks run on the click itself, so
     * their toast can be read straight after this returns.
     */
    private UpdatePwdActivity changePassword(String old, String new1, String new2) {
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(activity, R.id.old_pwd_text, old);
        type(activity, R.id.new_pwd_text1, new1);
        type(activity, R.id.new_pwd_text2, new2);
        click(activity.findViewById(R.id.update_pwd_button));
        return activity;
    }

    @Test
    public void newPasswordThenLogsIn() {
        logIn(server, 1);
        UpdatePwdActivity activity = changePassword("abc123", "newpass1", "newpass1");
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // the request the login screen sends
        assertEquals(200, login("newpass1").getCode().intValue());
        // After the change, the old password must stop working. Any code other than 200 counts as
        // a refusal.
        assertNotEquals(200, login("abc123").getCode().intValue());
    }

    /**
     * Builds the login body the same way the login screen does: the phone number and the MD5 of
     * the password, serialized to JSON with fastjson. It then blocks on the observable's first
     * emission so the test reads the server's answer directly.
     */
    private static BaseResult login(String password) {
        String body = JSON.toJSONString(new LoginVO("13800000001", Md5Utils.encode(password)));
        return ApiRetrofit.getInstance().getApiService().doLogin(ApiUtil.getRequestBody(body)).toBlocking().first();
    }

    @Test
    public void passwordChecksStopTheRequest() {
        logIn(server, 1);
        // Each call builds a fresh screen. The cases are an old password of three characters, a
        // new password of three characters, and two new passwords that differ. Each case passes
        // the earlier checks, so each toast comes from a different rule.
        changePassword("abc", "newpass1", "newpass1");
        assertEquals("旧密码的长度在6-20之间", ShadowToast.getTextOfLatestToast());
        changePassword("abc123", "new", "new");
        assertEquals("新密码的长度在6-20之间", ShadowToast.getTextOfLatestToast());
        changePassword("abc123", "newpass1", "newpass2");
        assertEquals("两次新密码输入的不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("POST /v3/member/updatePwd"));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        logIn(server, 1);
        UpdatePwdActivity activity = changePassword("wrong123", "newpass1", "newpass1");
        // A wrong old password passes the client checks and is refused by the server. The test
        // waits for that toast because the screen never finishes. The stored hash must still match
        // the original password.
        waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(server.store().checkPassword(server.store().member(1), Store.md5("abc123")));
    }

    @Test
    public void myPapersListOwnedPackagesAndOpenThem() {
        logIn(server, 1);
        MemberSubjectActivity activity = Robolectric.buildActivity(MemberSubjectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.cc_product);
        // The package list loads asynchronously. Waiting for one child row covers both the fetch
        // and the layout.
        waitFor(() -> list.getChildCount() == 1);
        // With packages present, the empty image is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.empty_image).getVisibility());
        View card = list.getChildAt(0).findViewById(R.id.card);
        assertEquals("考研英语全真模拟试卷", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        click(card);
        Intent paper = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberPaperActivity.class.getName(), paper.getComponent().getClassName());
        // Tapping the card opens the paper screen with the package id as the long extra "id". The
        // 0 passed here is only the default returned when the extra is missing.
        assertEquals(201L, paper.getLongExtra("id", 0));
    }

    @Test
    public void myPapersRefreshFindingNoPackagesEmptiesTheList() {
        logIn(server, 1);
        MemberSubjectActivity activity = Robolectric.buildActivity(MemberSubjectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.cc_product);
        waitFor(() -> list.getChildCount() == 1);
        // Removes the owning row from the store so that the refresh finds no packages.
        server.store().remove("memberProducts", 2);
        // Calls the refresh callback directly, as a pull gesture would, with the activity's
        // refresh layout.
        activity.onRefreshLayoutBeginRefreshing(activity.findViewById(R.id.refresh_layout));
        waitFor(() -> "这里什么都没有哦".equals(ShadowToast.getTextOfLatestToast()));
        // The empty result must also clear the row already shown, not only raise the toast.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void myPapersShowTheEmptyViewWithoutPackages() {
        // Member 2 owns no packages, so the first load already comes back empty and shows the
        // empty image.
        logIn(server, 2);
        MemberSubjectActivity activity = Robolectric.buildActivity(MemberSubjectActivity.class).setup().get();
        waitFor(() -> "这里什么都没有哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_image).getVisibility());
    }

    @Test
    public void messageAndPhoneShellsOpen() {
        // No member is logged in here. Both screens open without a session.
        MineMessageActivity message = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        // The back button sits inside the mine_message header, and tapping it must finish the
        // screen.
        click(message.findViewById(R.id.mine_message).findViewById(R.id.header_back));
        assertTrue(message.isFinishing());
        UpdatePhoneActivity phone = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        assertEquals(View.VISIBLE, phone.findViewById(R.id.setting_header).getVisibility());
    }
}
