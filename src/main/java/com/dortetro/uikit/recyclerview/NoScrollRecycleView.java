package com.dortetro.uikit.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Despite its name a LinearLayoutManager whose scrolling can be switched off, for a list laid
 * out at full height inside a scrolling page.
 */
public class NoScrollRecycleView extends LinearLayoutManager {

    private boolean mScrollEnabled = true;

    public NoScrollRecycleView(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }
}
