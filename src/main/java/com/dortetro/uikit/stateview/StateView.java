package com.dortetro.uikit.stateview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The empty and retry states of a list screen: a message laid over the content view.
 */
public class StateView {

    private final TextView mStateText;

    private StateView(TextView stateText) {
        mStateText = stateText;
    }

    /**
     * Adds the (hidden) state view to the given root, which must be a ViewGroup.
     */
    public static StateView inject(View root) {
        TextView stateText = new TextView(root.getContext());
        stateText.setGravity(Gravity.CENTER);
        stateText.setVisibility(View.GONE);
        ((ViewGroup) root).addView(stateText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new StateView(stateText);
    }

    public void showContent() {
        mStateText.setVisibility(View.GONE);
    }

    public void showEmpty() {
        show("暂无数据");
    }

    public void showRetry() {
        show("加载失败，请下拉重试");
    }

    private void show(String text) {
        mStateText.setText(text);
        mStateText.setVisibility(View.VISIBLE);
        mStateText.bringToFront();
    }
}
