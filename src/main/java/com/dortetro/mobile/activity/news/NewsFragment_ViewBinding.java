/*
 * Binds NewsFragment's three view fields from the inflated layout and clears them again. The
 * constructor looks up each id in source, and unbind sets the fields back to null once.
 */
package com.dortetro.mobile.activity.news;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted field name appears in that error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NormalRefreshLayout.class);
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        target.mRvNews = Utils.findRequiredViewAsType(source, R.id.cc_news, "field 'mRvNews'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        NewsFragment target = this.target;
        // target is set to null before the fields are cleared, so a second unbind call throws
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mFlContent = null;
        target.mRvNews = null;
    }
}
