/*
 * Binds AdActivity's ad_timer button and ad_image view from a root view and sends clicks on both
 * to the activity's onViewClicked. The constructor must run before the activity reads either
 * field. unbind clears the fields and listeners and works only once.
 */
package com.dortetro.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;
    private View adTimerView;
    private View adImageView;

    /**
     * Uses the window's decor view as the search root, so both ids must be in the activity's
     * inflated layout.
     */
    public AdActivity_ViewBinding(AdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdActivity_ViewBinding(final AdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, so a layout without ad_timer fails here
        // and never leaves the field null.
        view = Utils.findRequiredView(source, R.id.ad_timer, "field 'ad_timer' and method 'onViewClicked'");
        target.ad_timer = Utils.castView(view, R.id.ad_timer, "field 'ad_timer'", Button.class);
        // The raw view is kept so unbind can detach its listener after the activity's field is
        // cleared.
        adTimerView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
        // posts, so a burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ad_image, "field 'ad_image' and method 'onViewClicked'");
        target.ad_image = Utils.castView(view, R.id.ad_image, "field 'ad_image'", ImageView.class);
        adImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AdActivity target = this.target;
        // target is nulled on the first call and nothing restores it, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ad_timer = null;
        target.ad_image = null;

        adTimerView.setOnClickListener(null);
        adTimerView = null;
        adImageView.setOnClickListener(null);
        adImageView = null;
    }
}
