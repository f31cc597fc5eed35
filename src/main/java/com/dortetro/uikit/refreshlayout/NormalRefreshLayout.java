package com.dortetro.uikit.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout around one content view (usually a list) with pull-down-to-refresh: the header
 * of the {@link NormalRefreshViewHolder} sits hidden above the content. Pulling down while the
 * content is at its top reveals it, and releasing past its height starts refreshing and tells the
 * delegate. With load-more on, scrolling a handled RecyclerView to its end asks the delegate for
 * more.
 */
public class NormalRefreshLayout extends LinearLayout {

    /** The states of the pull-down header. */
    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    /** Receives the refresh and load-more requests. */
    public interface RefreshLayoutDelegate {

        void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout);

        /** @return true while more is being loaded, until {@link #endLoadingMore()} */
        boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout);
    }

    /** Pulled distance per finger distance. */
    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    private final int mHeaderHeight;
    private RefreshLayoutDelegate mDelegate;
    private NormalRefreshViewHolder mViewHolder;
    private View mHeaderView;
    private RefreshStatus mStatus = RefreshStatus.IDLE;
    private boolean mLoadingMore;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;

    public NormalRefreshLayout(Context context) {
        this(context, null);
    }

    public NormalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setDelegate(RefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /** Puts the holder's header, hidden, above the content. */
    public void setRefreshViewHolder(NormalRefreshViewHolder viewHolder) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mViewHolder = viewHolder;
        mHeaderView = viewHolder.getRefreshHeaderView();
        if (mHeaderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
        }
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        setHeaderOffset(mStatus == RefreshStatus.REFRESHING ? mHeaderHeight : 0);
        viewHolder.showStatus(mStatus);
    }

    /** Asks the delegate for more whenever the list is scrolled to its end (if load-more is on). */
    public void shouldHandleRecyclerViewLoadingMore(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    beginLoadingMore();
                }
            }
        });
    }

    public void endRefreshing() {
        if (mStatus != RefreshStatus.REFRESHING) {
            return;
        }
        setStatus(RefreshStatus.IDLE);
        setHeaderOffset(0);
    }

    public void endLoadingMore() {
        mLoadingMore = false;
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return mStatus;
    }

    private void beginRefreshing() {
        if (mStatus == RefreshStatus.REFRESHING) {
            return;
        }
        setStatus(RefreshStatus.REFRESHING);
        setHeaderOffset(mHeaderHeight);
        if (mDelegate != null) {
            mDelegate.onRefreshLayoutBeginRefreshing(this);
        }
    }

    private void beginLoadingMore() {
        if (mViewHolder == null || !mViewHolder.isLoadingMoreEnabled() || mDelegate == null
                || mLoadingMore || mStatus == RefreshStatus.REFRESHING) {
            return;
        }
        mLoadingMore = mDelegate.onRefreshLayoutBeginLoadingMore(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mDragging) {
            startDragIfPulled(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: keep the gesture if a pull can start.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDragIfPulled(ev)) {
                    return true;
                }
                int offset = Math.max(0, (int) ((ev.getY() - mDragStartY) * DRAG_RATE));
                offset = Math.min(offset, mHeaderHeight * 3);
                setHeaderOffset(offset);
                if (offset >= mHeaderHeight) {
                    setStatus(RefreshStatus.RELEASE_REFRESH);
                } else {
                    setStatus(offset > 0 ? RefreshStatus.PULL_DOWN : RefreshStatus.IDLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return super.onTouchEvent(ev);
                }
                mDragging = false;
                if (mStatus == RefreshStatus.RELEASE_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    beginRefreshing();
                } else {
                    setStatus(RefreshStatus.IDLE);
                    setHeaderOffset(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Starts a pull once the finger moved down past the slop while nothing can scroll up. */
    private boolean startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && canPull()) {
            mDragging = true;
            mDragStartY = ev.getY();
        }
        return mDragging;
    }

    private boolean canPull() {
        if (mViewHolder == null || mStatus == RefreshStatus.REFRESHING || !isEnabled()) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && canScrollUp(child)) {
                return false;
            }
        }
        return true;
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Shows the top {@code offset} pixels of the header (0 hides it); beyond its height it grows. */
    private void setHeaderOffset(int offset) {
        if (mHeaderView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
        lp.height = Math.max(mHeaderHeight, offset);
        lp.topMargin = Math.min(0, offset - mHeaderHeight);
        mHeaderView.setLayoutParams(lp);
    }

    private void setStatus(RefreshStatus status) {
        mStatus = status;
        if (mViewHolder != null) {
            mViewHolder.showStatus(status);
        }
    }
}
