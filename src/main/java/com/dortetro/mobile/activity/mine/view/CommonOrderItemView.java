/*
 * Order-item view that gives BaseView's onSuccess and onError empty default bodies, so
 * implementers need not override either.
 */
package com.dortetro.mobile.activity.mine.view;

import com.dortetro.mobile.activity.common.view.BaseView;
import com.dortetro.mobile.base.BaseResult;

public interface CommonOrderItemView extends BaseView {
    @Override
    default void onSuccess(BaseResult result) {
    }

    @Override
    default void onError() {
    }
}
