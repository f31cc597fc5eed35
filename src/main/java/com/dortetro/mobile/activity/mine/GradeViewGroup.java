/*
 * Lays out its chips as a flow. onMeasure and onLayout walk the children in order with the same
 * wrap rule, so the lines measured are the lines laid out. The items list mirrors the chips added
 * by addItemViews and is what chooseItemStyle and refreshStyles work on. selected holds the marked
 * index, and a chip's click marks it before calling the listener.
 */
package com.dortetro.mobile.activity.mine;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortetro.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice row of chips that wraps onto further lines when it runs out of width.
 * addItemViews builds one chip per label; a tap marks that chip and reports its position.
 */
public class GradeViewGroup extends ViewGroup {

    private final List<TextView> items = new ArrayList<>();

    private OnGroupItemClickListener groupClickListener;

    /**
     * Position of the marked chip, or -1 before any is chosen.
     */
    private int selected = -1;

    /**
     * 10dp in pixels, fixed at construction; used both between chips on a line and between lines.
     */
    private final int spacing;

    public GradeViewGroup(Context context) {
        this(context, null);
    }

    public GradeViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(10);
    }

    public interface OnGroupItemClickListener {
        void onGroupItemClick(int position);
    }

    public void setGroupClickListener(OnGroupItemClickListener listener) {
        this.groupClickListener = listener;
    }

    /**
     * Replaces the chips with one per label, in order; none is marked until chooseItemStyle. The
     * chips are text views: "TEVMODE", the one mode the screens pass.
     */
    public void addItemViews(ArrayList<String> labels, String mode) {
        // Old chips, their list and the mark are reset together, so positions count from the new
        // labels.
        removeAllViews();
        items.clear();
        selected = -1;
        for (int i = 0; i < labels.size(); i++) {
            // Copied into a final so each chip's listener reports its own index.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(labels.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(dp(16), dp(7), dp(16), dp(7));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chip is marked before the listener runs, so a listener reading the group
                    // sees the new choice.
                    chooseItemStyle(position);
                    if (groupClickListener != null) {
                        groupClickListener.onGroupItemClick(position);
                    }
                }
            });
            items.add(item);
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        refreshStyles();
    }

    /**
     * Marks the chip at position and unmarks the others. An out-of-range position clears the mark.
     */
    public void chooseItemStyle(int position) {
        // With three chips, 1 marks the second chip, while 3 or -2 clears the mark.
        selected = position >= 0 && position < items.size() ? position : -1;
        refreshStyles();
    }

    private void refreshStyles() {
        // Each call rebuilds a rounded background per chip: primary with white text when marked,
        // gray with black text otherwise.
        int primary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int plain = ContextCompat.getColor(getContext(), R.color.gray);
        for (int i = 0; i < items.size(); i++) {
            TextView item = items.get(i);
            boolean on = i == selected;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(16));
            bg.setColor(on ? primary : plain);
            item.setBackground(bg);
            item.setTextColor(ContextCompat.getColor(getContext(), on ? R.color.white : R.color.black));
            item.setSelected(on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under UNSPECIFIED the width is unbounded, so all chips stay on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A chip wraps only if the line already holds one, so a chip wider than the space
            // still gets a line of its own. At 300px with 10px spacing and chips of 120, 100 and
            // 90, the line grows to 120, then 230. Adding the third would make 330, which is over
            // 300, so it starts a second line and the measured width is 230.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last line's height is added here because the loop adds a line's height only when it
        // wraps.
        height += lineHeight;
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure: x minus the left padding equals the line width plus one
            // spacing. In the 120, 100, 90 example the third chip would start at x 240, and 240 +
            // 90 passes the right edge, so it drops to the next line.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, dp(10) is 27.5 and becomes 28.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
