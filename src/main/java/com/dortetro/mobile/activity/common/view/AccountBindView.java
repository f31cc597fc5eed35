/*
 * Callbacks for account binding: a code was sent, binding finished with the bound Member, or
 * failure.
 */
package com.dortetro.mobile.activity.common.view;

import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.entity.Member;

public interface AccountBindView {
    void onSendSuccess(BaseResult baseResult);

    void onBindSuccess(Member member);

    void onError();
}
