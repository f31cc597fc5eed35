package com.dortetro.mobile.activity.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.mine.MemberInfoActivity;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.vo.member.MemberInfoVo;

import okhttp3.RequestBody;

public class MemberInfoPresenter extends BasePresenter<MemberInfoActivity> {

    public MemberInfoPresenter(MemberInfoActivity view) {
        super(view);
    }

    public void saveInfo(MemberInfoVo vo) {
        RequestBody requestBody = ApiUtil.getRequestBody(JSON.toJSONString(vo));
        // Raw callback type, so the response arrives as Object; its data is not read.
        addSubscription(mApiService.saveInfo(requestBody), new SubscriberCallBack() {
            @Override
            protected void onSuccess(Object o) {
                mView.onSaveSuccess();
            }

            @Override
            protected void onError() {
                mView.onSaveError();
            }

            // The base onNext checks the code, so only a success reaches onSaveSuccess.
            @Override
            public void onNext(Object o) {
                super.onNext((BaseResult) o);
                System.out.println("hello");
            }
        });
    }
}
