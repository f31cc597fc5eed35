/*
 * QR login callbacks: check and authorization each report a member id, otherwise error.
 */
package com.dortetro.mobile.activity.common.view;

public interface LoginQrView {

    void onCheckSuccess(Integer memberId);

    void onAuthSuccess(Integer memberId);

    void onError();
}
