/*
 * Login callbacks: success delivers the Member, otherwise a bare error signal.
 */
package com.dortetro.mobile.activity.common.view;

import com.dortetro.mobile.data.entity.Member;

public interface LoginView {

    void onSuccess(Member member);

    void onError();
}
