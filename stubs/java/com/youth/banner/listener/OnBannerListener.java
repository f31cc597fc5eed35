/* Stand-in for youth5201314's Banner 1.4 (only 2.x, a different API, is served here): the page
   click callback, with the 0-based index into the image list. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
