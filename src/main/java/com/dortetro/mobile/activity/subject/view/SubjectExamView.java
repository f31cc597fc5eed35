/*
 * Callbacks for an exam screen: the subject's question list, a failure signal, or the result of a
 * favorites request.
 */
package com.dortetro.mobile.activity.subject.view;

import com.dortetro.mobile.data.entity.MemberFavorites;
import com.dortetro.mobile.data.model.subject.ProductPaperSubjectModel;

import java.util.List;

public interface SubjectExamView {
    void onSuccess(List<ProductPaperSubjectModel> productPaperSubjects);
    void onError();
    void onFavoritesSuccess(MemberFavorites memberFavorites);
}
