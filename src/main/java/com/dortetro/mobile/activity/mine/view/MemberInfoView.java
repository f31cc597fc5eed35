/*
 * Callbacks for saving member info: one for success, one for failure.
 */
package com.dortetro.mobile.activity.mine.view;

import com.dortetro.mobile.activity.common.view.BaseView;

public interface MemberInfoView extends BaseView {
    void onSaveSuccess();
    void onSaveError();
}
