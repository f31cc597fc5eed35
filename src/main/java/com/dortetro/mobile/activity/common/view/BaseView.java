/*
 * Generic result callbacks: success carries a BaseResult, otherwise a bare error signal.
 */
package com.dortetro.mobile.activity.common.view;

import com.dortetro.mobile.base.BaseResult;

public interface BaseView {

    void onSuccess(BaseResult result);

    void onError();

}
