/*
 * Callbacks from HomePresenter: home data, an agency view request, or an error.
 */
package com.dortetro.mobile.activity.home.view;

import com.dortetro.mobile.data.model.HomeModel;

public interface HomeView {

    void onSuccess(HomeModel data);

    void onAgencyView();

    void onError();
}
