/*
 * Callbacks through which play-info and chapter-check requests return their models, with one
 * shared failure callback.
 */
package com.dortetro.mobile.activity.product.view;

import com.dortetro.mobile.data.model.product.CheckVersionModel;
import com.dortetro.mobile.data.model.product.VideoPlayStsModel;

public interface CoursePlayView {
    void onError();
    void onPlayInfoSuccess(VideoPlayStsModel playInfo);
    void onCheckChapterSuccess(CheckVersionModel model);
}
