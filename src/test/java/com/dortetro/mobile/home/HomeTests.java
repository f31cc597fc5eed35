package com.dortetro.mobile.home;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.home.HomeProductFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the home-area tests.
 */
final class HomeTests {

    private HomeTests() {
    }

    /** The product list page i of a category pager. */
    static HomeProductFragment page(ViewPager pager, int i) {
        return (HomeProductFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    static RecyclerView list(HomeProductFragment page) {
        return page.getView().findViewById(R.id.rv_news);
    }

    /** The texts of view id in the rows a list shows. */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The state text (empty or retry) shown over a list, or null. */
    static String stateText(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }

    /** A finger pulling the refresh layout down and letting go. */
    static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    static long count(List<String> requests, String request) {
        return requests.stream().filter(request::equals).count();
    }
}
