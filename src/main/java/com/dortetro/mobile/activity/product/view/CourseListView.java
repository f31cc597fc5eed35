/*
 * Callbacks for a list request that returns member products with a total count, and for an
 * activation result message.
 */
package com.dortetro.mobile.activity.product.view;

import com.dortetro.mobile.data.model.member.MemberProductModel;

import java.util.List;

public interface CourseListView {
    void onError();
    void onListSuccess(List<MemberProductModel> list, int total);
    void onActivateSuccess(String message);
}
