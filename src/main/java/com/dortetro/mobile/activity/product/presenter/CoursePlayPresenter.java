/*
 * Prepares course playback with two server calls: checkProductChapter checks a product's chapters,
 * and getPlayAuthInfo fetches a playback credential for a single item. Each result is forwarded
 * unchanged to CoursePlayView, and either failure ends in the same onError. The presenter imposes
 * no order between the two calls.
 */
package com.dortetro.mobile.activity.product.presenter;

import com.dortetro.mobile.activity.product.view.CoursePlayView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.product.CheckVersionModel;
import com.dortetro.mobile.data.model.product.VideoPlayStsModel;

public class CoursePlayPresenter extends BasePresenter<CoursePlayView> {

    public CoursePlayPresenter(CoursePlayView view) {
        super(view);
    }

    /**
     * productType is sent along with productId, and the answer arrives in the view's
     * onCheckChapterSuccess as a CheckVersionModel.
     */
    public void checkProductChapter(Long productId, Integer productType) {
        addSubscription(mApiService.checkProductChapter(productId, productType), new SubscriberCallBack<CheckVersionModel>() {
            @Override
            protected void onSuccess(CheckVersionModel checkVersionModel) {
                mView.onCheckChapterSuccess(checkVersionModel);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    /**
     * TODO 获取课程播放凭证
     *
     * @param itemId
     */
    public void getPlayAuthInfo(Long itemId) {
        addSubscription(mApiService.getPlayAuthInfo(itemId), new SubscriberCallBack<VideoPlayStsModel>() {
            @Override
            protected void onSuccess(VideoPlayStsModel videoPlayStsModel) {
                mView.onPlayInfoSuccess(videoPlayStsModel);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
