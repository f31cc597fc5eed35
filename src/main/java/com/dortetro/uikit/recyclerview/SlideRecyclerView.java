package com.dortetro.uikit.recyclerview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * RecyclerView whose rows open a menu by swiping left. A row is a horizontal LinearLayout whose
 * last child is the menu, given a fixed width so it lies just past the right edge; swiping
 * scrolls the row to reveal it. One row is open at a time; scrolling the list or
 * {@link #closeMenu()} closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int mTouchSlop;
    /** The row under the finger, if it has a menu. */
    private ViewGroup mTouchRow;
    /** The row that is open, or null. */
    private ViewGroup mOpenRow;
    private ObjectAnimator mAnimator;
    private boolean mSwiping;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the open row at once. */
    public void closeMenu() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mSwiping = false;
                View child = findChildViewUnder(x, y);
                mTouchRow = child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1
                        ? (ViewGroup) child : null;
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipeIfMoved(e)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Reached directly, without the interception above, when no row took the touch.
        if (!mSwiping && (e.getActionMasked() != MotionEvent.ACTION_MOVE || !startSwipeIfMoved(e))) {
            return super.onTouchEvent(e);
        }
        int menuWidth = menuWidth(mTouchRow);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int scrollX = mTouchRow.getScrollX() + (int) (mLastX - e.getX());
                mTouchRow.scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                boolean open = menuWidth > 0 && mTouchRow.getScrollX() > menuWidth / 2;
                settle(mTouchRow, open ? menuWidth : 0);
                mOpenRow = open ? mTouchRow : null;
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts a swipe once the finger moved sideways past the slop over a row with a menu. */
    private boolean startSwipeIfMoved(MotionEvent e) {
        float dx = e.getX() - mDownX;
        if (mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
            mSwiping = true;
            mLastX = e.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mSwiping;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            closeMenu();
        }
    }

    private void settle(ViewGroup row, int targetScrollX) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ObjectAnimator.ofInt(row, "scrollX", row.getScrollX(), targetScrollX);
        mAnimator.setDuration(200);
        mAnimator.start();
    }

    private static int menuWidth(ViewGroup row) {
        return row.getChildAt(row.getChildCount() - 1).getWidth();
    }
}
