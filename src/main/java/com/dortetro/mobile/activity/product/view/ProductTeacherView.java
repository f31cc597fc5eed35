/*
 * Callbacks that deliver a list of teachers or signal a failure.
 */
package com.dortetro.mobile.activity.product.view;

import com.dortetro.mobile.data.model.product.TeacherSimpleModel;

import java.util.List;

public interface ProductTeacherView {
    void onError();
    void onSuccess(List<TeacherSimpleModel> list);
}
