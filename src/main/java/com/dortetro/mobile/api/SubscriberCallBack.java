/*
 * Adapts an RxJava subscriber to the server's BaseResult envelope. For code 200, onNext passes the
 * data to onSuccess, first wrapping it in a BasePageResult when a total page count is present. Any
 * other code shows the server message and calls onFailure, which by default ends in onError.
 * Transport errors are logged, reported to onError and followed by a generic retry toast.
 */
package com.dortetro.mobile.api;

import com.orhanobut.logger.Logger;
import com.dortetro.mobile.base.BasePageResult;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.utils.AppUtils;

import rx.Subscriber;

/**
 * Retrofit RxJava 订阅回调  【被观察者发射的数据类型T】
 */
public abstract class SubscriberCallBack<T> extends Subscriber<BaseResult<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e.getLocalizedMessage());
        onError();
        AppUtils.show("请求出错，请稍后重试");
    }

    @Override
    public void onNext(BaseResult result) {
        // The unboxed comparison means a result with a null code throws here instead of reaching
        // onFailure.
        if (result.getCode().intValue() == 200) {
            // 带分页信息时包装成分页结果
            if (result.getTotalPage() != null) {
                onSuccess((T) new BasePageResult(result.getData(),
                        result.getTotalCount(), result.getTotalPage()));
            } else {
                onSuccess((T) result.getData());
            }
        } else {
            AppUtils.show(result.getMsg());

            onFailure(result);
        }
    }

    /**
     * 成功后的回调方法
     *
     * @param t
     */
    protected abstract void onSuccess(T t);


    /**
     * Subclasses may override this to inspect the failed envelope; the default treats a business
     * failure the same as a transport error.
     */
    protected void onFailure(BaseResult result) {
        onError();
    }

    /**
     * 请求出错后的回调方法
     */
    protected abstract void onError();
}
