/*
 * Builds one TextView tab per adapter page inside a LinearLayout, so a tab's index always matches
 * its page index. The pager's scroll callbacks store the current page and the swipe fraction. Each
 * callback then centres the tab strip and redraws, and onDraw uses those two fields to slide the
 * underline between neighbouring tabs. setViewPager must come after the adapter is set; calling it
 * again detaches from the old pager and rebuilds the tabs. setTabWidth restyles the tabs that
 * exist, and the tabs that later builds create pick up the same width.
 */
package com.dortetro.uikit.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetro.uikit.R;

/**
 * Horizontally scrolling row of tab titles for a ViewPager, taken from its adapter's
 * getPageTitle, with an underline indicator under the current tab. Tapping a tab selects its
 * page; the selection and the indicator follow the pager as it is swiped.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mSelectedColor;
    private final int mUnselectedColor;
    private ViewPager mViewPager;
    /** Width of every tab in pixels; 0 makes each tab as wide as its title. */
    private int mTabWidthPx;
    /**
     * Index of the page at the left of the swipe, shared by scrollToCurrentTab and onDraw.
     */
    private int mCurrentTab;
    /**
     * Fraction from 0 toward 1 of the way from mCurrentTab to the next page during a swipe.
     */
    private float mCurrentOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentTab = position;
            mCurrentOffset = positionOffset;
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Title colours change only once a page is selected, so the colours switch at once
            // while the underline keeps sliding.
            updateTabSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mSelectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mUnselectedColor = ContextCompat.getColor(context, R.color.text_gray);
        mIndicatorPaint.setColor(mSelectedColor);
        // Stretches the container to the full width when the tabs together are narrower than the
        // view.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw unless this is cleared, and then no underline would be drawn.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page of the pager's adapter, which must be set already. */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter is null");
        }
        if (mViewPager != null) {
            // Without this the previous pager would keep moving this indicator.
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageListener);
        buildTabs();
    }

    /** Gives every tab the same width, in dp. */
    public void setTabWidth(float tabWidthDp) {
        // Rounds to the nearest pixel: for example, 80 dp at density 2.0 gives 160.5, which
        // truncates to 160.
        mTabWidthPx = (int) (tabWidthDp * mDensity + 0.5f);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            styleTab((TextView) mTabsContainer.getChildAt(i));
        }
    }

    private void buildTabs() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy, so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab);
            styleTab(tab);
        }
        // Starts from the pager's current page with no swipe, so the underline sits under that
        // tab.
        mCurrentTab = mViewPager.getCurrentItem();
        mCurrentOffset = 0;
        updateTabSelection(mCurrentTab);
        invalidate();
    }

    private void styleTab(TextView tab) {
        // A fixed width gets no padding and centres the title in it; a title-sized tab gets 15 dp
        // on each side.
        int padding = mTabWidthPx > 0 ? 0 : (int) (15 * mDensity);
        tab.setPadding(padding, 0, padding, 0);
        int width = mTabWidthPx > 0 ? mTabWidthPx : LinearLayout.LayoutParams.WRAP_CONTENT;
        tab.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? mSelectedColor : mUnselectedColor);
            tab.setSelected(i == position);
        }
    }

    /** Scrolls so that the current tab (and the swipe in progress) is centred. */
    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // For example, a tab at left 300 and 100 wide, with offset 0.5 in a 400-wide view, gives
        // scrollTo(300 + 50 - 150) = 200, which centres the point halfway through the swipe.
        int offset = (int) (mCurrentOffset * tab.getWidth());
        scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || isInEditMode()) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (mCurrentOffset > 0 && next != null) {
            // Moves each edge toward the next tab's edge; with left 0, next left 100 and offset
            // 0.25, left becomes 25.
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        // Shortens the line by a quarter of the tab width or 15 dp at each end, whichever is less;
        // a 100 px tab at density 2 loses 25 px per side.
        float inset = Math.min((right - left) / 4, 15 * mDensity);
        // Tab positions are relative to the container, so the container's own left is added.
        float base = mTabsContainer.getLeft();
        // The underline is 2 dp tall at the bottom edge.
        canvas.drawRect(base + left + inset, getHeight() - 2 * mDensity, base + right - inset, getHeight(), mIndicatorPaint);
    }
}
