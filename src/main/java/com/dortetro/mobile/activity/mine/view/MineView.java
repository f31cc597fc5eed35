/*
 * Receives an avatar URL on success, or a bare error signal.
 */
package com.dortetro.mobile.activity.mine.view;

public interface MineView {
    void onError();
    void onAvatarSuccess(String avatarUrl);

}
