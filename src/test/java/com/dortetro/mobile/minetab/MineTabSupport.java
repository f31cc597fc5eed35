package com.dortetro.mobile.minetab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;

/** Small helpers of the Mine tab tests. */
final class MineTabSupport {

    private MineTabSupport() {
    }

    /** MainActivity's page of the given fragment class. */
    static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a CustomMineRow (its root_item). */
    static void clickRow(View row) {
        ServerTestCase.click(row.findViewById(R.id.root_item));
    }
}
