package com.dortetro.uikit.player.view.gesture.dialog;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Brightness helper of the player's gestures.
 */
public class BrightnessDialog {

    /**
     * The activity window's brightness in percent (0..100). A window that follows the system
     * setting reports the system brightness (0..255) scaled to percent.
     */
    public static int getActivityBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (lp.screenBrightness >= 0) {
            return (int) (lp.screenBrightness * 100);
        }
        int system = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125);
        return system * 100 / 255;
    }
}
