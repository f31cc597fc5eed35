/*
 * Drives QR-code login. The screen opens the scanner 200 ms after setup, decrypts and parses the
 * scanned result, and then either asks the presenter to check the code or moves to the question
 * share screen. After onCheckSuccess swaps the failure panel for the success panel, the auth
 * button sends the stored code for login, and onAuthSuccess closes the screen. The scanned code is
 * kept in the code field between the check call and the login call.
 */
package com.dortetro.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.angcyo.rcode.ScanActivity;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.common.presenter.LoginQrPresenter;
import com.dortetro.mobile.activity.common.view.LoginQrView;
import com.dortetro.mobile.activity.mine.QuestionShareActivity;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.data.model.QrContentModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.DesUtils;
import com.dortetro.uikit.custom.CustomCommHeader;

public class QrLoginActivity extends BaseActivity<LoginQrPresenter> implements LoginQrView {

    /**
     * Assigned by QrLoginActivity_ViewBinding; initView reads these fields, so they must be bound
     * first.
     */
    CustomCommHeader header;
    LinearLayout scan_fall;
    Button bt_scan_reset;
    LinearLayout scan_success;
    Button bt_scan_auth;

    /**
     * Set only from a type 0 scan result; until then, the auth button passes null to
     * doQrCodeLogin.
     */
    private String code;

    @Override
    protected LoginQrPresenter createPresenter() {
        return new LoginQrPresenter(this);
    }

    /**
     * Errors leave the current panels exactly as they are.
     */
    @Override
    public void onError() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_qr_login;
    }

    @Override
    public void initView() {
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
        bt_scan_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanActivity.start(QrLoginActivity.this);
            }
        });
        bt_scan_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.doQrCodeLogin(code);
            }
        });
        // Starts the scanner automatically 200 ms after initView, without waiting for a tap.
        AppUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                ScanActivity.start(QrLoginActivity.this);
            }
        }, 200);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCheckSuccess(Integer registerPlatform) {
        // Swaps the failure panel for the success panel once the scanned code has been checked.
        scan_fall.setVisibility(View.GONE);
        scan_success.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuthSuccess(Integer result) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code used when starting the scanner
        if (requestCode == 2313) {
            // Every failed step below shows the failure panel so the user can rescan with the
            // reset button. The failed steps are a cancelled scan, a missing extra, an empty
            // decryption and a null parse result.
            if (resultCode == RESULT_OK && data != null) {
                String encode = data.getStringExtra("key_data");
                if (!CheckUtils.isEmpty(encode)) {
                    String content = DesUtils.decryptByDES(encode);
                    if (!CheckUtils.isEmpty(content)) {
                        QrContentModel qrContentModel = JSON.parseObject(content, QrContentModel.class);
                        if (qrContentModel != null) {
                            // Type 0 carries a login code: a scan that decrypts to JSON with type
                            // 0 stores its content in code and asks the presenter to check it.
                            // Type 1 opens the question share screen instead, and any other type
                            // changes nothing on screen.
                            if (qrContentModel.getType() == 0) {
                                code = qrContentModel.getContent();
                                mPresenter.doQrCodeCheck(code);
                            } else if (qrContentModel.getType() == 1) {
                                startActivity(new Intent(context, QuestionShareActivity.class));
                                finish();
                            }
                        } else {
                            scan_fall.setVisibility(View.VISIBLE);
                        }
                    } else {
                        scan_fall.setVisibility(View.VISIBLE);
                    }
                } else {
                    scan_fall.setVisibility(View.VISIBLE);
                }
            } else {
                scan_fall.setVisibility(View.VISIBLE);
            }
        }
    }
}
