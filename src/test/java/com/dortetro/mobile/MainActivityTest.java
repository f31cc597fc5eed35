/*
 * Checks MainActivity against the stub backend: that its bottom bar and its pager both hold five
 * tabs, that tapping a tab selects the matching page, that it requests GET /v3/app/0, and that two
 * quick back presses exit.
 */
package com.dortetro.mobile;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dortetro.mobile.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestCase {

    @Test
    public void hostsFiveTabsAndChecksTheVersion() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version request is sent asynchronously, so the looper runs until the server has
        // logged it.
        waitFor(() -> server.requests().contains("GET /v3/app/0"));

        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        ViewPager pager = activity.findViewById(R.id.vp_content);
        assertEquals(5, bar.getChildCount());
        assertEquals(5, pager.getAdapter().getCount());
        click(bar.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(bar.getChildAt(3).isSelected());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Waiting past two seconds makes the next press count as a new first press, so only the
        // third press, made right after it, finishes the activity.
        Thread.sleep(2100); // BaseActivity times the presses on the wall clock
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
