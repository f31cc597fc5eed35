/*
 * Runs two requests for HomeView's product screen: products by category, and the first page of
 * member products. Each sends its result or a failure to HomeProductListView, and both requests
 * share the single onError callback.
 */
package com.dortetro.mobile.activity.home.presenter;

import com.dortetro.mobile.activity.home.view.HomeProductListView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePageParam;
import com.dortetro.mobile.base.BasePageResult;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.member.MemberProductModel;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;

import java.util.List;

public class HomeProductListPresenter extends BasePresenter<HomeProductListView> {

    private long lastTime;

    public HomeProductListPresenter(HomeProductListView view) {
        super(view);
    }

    public void getProductList(Long catId) {
        // catId is unboxed into lastTime, so a null catId throws NullPointerException here. A
        // catId of 0 is replaced by the current epoch seconds. For example, a catId of 7 keeps 7
        // until a response succeeds.
        lastTime = catId;
        if (lastTime == 0L) {
            lastTime = System.currentTimeMillis() / 1000;
        }
        addSubscription(mApiService.getProductByCatId(catId), new SubscriberCallBack<List<ProductSimpleModel>>() {
            @Override
            protected void onSuccess(List<ProductSimpleModel> data) {
                // On success lastTime is overwritten with the current epoch seconds, whatever
                // catId set it to before.
                lastTime = System.currentTimeMillis() / 1000;
                mView.onSuccess(data);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    public void getMemberProductList() {
        // The request body is a default BasePageParam turned into JSON, so this always asks for
        // the page that BasePageParam starts with.
        addSubscription(mApiService.getMemberProductList(ApiUtil.getRequestBody(new BasePageParam().toJson())), new SubscriberCallBack<BasePageResult<List<MemberProductModel>>>() {
            @Override
            protected void onSuccess(BasePageResult<List<MemberProductModel>> data) {
                // The view receives the page's items along with the total page count.
                mView.onMemberProductSuccess(data.getData(), data.getTotalPage());
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
