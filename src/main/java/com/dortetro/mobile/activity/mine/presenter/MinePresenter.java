/*
 * Uploads a new avatar image as a multipart request. The string the server returns goes to
 * onAvatarSuccess; failures go to onError.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.view.MineView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MinePresenter extends BasePresenter<MineView> {


    public MinePresenter(MineView view) {
        super(view);
    }

    public void updateAvatar(File file){
        // The media type is always image/jpg, whatever format the file actually is.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"),file);
        // The form field is named "file" and carries the file's own name. The server reads the
        // upload from that field.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        addSubscription(mApiService.updateAvatar(body), new SubscriberCallBack<String>() {
            @Override
            protected void onSuccess(String avatar) {
                mView.onAvatarSuccess(avatar);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

}
