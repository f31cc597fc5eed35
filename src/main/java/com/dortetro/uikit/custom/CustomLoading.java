/*
 * Static helper for a single app-wide blocking loading dialog. show() builds a non-cancelable
 * dialog from loading_layout whose image spins without end. close() stops the spin and cancels the
 * dialog. The state lives in two static fields, so only one dialog is tracked at a time and calls
 * are expected in show/close pairs.
 */
package com.dortetro.uikit.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortetro.uikit.R;

public class CustomLoading {


    /**
     * Set by show and cleared by close. While it is non-null and showing, show() does nothing.
     */
    private static Dialog dialog;

    private static ImageView spaceshipImage;


    public static void show(Activity context) {

        // Repeated show calls while a dialog is visible are ignored, so a single close ends it.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Skips showing a dialog on an activity that is already finishing.
        if(context.isFinishing()) {
            return;
        }

        View dialogview = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);// 得到加载view
        LinearLayout layout = (LinearLayout) dialogview.findViewById(R.id.dialog_view);// 加载布局
        // loading_layout中的ImageView
        spaceshipImage = (ImageView) dialogview.findViewById(R.id.img);

        // The pivot is at 0.5 of the view's own width and height, so the image turns about its
        // centre from 0 to 360 degrees.
        Animation circle_anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        LinearInterpolator interpolator = new LinearInterpolator();
        // 设置匀速旋转
        circle_anim.setFillAfter(true);
        // Repeats without end; at 2000 ms per turn that is 30 turns a minute.
        circle_anim.setRepeatCount(Animation.INFINITE);
        circle_anim.setDuration(2000);
        circle_anim.setInterpolator(interpolator);
        circle_anim.setDetachWallpaper(true);

        spaceshipImage.startAnimation(circle_anim);

        dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式加载框

        if (dialog.getWindow() != null) {
            // A ColorDrawable with no color is transparent, so only the layout's content shows
            // over the window.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        dialog.setCancelable(false);// 设置是否可以通过点击Back键取消
        dialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        // The content is the inner dialog_view layout, stretched to MATCH_PARENT in both
        // directions.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        dialog.show();

    }

    /**
     * Still works when nothing is showing, because both null checks skip. Nulling the dialog lets
     * the next show build a fresh one.
     */
    public static void close() {

        if (spaceshipImage != null) {
            // 停止旋转动画
            spaceshipImage.clearAnimation();
        }

        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
