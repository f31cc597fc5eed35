/*
 * Holds two separate result pairs, one for a list of member papers and one for a product subject
 * list, each with its own error callback.
 */
package com.dortetro.mobile.activity.mine.view;

import com.dortetro.mobile.data.model.member.MemberPaperModel;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;

import java.util.List;

public interface MineSubjectView {
    void onSuccess(List<MemberPaperModel> v);
    void onError();
    void onSubjectListSuccess(List<ProductSimpleModel> modelList);
    void onSubjectError();
}
