/*
 * Static helpers that all reach the application through getContext, so they can be called from any
 * class without passing a Context. Toasts and screen or settings reads use that context. Delayed
 * tasks go through one Handler on the main looper, and click debouncing keeps one shared timestamp
 * across every caller.
 */
package com.dortetro.mobile.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.dortetro.mobile.XueKeApplication;

/**
 * App-wide helpers on the application context: toasts, click debouncing, main-thread tasks and
 * screen facts.
 */
public class AppUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at -1000 so the first click after startup never counts as a double click:
     * elapsedRealtime is at least 0, and 0 minus -1000 gives 1000, above 500.
     */
    private static long sLastClickTime = -1000;

    public static Context getContext() {
        return XueKeApplication.getInstance();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static void show(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the last click was less than 500 ms ago; the caller then ignores this one.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = now - sLastClickTime < 500;
        // Updated even when the click is rejected, so a run of rapid taps keeps being rejected
        // until there is a 500 ms gap.
        sLastClickTime = now;
        return doubleClick;
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        // The task runs on the main thread after the delay; removeTask cancels it only when given
        // the same Runnable instance.
        sHandler.postDelayed(task, delayMillis);
    }

    public static void removeTask(Runnable task) {
        sHandler.removeCallbacks(task);
    }

    public static boolean isInstallQQ() {
        try {
            getContext().getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getScreenWidthPixels() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthDpi() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Pixels divided by density, truncated; for example, 1080 px at density 3.0 gives 360.
        return (int) (metrics.widthPixels / metrics.density);
    }

    /**
     * The system screen brightness, 0-255.
     */
    public static int getCurrentBrightValue() {
        // Falls back to 125 when the setting has no value.
        return Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }
}
