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
import com.dortetro.mobile.activity.product.CourseStudyActivity;
import com.dortetro.mobile.data.event.DrawEvent;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.event.LogoutEvent;
import com.dortetro.mobile.data.event.OrderPayEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class CourseFragmentTest extends CourseTestCase {

    private static final String LIST = "POST /v3/member/product";

    @Test
    public void listsMyCoursesOnTheCourseTab() {
        logIn(server, 1);
        View row = courseTab(1).getChildAt(0);
        assertEquals("考研英语词汇精讲", text(row, R.id.tv_title));
        assertEquals("去学习", text(row, R.id.tv_study));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_draw).getVisibility());
        assertTrue(text(row, R.id.buy_time).startsWith("激活时间：2024-03-0")); // 2024-03-02 01:00 UTC
    }

    @Test
    public void pullToRefreshReloadsWithoutDoubling() {
        logIn(server, 1);
        RecyclerView list = courseTab(1);
        server.store().grantProduct(1, 102, "SN-T0");
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        for (int[] m : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 50, m[1], 0));
        }
        waitFor(() -> list.getAdapter().getItemCount() == 2); // 3 if the old rows stayed
        assertEquals(2, count(LIST));
    }

    @Test
    public void rowButtonsOpenStudyAndClaim() {
        logIn(server, 1);
        View row = courseTab(1).getChildAt(0);
        click(row.findViewById(R.id.tv_study));
        Intent study = nextStarted();
        assertEquals(CourseStudyActivity.class.getName(), study.getComponent().getClassName());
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
        assertEquals("去激活", text(row, R.id.tv_study));
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.tv_draw).getVisibility()); // agency
        click(row.findViewById(R.id.tv_study));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.join_group) != null);
        Dialog join = ShadowDialog.getLatestDialog();
        click(join.findViewById(R.id.join_group));
        assertEquals("请先安装qq", toast());
        waitFor(() -> "去学习".equals(text(list.getChildAt(0), R.id.tv_study)));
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
        Intent info = nextStarted();
        assertEquals(MemberInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, info.getIntExtra("from", 0));
        assertEquals(0, count("GET /v3/member/product/activation2/6"));

        MemberInfoActivity form = Robolectric.buildActivity(MemberInfoActivity.class, info).setup().get();
        ((EditText) form.findViewById(R.id.school_name)).setText("示例大学");
        ((EditText) form.findViewById(R.id.major_name)).setText("英语");
        click(form.findViewById(R.id.submit_button));
        waitFor(() -> "激活成功".equals(toast()));
        assertEquals(1, count("GET /v3/member/product/activation2/6"));
        waitFor(() -> "去学习".equals(text(list.getChildAt(0), R.id.tv_study)));
    }

    @Test
    public void reactsToLoginLogoutPayAndDrawEvents() {
        logIn(server, 1);
        RecyclerView list = courseTab(1);
        server.store().grantProduct(1, 102, "SN-T2");
        EventBus.getDefault().post(new LoginEvent("张同学", null, "13800000001", 0)); // e.g. after a rename
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals(0, list.getAdapter().getItemCount());
        EventBus.getDefault().post(new OrderPayEvent(0, 1));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        EventBus.getDefault().post(new DrawEvent());
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}
