/*
 * Tests the course tab's list of a member's products against the test server. courseTab from the
 * base class opens the tab and returns its RecyclerView, which is loaded by POST
 * /v3/member/product. The tests check that every reload replaces the rows rather than appending to
 * them. This holds for pull-to-refresh, for bus events, and for two reloads in flight together.
 * Row buttons open the study or claim screen or start activation. Activation needs a grade year
 * and may send the member to the profile form first. The class also subscribes to
 * SubscriberExceptionEvent to catch exceptions thrown in the fragment's bus handlers.
 */
package com.dortetro.mobile.course;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.MemberInfoActivity;
import com.dortetro.mobile.activity.product.CourseDrawActivity;
import com.dortetro.mobile.activity.product.CourseFragment;
import com.dortetro.mobile.activity.product.CourseStudyActivity;
import com.dortetro.mobile.data.event.DrawEvent;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.event.LogoutEvent;
import com.dortetro.mobile.data.event.OrderPayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CourseFragmentTest extends CourseTestCase {

    /**
     * The list request as the server records it; count(LIST) gives how many list loads ran.
     */
    private static final String LIST = "POST /v3/member/product";

    /**
     * Holds only exceptions raised in a CourseFragment subscriber; EventBus posts a
     * SubscriberExceptionEvent when a subscriber throws.
     */
    private SubscriberExceptionEvent failure;

    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        if (event.causingSubscriber instanceof CourseFragment) {
            failure = event;
        }
    }

    @Test
    public void listsMyCoursesOnTheCourseTab() {
        logIn(server, 1);
        View row = courseTab(1).getChildAt(0);
        assertEquals("考研英语词汇精讲", text(row, R.id.tv_title));
        assertEquals("去学习", text(row, R.id.tv_study));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_draw).getVisibility());
        // The prefix leaves the day open, so the time zone of the test run does not matter.
        assertTrue(text(row, R.id.buy_time).startsWith("激活时间：2024-03-0")); // 2024-03-02 01:00 UTC
    }

    @Test
    public void pullToRefreshReloadsWithoutDoubling() {
        logIn(server, 1);
        RecyclerView list = courseTab(1);
        server.store().grantProduct(1, 102, "SN-T0");
        pull(list);
        waitFor(() -> list.getAdapter().getItemCount() == 2); // 3 if the old rows stayed
        // One initial load plus the refresh.
        assertEquals(2, count(LIST));
    }

    @Test
    public void aRowTappedWhileARefreshFindsNoCourseOpensNothing() {
        logIn(server, 1);
        RecyclerView list = courseTab(1);
        View study = list.getChildAt(0).findViewById(R.id.tv_study);
        // The server row is removed after the study button was taken, so the refresh comes back
        // empty while the test still holds the old row's view.
        server.store().remove("memberProducts", 1);
        pull(list);
        click(study); // the row stayed on the emptied list: IndexOutOfBoundsException
        assertNull(nextStarted());
        View noMore = ((View) list.getParent().getParent()).findViewById(R.id.no_more);
        // The no_more view sits two parents above the list and shows once the empty reply has
        // cleared the rows.
        waitFor(() -> noMore.getVisibility() == View.VISIBLE && list.getChildCount() == 0);
    }

    /** A finger pulls the list down and lets go. */
    private static void pull(RecyclerView list) {
        // The touches go to the list's parent, the layout that handles the pull. All four share
        // time t and x 50, moving from y 5 through 60 to 900 before the release.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        for (int[] m : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 50, m[1], 0));
        }
    }

    @Test
    public void rowButtonsOpenStudyAndClaim() {
        logIn(server, 1);
        View row = courseTab(1).getChildAt(0);
        click(row.findViewById(R.id.tv_study));
        Intent study = nextStarted();
        assertEquals(CourseStudyActivity.class.getName(), study.getComponent().getClassName());
        // The study screen gets play source 0 and the product id; the claim screen gets the
        // memberProducts row id and the order SN.
        assertEquals(0, study.getIntExtra("PRODUCT_PLAY_FROM", -1));
        assertEquals(101L, study.getLongExtra("PRODUCT_ID", 0));
        click(row.findViewById(R.id.tv_draw));
        Intent draw = nextStarted();
        assertEquals(CourseDrawActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals(1L, draw.getLongExtra("ID", 0));
        assertEquals("SN202403010001", draw.getStringExtra("ORDER_SN"));
    }

    @Test
    public void activatesWithAGradeYearAndOffersTheGroup() {
        logIn(server, 3); // division 2024; product 102 has a QQ group key
        RecyclerView list = courseTab(1);
        View row = list.getChildAt(0);
        // Until activation, the study button offers to activate. The positive dialog button
        // confirms, and member 3's grade year lets the call go ahead at once.
        assertEquals("去激活", text(row, R.id.tv_study));
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.tv_draw).getVisibility()); // agency
        click(row.findViewById(R.id.tv_study));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // After activation, the latest dialog becomes the group-join dialog; the test polls until
        // its join button exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.join_group) != null);
        Dialog join = ShadowDialog.getLatestDialog();
        click(join.findViewById(R.id.join_group));
        // QQ is not installed in this test, so joining only toasts.
        assertEquals("请先安装qq", toast());
        waitFor(() -> list.getChildCount() > 0 && "去学习".equals(text(list.getChildAt(0), R.id.tv_study))); // empty while reloading
        assertEquals(1, server.store().find("memberProducts", 3).getIntValue("activation"));
    }

    @Test
    public void activatesWithoutAGradeYearAfterTheMemberInfo() {
        logIn(server, 2); // no division
        server.store().grantProduct(2, 101, "SN-T1");
        RecyclerView list = courseTab(2);
        View row = list.getChildAt(0);
        assertEquals("去激活", text(row, R.id.tv_study));
        click(row.findViewById(R.id.tv_study));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Member 2 has no division, so confirming opens the profile form on the course path
        // instead of calling activation.
        Intent info = nextStarted();
        assertEquals(MemberInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, info.getIntExtra("from", 0));
        assertEquals(0, count("GET /v3/member/product/activation2/6"));

        MemberInfoActivity form = Robolectric.buildActivity(MemberInfoActivity.class, info).setup().get();
        ((EditText) form.findViewById(R.id.school_name)).setText("示例大学");
        ((EditText) form.findViewById(R.id.major_name)).setText("英语");
        // Saving the form triggers the activation call and its success toast, which links the
        // form's event back to this fragment.
        click(form.findViewById(R.id.submit_button));
        waitFor(() -> "激活成功".equals(toast()));
        assertEquals(1, count("GET /v3/member/product/activation2/6"));
        waitFor(() -> list.getChildCount() > 0 && "去学习".equals(text(list.getChildAt(0), R.id.tv_study))); // empty while reloading
    }

    @Test
    public void reactsToLoginLogoutPayAndDrawEvents() {
        logIn(server, 1);
        RecyclerView list = courseTab(1);
        server.store().grantProduct(1, 102, "SN-T2");
        // The LoginEvent reloads and the LogoutEvent empties the adapter at once. OrderPayEvent(0,
        // 1) reloads the list, while (0, 3) below only clears it.
        EventBus.getDefault().post(new LoginEvent("张同学", null, "13800000001", 0)); // e.g. after a rename
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals(0, list.getAdapter().getItemCount());
        EventBus.getDefault().post(new OrderPayEvent(0, 1));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        EventBus.getDefault().post(new DrawEvent());
        // A DrawEvent empties the adapter at once and then reloads it.
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        EventBus.getDefault().post(new OrderPayEvent(0, 3)); // a question bank: only clears
        waitFor(() -> list.getChildCount() == 0); // the rows stayed, and tapping one crashed
    }

    @Test
    public void twoReloadsAtOnceShowEachCourseOnce() {
        logIn(server, 1);
        RecyclerView list = courseTab(1);
        EventBus.getDefault().post(new LoginEvent("张同学", null, "13800000001", 0)); // a rename
        EventBus.getDefault().post(new DrawEvent()); // and a claim, before that reload is back
        // Three loads in all: the initial one, the rename's and the claim's.
        waitFor(() -> count(LIST) == 3);
        // After the third request, the test waits one more second so a late reply has time to add
        // rows before the count is checked.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount()); // 2 when both replies were added
    }

    @Test
    public void opensAfterAStickyLogout() {
        // The sticky LogoutEvent reaches the fragment as soon as it registers. The test registers
        // itself first, so a handler exception is recorded in failure.
        EventBus.getDefault().postSticky(new LogoutEvent());
        EventBus.getDefault().register(this);
        courseTab(0);
        assertNull(failure); // the tab's logout handler threw at registration
    }
}
