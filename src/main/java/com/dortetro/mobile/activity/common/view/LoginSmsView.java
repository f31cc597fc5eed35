/*
 * SMS login callbacks, adding Member success and a code-sent result to BaseView's success and
 * error.
 */
package com.dortetro.mobile.activity.common.view;

import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.entity.Member;

public interface LoginSmsView extends BaseView {

    void onSuccess(Member member);

    void onSendSuccess(BaseResult baseResult);
}
