/*
 * Connects SubjectFragment's refresh layout, content frame and product list to views found by id
 * under the given source view. It assigns them into the fragment's package-private fields. unbind
 * sets them back to null.
 */
package com.dortetro.mobile.activity.subject;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

public class SubjectFragment_ViewBinding implements Unbinder {
    private SubjectFragment target;

    public SubjectFragment_ViewBinding(SubjectFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or has the wrong view class.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NormalRefreshLayout.class);
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        target.mRvProducts = Utils.findRequiredViewAsType(source, R.id.cc_news, "field 'mRvProducts'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        SubjectFragment target = this.target;
        // Guards against a second unbind: target is null by then, so it throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mFlContent = null;
        target.mRvProducts = null;
    }
}
