/*
 * Binds MineMessageActivity's header field to the CustomCommHeader with id mine_message and clears
 * it on unbind.
 */
package com.dortetro.mobile.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;

public class MineMessageActivity_ViewBinding implements Unbinder {
    private MineMessageActivity target;

    @UiThread
    public MineMessageActivity_ViewBinding(MineMessageActivity target) {
        // The window's decor view is used as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineMessageActivity_ViewBinding(MineMessageActivity target, View source) {
        this.target = target;
        target.header = Utils.findRequiredViewAsType(source, R.id.mine_message, "field 'header'", CustomCommHeader.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineMessageActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.header = null;
    }
}
