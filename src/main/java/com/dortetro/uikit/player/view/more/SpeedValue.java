package com.dortetro.uikit.player.view.more;

/**
 * The playback speeds offered in the "more" panel.
 */
public enum SpeedValue {
    One(1.0f), OneQuartern(1.25f), OneHalf(1.5f), Twice(2.0f);

    private final float speed;

    SpeedValue(float speed) {
        this.speed = speed;
    }

    /** The rate, e.g. 1.5 for OneHalf. */
    public float getSpeed() {
        return speed;
    }
}
