/*
 * Tests SettingActivity on its own, and for log-out together with a MainActivity whose tabs must
 * react. open builds a fresh SettingActivity on each call, and next consumes the latest started
 * intent. Row visibility is checked before and after logIn. Cache clearing is checked against
 * LitePal tables seeded in the test. Agreements and account deletion are checked by the intents
 * they start. Log-out is checked by the session being cleared and each tab's views resetting.
 */
package com.dortetro.mobile.minetab;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.WebViewActivity;
import com.dortetro.mobile.activity.home.HomeFragment;
import com.dortetro.mobile.activity.mine.MineFragment;
import com.dortetro.mobile.activity.mine.SettingActivity;
import com.dortetro.mobile.activity.mine.UpdateNameActivity;
import com.dortetro.mobile.activity.mine.UpdatePwdActivity;
import com.dortetro.mobile.activity.product.CourseFragment;
import com.dortetro.mobile.activity.subject.SubjectFragment;
import com.dortetro.mobile.data.entity.CourseChapter;
import com.dortetro.mobile.data.entity.CourseChapterItem;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.entity.MemberProduct;
import com.dortetro.mobile.data.entity.MemberStudyRecord;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dortetro.mobile.minetab.MineTabSupport.clickRow;
import static com.dortetro.mobile.minetab.MineTabSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SettingActivity: its rows, cache clearing, agreements, account deletion and log-out. */
public class SettingsTest extends ServerTestCase {

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Intent next(SettingActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsFollowLoginStateAndOpenNameAndPasswordScreens() {
        // Logged out, the name, password and log-out rows are gone, while cache clearing stays
        // available.
        SettingActivity loggedOut = open();
        for (int id : new int[]{R.id.set_name, R.id.set_pwd, R.id.bt_logout}) {
            assertEquals(View.GONE, loggedOut.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.set_clean).getVisibility());

        // A new screen is opened after logging in, and it must show the account rows.
        logIn(server, 1);
        SettingActivity activity = open();
        for (int id : new int[]{R.id.set_name, R.id.set_pwd, R.id.bt_logout}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        clickRow(activity.findViewById(R.id.set_name));
        assertEquals(UpdateNameActivity.class.getName(), next(activity).getComponent().getClassName());
        clickRow(activity.findViewById(R.id.set_pwd));
        assertEquals(UpdatePwdActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void clearCacheDeletesTheCourseRowsOnly() {
        // Seeds one row in each of four LitePal tables, so the test can tell which tables the
        // clear empties and which it keeps.
        Member member = logIn(server, 1);
        CourseChapter chapter = new CourseChapter();
        chapter.setName("第一章");
        chapter.save();
        CourseChapterItem item = new CourseChapterItem();
        item.setName("第一节");
        item.save();
        MemberProduct product = new MemberProduct();
        product.setName("考研英语词汇精讲");
        product.save();
        MemberStudyRecord record = new MemberStudyRecord();
        record.setName("第一节");
        record.save();

        // Clearing must empty the chapter, chapter item and product tables. It must keep study
        // records and leave the member logged in.
        clickRow(open().findViewById(R.id.set_clean));
        assertEquals(0, LitePal.select().find(CourseChapter.class).size());
        assertEquals(0, LitePal.select().find(CourseChapterItem.class).size());
        assertEquals(0, LitePal.select().find(MemberProduct.class).size());
        assertEquals(1, LitePal.select().find(MemberStudyRecord.class).size());
        assertEquals(member.getPhone(), XueKeApplication.getCurrentUser().getPhone());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementsOpenInTheWebView() {
        SettingActivity activity = open();
        clickRow(activity.findViewById(R.id.user_agreement));
        Intent user = next(activity);
        assertEquals(WebViewActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("用户协议", user.getStringExtra("web_view_title"));
        // Only the page endings are checked, so the base address of the agreements is not fixed by
        // the test.
        assertTrue(user.getStringExtra("web_view_url").endsWith("/user_clause.html"));
        clickRow(activity.findViewById(R.id.privacy_agreement));
        Intent privacy = next(activity);
        assertEquals("隐私协议", privacy.getStringExtra("web_view_title"));
        assertTrue(privacy.getStringExtra("web_view_url").endsWith("/privacy_clause.html"));
    }

    @Test
    public void accountDeletionDialogDials() {
        SettingActivity activity = open();
        clickRow(activity.findViewById(R.id.delete_account));
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账户注销", shadowOf(dialog).getTitle().toString());
        // Confirming the dialog opens the dialer rather than deleting anything in the app.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12300000000", dial.getDataString());
    }

    @Test
    public void logOutClearsEveryTab() {
        logIn(server, 3); // the agency member
        // MainActivity is built first so its tabs exist and can be watched while Settings logs
        // out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = tab(main, HomeFragment.class).getView();
        View mine = tab(main, MineFragment.class).getView();
        RecyclerView courses = tab(main, CourseFragment.class).getView().findViewById(R.id.cc_product);
        RecyclerView papers = tab(main, SubjectFragment.class).getView().findViewById(R.id.cc_news);
        // Both lists load asynchronously. For this member each holds one item before log-out.
        waitFor(() -> courses.getAdapter().getItemCount() == 1 && papers.getAdapter().getItemCount() == 1);
        // Before log-out, home shows its logged-in block and the Mine tab hides the coupon row for
        // this member.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.mine_coupon).getVisibility());

        SettingActivity settings = open();
        click(settings.findViewById(R.id.bt_logout));
        // Log-out finishes Settings and clears both the session user and the token.
        assertTrue(settings.isFinishing());
        assertNull(XueKeApplication.getCurrentUser());
        assertNull(XueKeApplication.getToken());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.user_no_login_info).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.user_info).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_coupon).getVisibility());
        // The course list is emptied at once, while the exam list reloads, which is why it is
        // awaited below.
        assertEquals(0, courses.getAdapter().getItemCount());
        // the exam tab reloads every paper package, none of them owned
        waitFor(() -> papers.getAdapter().getItemCount() == 2);
    }
}
