/* Stand-in for youth5201314's Banner 1.4 (only 2.x, a different API, is served here): makes and
   fills the view of one page. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
