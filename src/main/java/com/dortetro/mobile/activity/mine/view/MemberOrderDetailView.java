/*
 * Order-detail view that adds nothing beyond BaseView's callbacks.
 */
package com.dortetro.mobile.activity.mine.view;

import com.dortetro.mobile.activity.common.view.BaseView;

public interface MemberOrderDetailView extends BaseView {
}
