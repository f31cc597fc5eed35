/*
 * Password-reset callbacks: a code was sent or the reset finished, each with a BaseResult, or
 * error.
 */
package com.dortetro.mobile.activity.common.view;

import com.dortetro.mobile.base.BaseResult;

public interface ForgetPwdView {
    void onSendSuccess(BaseResult baseResult);

    void onForgetSuccess(BaseResult baseResult);

    void onError();
}
