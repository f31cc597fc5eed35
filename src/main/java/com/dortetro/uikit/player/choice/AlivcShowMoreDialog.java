package com.dortetro.uikit.player.choice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dortetro.uikit.player.interfaces.AliyunScreenMode;

/**
 * Dialog that holds the player's "more" panel: at the bottom in the small player, at the right
 * edge in full screen.
 */
public class AlivcShowMoreDialog extends Dialog {

    private final Activity activity;

    public AlivcShowMoreDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /** Places the dialog for the player's screen mode. */
    public void setLayoutBySreenMode(AliyunScreenMode screenMode) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        if (screenMode == AliyunScreenMode.Full) {
            // a panel on the right half of the landscape screen
            lp.gravity = Gravity.END;
            lp.width = activity.getResources().getDisplayMetrics().widthPixels / 2;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(lp);
    }
}
