package com.dortetro.uikit.tipview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A thin bar with a short tip (by default "网络不可用，请检查网络设置"; a text set in the layout
 * wins). It stays hidden until {@link #show()}, which shows it for about two seconds.
 */
public class TipView extends TextView {

    private static final long SHOW_MILLIS = 2000;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("网络不可用，请检查网络设置");
        }
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#FFF3E0"));
            setTextColor(Color.parseColor("#FF7043"));
        }
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setVisibility(GONE);
    }

    /** Shows the tip, and hides it again about two seconds after the last call. */
    public void show() {
        removeCallbacks(mHide);
        setVisibility(VISIBLE);
        postDelayed(mHide, SHOW_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHide);
        setVisibility(GONE);
        super.onDetachedFromWindow();
    }
}
