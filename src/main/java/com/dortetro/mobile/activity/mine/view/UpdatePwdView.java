/*
 * Password-update view in which onSuccess and onError do nothing by default. UpdatePwdPresenter
 * reports through exactly these two callbacks.
 */
package com.dortetro.mobile.activity.mine.view;

import com.dortetro.mobile.activity.common.view.BaseView;
import com.dortetro.mobile.base.BaseResult;

public interface UpdatePwdView extends BaseView {
    @Override
    default void onSuccess(BaseResult result) {
    }

    @Override
    default void onError() {
    }
}
