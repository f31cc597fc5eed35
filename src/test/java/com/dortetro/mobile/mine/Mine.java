package com.dortetro.mobile.mine;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dortetro.mobile.ServerTestCase;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the member-list tests: pick a tab, read a list's rows, pull a list down. */
final class Mine {

    private Mine() {
    }

    /** Taps the tab with that index. */
    static void tab(TabLayout tabs, int index) {
        ServerTestCase.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /** The view of the activity's live fragment of that class. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list's rows as laid out now. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The text of each row's view with that id. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(ServerTestCase.text(row, id));
        }
        return out;
    }

    /** A finger pulls the list down past the header and lets go. */
    static void pull(NormalRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 500, 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i, actions[i], 50, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
