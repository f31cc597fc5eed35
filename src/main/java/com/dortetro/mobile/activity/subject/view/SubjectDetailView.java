/*
 * Callbacks a subject-detail screen receives: the member's paper list, a failure, a referral code,
 * or a product check value.
 */
package com.dortetro.mobile.activity.subject.view;

import com.dortetro.mobile.data.model.member.MemberPaperModel;

import java.util.List;

/**
 * @desc    : 模拟试题 科目数据显示
 */
public interface SubjectDetailView {

    void onSuccess(List<MemberPaperModel> paperList);
    void onError();
    void onReferCodeSuccess(String referCode);
    void checkMemberProduct(Integer productSn);
}
