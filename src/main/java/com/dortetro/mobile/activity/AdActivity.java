/*
 * Drives the splash countdown with one Handler and one Runnable. initData reads the AdModel from
 * the "ad" extra, loads its image with Glide and runs the first tick at once. Each tick shows the
 * remaining seconds and reschedules itself until the count reaches zero. Every exit path goes
 * through enterMain, which cancels the tick before starting MainActivity.
 */
package com.dortetro.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortetro.mobile.R;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.AdModel;

/**
 * The splash ad: shows the ad image and counts down on ad_timer, then opens MainActivity. A tap
 * on the timer skips the ad; a tap on the image opens the ad's page over MainActivity.
 */
public class AdActivity extends BaseActivity {

    Button ad_timer;
    ImageView ad_image;

    private AdModel mAdModel;

    private int mSeconds;

    private final Handler mHandler = new Handler();

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // With no time on the ad (3), ticks show 3s, 2s and 1s one second apart. The fourth
            // tick, three seconds after start, enters the main screen.
            if (mSeconds <= 0) {
                enterMain();
                return;
            }
            ad_timer.setText("跳过 " + mSeconds + "s");
            mSeconds--;
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        mAdModel = (AdModel) getIntent().getSerializableExtra("ad");
        // Assumes the "ad" extra is set; a null time falls back to 3 seconds.
        mSeconds = mAdModel.getTime() == null ? 3 : mAdModel.getTime();
        Glide.with(this).load(mAdModel.getImage()).into(ad_image);
        mTick.run();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ad_timer:
                enterMain();
                break;
            case R.id.ad_image:
                // Without a url the tap is ignored and the countdown goes on. With one,
                // MainActivity starts first, so closing the web page returns to it.
                if (mAdModel.getUrl() != null) {
                    enterMain();
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("web_view_url", mAdModel.getUrl());
                    intent.putExtra("web_view_title", mAdModel.getTitle() == null ? "" : mAdModel.getTitle());
                    startActivity(intent);
                }
                break;
        }
    }

    private void enterMain() {
        mHandler.removeCallbacks(mTick);
        // Stops a second start, as when the timer is tapped after an exit has already begun.
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ad;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen makes no requests.
        return null;
    }
}
