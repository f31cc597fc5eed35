/*
 * Drives a course-list screen through two independent server calls: fetching the member's products
 * and activating one of them by id. Each call is paired with a SubscriberCallBack and registered
 * through the inherited addSubscription, and results flow back to CourseListView. Both calls
 * report failure through the same onError, so the view cannot tell from that callback which one
 * failed.
 */
package com.dortetro.mobile.activity.product.presenter;

import com.dortetro.mobile.activity.product.view.CourseListView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePageParam;
import com.dortetro.mobile.base.BasePageResult;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.member.MemberProductModel;

import java.util.List;

public class CourseListPresenter extends BasePresenter<CourseListView> {

    public CourseListPresenter(CourseListView view) {
        super(view);
    }

    /**
     * TODO 获取课程列表
     */
    public void getMemberProductList() {
        // The body is a freshly constructed BasePageParam, so it carries only whatever paging
        // values that class sets itself; no page number comes from the caller.
        addSubscription(mApiService.getMemberProductList(ApiUtil.getRequestBody(new BasePageParam().toJson())), new SubscriberCallBack<BasePageResult<List<MemberProductModel>>>() {
            @Override
            protected void onSuccess(BasePageResult<List<MemberProductModel>> listBasePageResult) {
                // The page's data list and its total page count go to the view together in one
                // call.
                mView.onListSuccess(listBasePageResult.getData(), listBasePageResult.getTotalPage());
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    /**
     * TODO 激活课程
     *
     * @param productId 课程id
     */
    public void doActivateCourse(Long productId) {
        addSubscription(mApiService.doActivateCourse(productId), new SubscriberCallBack<String>() {
            @Override
            protected void onSuccess(String s) {
                mView.onActivateSuccess(s);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
