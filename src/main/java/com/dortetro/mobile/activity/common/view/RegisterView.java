/*
 * Registration callbacks: a code was sent with a BaseResult, registration finished with the new
 * Member, or error.
 */
package com.dortetro.mobile.activity.common.view;

import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.entity.Member;

public interface RegisterView {
    void onSendSuccess(BaseResult baseResult);

    void onRegSuccess(Member member);

    void onError();
}
