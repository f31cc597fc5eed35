/*
 * Member papers arrive through onLoadSuccess. BaseView's generic onSuccess gets an empty default,
 * so implementers only need onLoadSuccess and onError.
 */
package com.dortetro.mobile.activity.mine.view;

import com.dortetro.mobile.activity.common.view.BaseView;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.model.member.MemberPaperModel;

import java.util.List;

public interface SubjectPaperView extends BaseView {
    void onLoadSuccess(List<MemberPaperModel> model);

    void onError();

    @Override
    default void onSuccess(BaseResult result){

    }
}
