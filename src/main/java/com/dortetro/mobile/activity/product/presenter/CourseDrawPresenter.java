/*
 * Sends a course-redemption request built from a CourseDrawVO and reports the outcome to
 * CourseDrawView: the server's string reply on success, a bare onError call on failure. The
 * request and its callback are registered together through the inherited addSubscription.
 */
package com.dortetro.mobile.activity.product.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.product.view.CourseDrawView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.vo.member.CourseDrawVO;

public class CourseDrawPresenter extends BasePresenter<CourseDrawView> {

    public CourseDrawPresenter(CourseDrawView view) {
        super(view);
    }

    /**
     * TODO 兑换课程
     */
    public void doDrawCourse(CourseDrawVO courseDrawVO) {
        // The VO is turned into JSON by fastjson, not by a toJson method of its own, then wrapped
        // by ApiUtil.getRequestBody as the request body.
        addSubscription(mApiService.doDrawCourse(ApiUtil.getRequestBody(JSON.toJSONString(courseDrawVO))), new SubscriberCallBack<String>() {
            @Override
            protected void onSuccess(String s) {
                mView.onDrawSuccess(s);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
