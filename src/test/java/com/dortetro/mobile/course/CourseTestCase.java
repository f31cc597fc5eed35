/*
 * Base class for the course screens' tests, adding helpers that open MainActivity on its Course
 * tab, read the latest toast, build intents and count server requests. courseTab() stores the
 * activity in main, which nextStarted() reads, so nextStarted() is used after courseTab().
 */
package com.dortetro.mobile.course;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.product.CourseFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the Course tab, and reads rows and toasts.
 */
abstract class CourseTestCase extends ServerTestCase {

    /**
     * Set only by courseTab(); it stays null until then.
     */
    MainActivity main;

    /** MainActivity with the Course tab chosen, once it shows this many rows. */
    RecyclerView courseTab(int rows) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Course tab is the second child of the bottom bar.
        click(((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1));
        CourseFragment tab = null;
        // Takes the last CourseFragment the fragment manager holds. If there is none, tab stays
        // null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseFragment) {
                tab = (CourseFragment) f;
            }
        }
        RecyclerView list = tab.getView().findViewById(R.id.cc_product);
        // Requires both the adapter count and the laid-out child count to equal rows, so the rows
        // are bound and on screen.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Counts requests equal to the string exactly, for example "GET /v3/video/sts/2", so a
     * differing query or method does not match.
     */
    long count(String request) {
        return server.requests().stream().filter(request::equals).count();
    }
}
