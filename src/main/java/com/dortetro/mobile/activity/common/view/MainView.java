package com.dortetro.mobile.activity.common.view;

public interface MainView {

    /**
     * url is the latest app version's url, one String.
     */
    void onSuccess(String url);

    void onError();
}
