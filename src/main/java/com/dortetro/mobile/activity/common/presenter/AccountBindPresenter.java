/*
 * Sends account-binding and SMS-code requests for AccountBindView. Each method turns its VO into
 * JSON with fastjson and wraps it through ApiUtil.getRequestBody. It then calls the matching
 * mApiService endpoint and registers the call with addSubscription. A Member goes to onBindSuccess
 * and a BaseResult to onSendSuccess.
 */
package com.dortetro.mobile.activity.common.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.common.view.AccountBindView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.vo.AccountBindVO;
import com.dortetro.mobile.data.vo.SendVO;

public class AccountBindPresenter extends BasePresenter<AccountBindView> {
    public AccountBindPresenter(AccountBindView mView) {
        super(mView);
    }

    public void doBind(AccountBindVO vo) {
        addSubscription(mApiService.doBind(ApiUtil.getRequestBody(JSON.toJSONString(vo))), new SubscriberCallBack<Member>() {
            @Override
            protected void onSuccess(Member member) {
                mView.onBindSuccess(member);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    public void sendSms(SendVO vo) {
        addSubscription(mApiService.doSendSms(ApiUtil.getRequestBody(JSON.toJSONString(vo))), new SubscriberCallBack<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult baseResult) {
                mView.onSendSuccess(baseResult);
            }

            @Override
            protected void onError() {
                // Failed sends and failed binds both land in the same onError, so the view cannot
                // tell them apart.
                mView.onError();
            }
        });
    }
}
