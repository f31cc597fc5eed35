package com.dortetro.uikit.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Style of a {@link NormalRefreshLayout}: makes the pull-down header (a centred TextView that
 * shows the pull, release and refreshing texts by state) and says whether loading more is on.
 */
public class NormalRefreshViewHolder {

    private final boolean mLoadingMoreEnabled;
    private final TextView mHeaderView;
    private String mPullDownText = "下拉刷新";
    private String mReleaseText = "释放更新";
    private String mRefreshingText = "加载中...";
    private NormalRefreshLayout.RefreshStatus mStatus = NormalRefreshLayout.RefreshStatus.IDLE;

    /**
     * @param loadingMoreEnabled whether scrolling to the end of the list asks for more
     */
    public NormalRefreshViewHolder(Context context, boolean loadingMoreEnabled) {
        mLoadingMoreEnabled = loadingMoreEnabled;
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextSize(14);
        mHeaderView.setTextColor(Color.parseColor("#888888"));
        mHeaderView.setText(mPullDownText);
    }

    public void setRefreshViewBackgroundColorRes(int colorRes) {
        mHeaderView.setBackgroundColor(ContextCompat.getColor(mHeaderView.getContext(), colorRes));
    }

    public void setPullDownRefreshText(String text) {
        mPullDownText = text;
        showStatus(mStatus);
    }

    public void setReleaseRefreshText(String text) {
        mReleaseText = text;
        showStatus(mStatus);
    }

    public void setRefreshingText(String text) {
        mRefreshingText = text;
        showStatus(mStatus);
    }

    View getRefreshHeaderView() {
        return mHeaderView;
    }

    boolean isLoadingMoreEnabled() {
        return mLoadingMoreEnabled;
    }

    /** Shows the text of the layout's new status. */
    void showStatus(NormalRefreshLayout.RefreshStatus status) {
        mStatus = status;
        if (status == NormalRefreshLayout.RefreshStatus.RELEASE_REFRESH) {
            mHeaderView.setText(mReleaseText);
        } else if (status == NormalRefreshLayout.RefreshStatus.REFRESHING) {
            mHeaderView.setText(mRefreshingText);
        } else {
            mHeaderView.setText(mPullDownText);
        }
    }
}
