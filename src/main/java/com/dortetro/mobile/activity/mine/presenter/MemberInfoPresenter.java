package com.dortetro.mobile.activity.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.mine.MemberInfoActivity;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.vo.member.MemberInfoVo;

import okhttp3.RequestBody;

public class MemberInfoPresenter extends BasePresenter<MemberInfoActivity> {

    public MemberInfoPresenter(MemberInfoActivity view) {
        super(view);
    }

    public void saveInfo(MemberInfoVo vo) {
        RequestBody requestBody = ApiUtil.getRequestBody(JSON.toJSONString(vo));
        // Raw callback type, so the response arrives as Object and is not read.
        addSubscription(mApiService.saveInfo(requestBody), new SubscriberCallBack() {
            @Override
            protected void onSuccess(Object o) {
                mView.onSaveSuccess();
            }

            @Override
            protected void onError() {
                mView.onSaveError();
            }

            // This override does not call super, so whatever the base onNext does is skipped and
            // onSaveSuccess runs for each emitted item.
            @Override
            public void onNext(Object o) {
                mView.onSaveSuccess();
                System.out.println("hello");
            }
        });
    }
}
