package com.dortetro.mobile.activity.common.view;

public interface MainView {

    /**
     * urlList arrives as one String rather than a list.
     */
    void onSuccess(String urlList);

    void onError();
}
