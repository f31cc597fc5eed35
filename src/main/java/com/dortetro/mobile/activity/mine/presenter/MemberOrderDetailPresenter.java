/*
 * Drives MemberOrderDetailActivity with three independent requests. The first loads a product's
 * package information into onComposeSuccess. The other two send a course selection, one as plain
 * ids and one as a JSON body, and report to separate success callbacks. Every failure goes to the
 * same onError, so the activity cannot tell which request failed.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.mine.MemberOrderDetailActivity;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.model.member.MemberComposeModel;
import com.dortetro.mobile.data.vo.member.ComposeSelectVo;

import okhttp3.RequestBody;

public class MemberOrderDetailPresenter extends BasePresenter<MemberOrderDetailActivity> {

    public MemberOrderDetailPresenter(MemberOrderDetailActivity view) {
        super(view);
    }

    /**
     * 获取套餐信息
     *
     * @param productId
     */
    public void getOrderDetail(Long productId) {
        // productId is passed through to getMemberCompose unchanged, and the resulting
        // MemberComposeModel is handed over without changes.
        addSubscription(mApiService.getMemberCompose(productId), new SubscriberCallBack<MemberComposeModel>() {
            @Override
            protected void onSuccess(MemberComposeModel memberComposeModel) {
                mView.onComposeSuccess(memberComposeModel);
            }

            @Override
            protected void onError() {
                   mView.onError();
            }
        });
    }

    /**
     * 选择课程
     */
    public void selectCompose(Long composeId, Long selectId) {
        // The selection is sent as two ids. The whole BaseResult is given to the activity, which
        // decides what to do with it.
        addSubscription(mApiService.selectCompose(composeId, selectId), new SubscriberCallBack<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult baseResult) {
                mView.onSelectComposeSuccess(baseResult);
            }

            @Override
            protected void onError() {
                     mView.onError();
            }
        });
    }

    /**
     * 选择课程
     */
    public void selectCompose2(ComposeSelectVo vo) {
        // Unlike selectCompose, the selection travels as a JSON body built from the
        // ComposeSelectVo. Its result goes to onSelectCompose2Success, so the activity can tell
        // the two requests apart on success.
        RequestBody body = ApiUtil.getRequestBody(JSON.toJSONString(vo));
        addSubscription(mApiService.selectCompose2(body), new SubscriberCallBack<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult baseResult) {
                mView.onSelectCompose2Success(baseResult);
            }

            @Override
            protected void onError() {
                     mView.onError();
            }
        });
    }
}
