/*
 * Callbacks that deliver a product's chapter list on success or signal a failure.
 */
package com.dortetro.mobile.activity.product.view;

import com.dortetro.mobile.data.model.product.CourseChapterSimpleModel;

import java.util.List;

public interface ProductChapterView {
    void onError();
    void onSuccess(List<CourseChapterSimpleModel> courseChapterSimpleModels);
}
