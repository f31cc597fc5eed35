/* Stand-in for chaychan's BottomBarLayout (JitPack-only, not served here): a horizontal tab bar,
   one child view per tab, kept in step with a ViewPager. Only what a tab host needs. */
package com.chaychan.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBarLayout extends LinearLayout {

    private ViewPager viewPager;
    private int current;

    private final OnClickListener childClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = indexOfChild(v);
            if (index >= 0) {
                setCurrentItem(index);
            }
        }
    };

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(childClick);
        refreshSelection();
    }

    /** A click on child i shows page i; a page change selects its child. */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
        select(position);
    }

    public int getCurrentItem() {
        return current;
    }

    private void select(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        current = position;
        refreshSelection();
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == current);
        }
    }
}
