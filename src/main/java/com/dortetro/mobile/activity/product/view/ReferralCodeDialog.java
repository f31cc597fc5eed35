/*
 * Shows a dialog where the user types a referral code and then confirms or cancels. Setters may
 * run before the dialog is shown; they store their text in fields that initData applies during
 * onCreate. After creation, setTitle and setMessage also update the views directly, but button
 * texts are read only in initData, so they take effect only if set before the first show.
 * Listeners are read on each click, so they can be swapped at any time.
 */
package com.dortetro.mobile.activity.product.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortetro.mobile.R;

/**
 * @Description: 输入推荐码弹窗：标题、输入框(可预填)、确定和取消按钮
 */
public class ReferralCodeDialog extends Dialog {

    private TextView titleTv;
    private EditText messageEt;
    private Button yesBn;
    private Button noBn;

    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public ReferralCodeDialog(Context context) {
        super(context, R.style.referral_code_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_referral_code);
        // Touching outside does not close it; the back key keeps the default cancel behaviour.
        setCanceledOnTouchOutside(false);
        // initView must run first, since initData and initEvent use the views it finds.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.referral_title);
        messageEt = (EditText) findViewById(R.id.referral_code_et);
        yesBn = (Button) findViewById(R.id.referral_yes);
        noBn = (Button) findViewById(R.id.referral_no);
    }

    /**
     * 把设置的标题、推荐码和按钮文字显示出来
     */
    private void initData() {
        // A null field keeps the text from the layout.
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (messageStr != null) {
            messageEt.setText(messageStr);
            // Puts the cursor after the prefilled code so that typing continues it.
            messageEt.setSelection(messageEt.getText().length());
        }
        if (yesStr != null) {
            yesBn.setText(yesStr);
        }
        if (noStr != null) {
            noBn.setText(noStr);
        }
    }

    private void initEvent() {
        yesBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog itself; the listener decides.
                if (yesOnclickListener != null) {
                    // The code is trimmed, so blank input arrives as an empty string and never as
                    // null.
                    yesOnclickListener.onYesClick(messageEt.getText().toString().trim());
                }
            }
        });
        noBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleStr = title;
        // Before onCreate the view is null, and the stored title is applied later by initData.
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 预填推荐码
     */
    public void setMessage(String message) {
        messageStr = message;
        // Once the dialog is created, a null or empty message leaves the field's text as it is,
        // though the stored value is still replaced.
        if (messageEt != null && !TextUtils.isEmpty(message)) {
            messageEt.setText(message);
        }
    }

    /**
     * 设置确定按钮的文字和监听
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        // A null text keeps the earlier text, but the listener is always replaced, so passing null
        // removes it.
        if (text != null) {
            yesStr = text;
        }
        this.yesOnclickListener = listener;
    }

    /**
     * 设置取消按钮的文字和监听
     */
    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        if (text != null) {
            noStr = text;
        }
        this.noOnclickListener = listener;
    }

    public interface onYesOnclickListener {
        /**
         * @param referralCode 输入的推荐码(去掉首尾空格)
         */
        void onYesClick(String referralCode);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
