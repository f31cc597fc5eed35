/*
 * Splash screen that waits two seconds, then either asks the user to accept the protocol dialog or
 * goes straight on. Meanwhile it asks SplashPresenter for an ad. If onSuccess has stored an ad by
 * the time the delayed task runs, enterApp opens AdActivity with it; otherwise it opens
 * MainActivity. Whether the dialog is needed comes from a LitePal ForeverRecord, which a confirm
 * writes so later launches skip the dialog.
 */
package com.dortetro.mobile.activity;

import android.content.Intent;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.common.presenter.SplashPresenter;
import com.dortetro.mobile.activity.common.view.SplashView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.data.entity.ForeverRecord;
import com.dortetro.mobile.data.model.AdModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.uikit.statusbar.Eyes;

import java.util.List;

import org.litepal.LitePal;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {

    private AdModel mAdModel = null;

    /**
     * The delayed task. onStop takes it off the queue and onRestart posts it again, unless it has
     * already shown the dialog.
     */
    private Runnable mEnterTask;

    @Override
    public void initView() {
        Eyes.translucentStatusBar(this, false);
        mEnterTask = () -> {
            if (needShowProtocol()) {
                // Confirming records acceptance before entering the app, while cancelling just
                // finishes the splash.
                ProtocolDialog.getInstance(this, new OnDialogButtonClick() {
                    @Override
                    public void onConfirm() {
                        saveShowProtocol();
                        enterApp();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                }).show(getSupportFragmentManager(), ProtocolDialog.TAG);
            } else {
                enterApp();
            }
        };
        AppUtils.postTaskDelay(mEnterTask, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.removeTask(mEnterTask);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A dialog already showing means the task has run, so posting it again would open a second
        // dialog.
        if (getSupportFragmentManager().findFragmentByTag(ProtocolDialog.TAG) == null) {
            AppUtils.postTaskDelay(mEnterTask, 2000);
        }
    }

    @Override
    public void initData() {
        // The ad request races the 2000 ms delay. onError leaves mAdModel null, so a failed or
        // slow request just means no ad is shown.
        mPresenter.getAd();
    }

    @Override
    public void onError() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void onSuccess(AdModel model) {
        mAdModel = model;
    }

    void enterApp() {
        if (mAdModel == null) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            Intent intent = new Intent(this, AdActivity.class);
            intent.putExtra("ad", mAdModel);
            startActivity(intent);
        }
        // Finishing means back from the next screen does not return to the splash.
        finish();
    }

    void saveShowProtocol() {
        ForeverRecord foreverRecord = new ForeverRecord(true);
        foreverRecord.saveOrUpdate();
    }

    boolean needShowProtocol() {
        // Reads only the hasShowProtocol column of the first row. A null or empty result counts as
        // never accepted, so the dialog must show.
        List<ForeverRecord> foreverRecordList = LitePal.select("hasShowProtocol").limit(1).find(ForeverRecord.class);
        if (foreverRecordList != null && foreverRecordList.size() > 0) {
            boolean hasShowProtocol = foreverRecordList.get(0).isHasShowProtocol();
            return !hasShowProtocol;
        }
        return true;
    }
}
