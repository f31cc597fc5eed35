/*
 * Receives the nickname update result from UpdateNamePresenter, or an error signal.
 */
package com.dortetro.mobile.activity.mine.view;

import com.dortetro.mobile.base.BaseResult;

public interface UpdateNameView {
    void onUpdateSuccess(BaseResult v);

    void onError();
}
