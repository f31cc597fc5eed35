/* Stand-in for youth5201314's Banner 1.4 (only 2.x, a different API, is served here): the
   constants this app passes. */
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots, one per image. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred along the bottom edge. */
    public static final int CENTER = 6;

    private BannerConfig() {
    }
}
