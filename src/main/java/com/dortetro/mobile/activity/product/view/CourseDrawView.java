/*
 * Callbacks reporting whether a draw request failed or succeeded with a message.
 */
package com.dortetro.mobile.activity.product.view;

public interface CourseDrawView {
    void onError();
    void onDrawSuccess(String message);
}
