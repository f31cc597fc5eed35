/*
 * Callbacks for an auth login that either yields a Member or fails.
 */
package com.dortetro.mobile.activity.common.view;

import com.dortetro.mobile.data.entity.Member;

public interface LoginAuthView {

    void onSuccess(Member member);

    void onError();
}
