package com.dortetro.uikit.player.listener;

/**
 * Told when the player stops (the screen's onStop or onDestroy), while the position can still be
 * read.
 */
public interface OnStoppedListener {
    void onStop();
}
