package com.dortetro.uikit.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * The scrolling body of a product page with anchored tabs.
 * 1、滚动时回调颜色比例：滚过顶部图片区域(ProductViewPager 的高度减去头部)的比例 0..1
 * 2、滚动时回调当前所在的锚点(setArrayDistance 给出每个锚点的滚动距离)
 * 3、setPosition 滚动到某个锚点
 */
public class ProductScrollView extends ScrollView {

    /**
     * 顶部图片区域，它的高度决定颜色渐变的范围
     */
    private ProductViewPager viewPager;

    /**
     * 头部占用的高度，从顶部区域的高度中减去
     */
    private int offset;

    /**
     * 每个锚点开始的滚动距离，按锚点顺序
     */
    private ArrayList<Integer> arrayDistance = new ArrayList<>();

    /**
     * 当前选中的锚点
     */
    private int position = 0;

    /**
     * setPosition 正在滚向的位置；-1 表示没有。滚动途中不回调锚点变化
     */
    private int targetY = -1;

    private OnScrollChangedColorListener onScrollChangedColorListener;

    private OnSelectedIndicateChangedListener onSelectedIndicateChangedListener;

    public ProductScrollView(Context context) {
        super(context);
    }

    public ProductScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置顶部区域和头部高度
     */
    public void setViewPager(ProductViewPager viewPager, int offset) {
        this.viewPager = viewPager;
        this.offset = offset;
    }

    /**
     * 设置每个锚点的滚动距离
     */
    public void setArrayDistance(ArrayList<Integer> arrayDistance) {
        this.arrayDistance = arrayDistance == null ? new ArrayList<Integer>() : arrayDistance;
    }

    /**
     * 滚动到第 position 个锚点
     */
    public void setPosition(int position) {
        if (position < 0 || position >= arrayDistance.size()) {
            return;
        }
        this.position = position;
        int y = Math.min(Math.max(0, arrayDistance.get(position)), getMaxScrollY());
        if (y == getScrollY()) {
            targetY = -1;
            return;
        }
        targetY = y;
        smoothScrollTo(0, y);
    }

    public void setOnScrollChangedColorListener(OnScrollChangedColorListener listener) {
        this.onScrollChangedColorListener = listener;
    }

    public void setOnSelectedIndicateChangedListener(OnSelectedIndicateChangedListener listener) {
        this.onSelectedIndicateChangedListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The user's own scroll takes over from a scroll started by setPosition.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            targetY = -1;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (onScrollChangedColorListener != null) {
            float percentage = getPercentage(t);
            onScrollChangedColorListener.onChanged(percentage);
            // 前半段和后半段各自的比例 0..1
            if (percentage <= 0.5f) {
                onScrollChangedColorListener.onChangedFirstColor(percentage * 2);
            } else {
                onScrollChangedColorListener.onChangedSecondColor((percentage - 0.5f) * 2);
            }
        }

        if (targetY >= 0) {
            if (t == targetY) {
                targetY = -1;
            }
            return;
        }

        int index = getIndex(t);
        if (index != position) {
            position = index;
            if (onSelectedIndicateChangedListener != null) {
                onSelectedIndicateChangedListener.onSelectedChanged(index);
            }
        }
    }

    /**
     * 滚过顶部区域的比例，0..1
     */
    private float getPercentage(int scrollY) {
        int range = viewPager == null ? 0 : viewPager.getHeight() - offset;
        if (range <= 0) {
            return scrollY > 0 ? 1f : 0f;
        }
        float percentage = (float) scrollY / range;
        return Math.max(0f, Math.min(1f, percentage));
    }

    /**
     * 当前滚动距离所在的锚点：最后一个距离不大于 scrollY 的锚点；滚到底部时为最后一个锚点
     */
    private int getIndex(int scrollY) {
        int index = 0;
        for (int i = 0; i < arrayDistance.size(); i++) {
            if (scrollY >= arrayDistance.get(i)) {
                index = i;
            }
        }
        int max = getMaxScrollY();
        if (max > 0 && scrollY >= max && !arrayDistance.isEmpty()) {
            index = arrayDistance.size() - 1;
        }
        return index;
    }

    private int getMaxScrollY() {
        if (getChildCount() == 0) {
            return 0;
        }
        int content = getChildAt(0).getHeight();
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, content - visible);
    }

    /**
     * 滚动颜色变化监听
     */
    public interface OnScrollChangedColorListener {
        /**
         * @param percentage 滚过顶部区域的比例 0..1
         */
        void onChanged(float percentage);

        /**
         * @param percentage 前半段的比例 0..1
         */
        void onChangedFirstColor(float percentage);

        /**
         * @param percentage 后半段的比例 0..1
         */
        void onChangedSecondColor(float percentage);
    }

    /**
     * 锚点变化监听
     */
    public interface OnSelectedIndicateChangedListener {
        void onSelectedChanged(int position);
    }
}
