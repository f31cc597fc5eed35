/*
 * Takes a file path from the launching intent and hands it to the player view with autoplay on,
 * and closes the screen when the path is empty. The lifecycle callbacks forward resume, stop and
 * destroy to the player, and onDestroy releases it before the activity itself is torn down.
 */
package com.dortetro.mobile.activity.product;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aliyun.player.source.UrlSource;
import com.dortetro.mobile.R;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.player.widget.AliYunPlayerView;

/**
 * Plays one local video file, given as the path in the PRODUCT_PLAY_PATH extra.
 */
public class PlayActivity extends BaseActivity {

    AliYunPlayerView mAliyunVodPlayerView;
    RecyclerView mPlayerListRecyclerView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_play;
    }

    @Override
    public void initView() {
        mPlayerListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        String path = getIntent().getStringExtra(Constant.PRODUCT_PLAY_PATH);
        // An empty path shows a message, closes the screen and returns before any player source is
        // built.
        if (CheckUtils.isEmpty(path)) {
            AppUtils.show("视频地址为空");
            finish();
            return;
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(path);
        // Autoplay is set before the source, so it is already in effect when the source arrives.
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.setLocalSource(urlSource);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a player that was already released and cleared in onDestroy.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            // Clearing the field makes later calls skip the released player; all of this runs
            // before super.onDestroy.
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }
}
