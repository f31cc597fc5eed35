/*
 * Tests a package order's detail screen, which lists the courses chosen from the package and lets
 * the member choose more through a multi-choice dialog. open logs in member 2 and starts the
 * screen for package 103. choose taps the button, ticks dialog items by position and confirms. The
 * server store is then checked for what the member now owns.
 */
package com.dortetro.mobile.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.activity.mine.MemberOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A package order's detail: its chosen courses, and choosing more (member 2 owns package 103 of courses 101, 102). */
public class OrderDetailTest extends ServerTestCase {

    private MemberOrderDetailActivity activity;
    private RecyclerView courses;

    private void open() {
        logIn(server, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberOrderDetailActivity.class)
                .putExtra("PRODUCT_ID", 103L);
        activity = Robolectric.buildActivity(MemberOrderDetailActivity.class, intent).setup().get();
        courses = activity.findViewById(R.id.selected_course_list);
        // The choose button turning enabled is taken as the sign that the package's data has
        // arrived.
        waitFor(() -> activity.<Button>findViewById(R.id.select_course).isEnabled());
        assertEquals("专升本全科课程包", text(activity.getWindow().getDecorView(), R.id.compose_name));
    }

    /** Taps 选课, checks the dialog's items at those positions and confirms. */
    private void choose(Integer... items) {
        click(activity.findViewById(R.id.select_course));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int item : items) {
            // Positions follow the dialog's item order; in these tests 0 is course 101 and 1 is
            // course 102.
            shadowOf(dialog).clickOnItem(item);
        }
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void showsThePackageAndChoosesOneCourse() {
        open();
        // No course is chosen yet, so the list has no rows and the empty view shows instead.
        assertEquals(Collections.emptyList(), Mine.rows(courses));
        assertTrue(activity.findViewById(R.id.selected_course_empty).isShown());

        choose(0);
        waitFor(() -> courses.getAdapter().getItemCount() == 1);
        // A single course is sent as a GET naming both the package and the course.
        assertTrue(server.requests().contains("GET /v3/member/product/compose/select/103/101"));
        assertEquals(Collections.singletonList("考研英语词汇精讲"), Mine.texts(courses, R.id.course_name));
        assertEquals("选课成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().owns(2, 101));
        assertFalse(server.store().owns(2, 102));
    }

    @Test
    public void choosesSeveralCoursesAtOnce() {
        open();
        choose(0, 1);
        waitFor(() -> courses.getAdapter().getItemCount() == 2);
        // Several courses go in one POST rather than one request each.
        assertTrue(server.requests().contains("POST /v3/member/product/compose/select2"));
        assertEquals(Arrays.asList("考研英语词汇精讲", "C语言程序设计入门"), Mine.texts(courses, R.id.course_name));
        Button select = activity.findViewById(R.id.select_course);
        // With both courses chosen, the button is disabled and its label changes.
        assertFalse(select.isEnabled());
        assertEquals("已全部选择", select.getText().toString());
        assertTrue(server.store().owns(2, 102));
    }
}
