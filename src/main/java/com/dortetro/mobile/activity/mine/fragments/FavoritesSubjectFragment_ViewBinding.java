/*
 * Binds FavoritesSubjectFragment's refresh layout and favorites list fields to views found by id
 * in source. Utils.findRequiredViewAsType fails if a view is missing or has another type. unbind
 * nulls both fields again.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

public class FavoritesSubjectFragment_ViewBinding implements Unbinder {
    private FavoritesSubjectFragment target;

    public FavoritesSubjectFragment_ViewBinding(FavoritesSubjectFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NormalRefreshLayout.class);
        target.mFavorites = Utils.findRequiredViewAsType(source, R.id.favorites_all, "field 'mFavorites'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        FavoritesSubjectFragment target = this.target;
        // A repeated unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mFavorites = null;
    }
}
