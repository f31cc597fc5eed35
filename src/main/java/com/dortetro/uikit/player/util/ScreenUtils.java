package com.dortetro.uikit.player.util;

import android.content.Context;

/**
 * Screen measurements.
 */
public class ScreenUtils {

    /** The display's current width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
