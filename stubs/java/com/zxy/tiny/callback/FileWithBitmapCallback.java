/* Stand-in for Tiny (com.zxy.tiny, not served here): the result of compressing an image to a
   file, delivered on the main thread. */
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface FileWithBitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t);
}
