/*
 * Gives a ViewPager its pages from a caller-supplied list of HomeProductFragment. Each page's tab
 * title is read from the category list at the same index. The page count follows the fragment list
 * alone.
 */
package com.dortetro.mobile.activity.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dortetro.mobile.activity.home.HomeProductFragment;
import com.dortetro.mobile.data.model.product.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class CatPagerAdapter extends FragmentStatePagerAdapter {
    private List<HomeProductFragment> mFragments;

    public CatPagerAdapter(List<HomeProductFragment> mFragments, List<CategoryModel> mCats, FragmentManager fm) {
        super(fm);
        // A null list becomes an empty one, so a null fragment list gives zero pages instead of a
        // crash. Non-null lists are stored by reference, so later changes by the caller show up
        // after notifyDataSetChanged.
        this.mFragments = mFragments == null ? new ArrayList<>() : mFragments;
        this.mCats = mCats == null ? new ArrayList<>() : mCats;
    }


    private List<CategoryModel> mCats;

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);

    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position n takes the name of category n, so mCats must hold at least as many entries as
        // mFragments.
        return mCats.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged discard and rebuild all pages, so edits
        // to the shared lists appear.
        return POSITION_NONE;
    }
}
