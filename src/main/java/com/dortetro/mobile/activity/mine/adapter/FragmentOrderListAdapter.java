/*
 * Serves a fixed list of fragments as ViewPager pages, with optional tab titles taken from a
 * parallel array.
 */
package com.dortetro.mobile.activity.mine.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentOrderListAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private Context context;
    private String[] titles;

    public FragmentOrderListAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end returns the first fragment; an empty list throws either way.
        return position < list.size()? list.get(position):list.get(0);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty titles array gives no titles; otherwise the array must have an entry for
        // each position asked for.
        if (titles != null && titles.length > 0) {
            return titles[position];
        }
        return null;
    }
}
