/*
 * Splash screen callbacks: an AdModel on success, otherwise a bare error signal.
 */
package com.dortetro.mobile.activity.common.view;

import com.dortetro.mobile.data.model.AdModel;

public interface SplashView {

    void onSuccess(AdModel adModel);

    void onError();
}
