/* Plain stand-in for the Aliyun player SDK's logger (com.aliyun.utils, not served here): writes
   to android.util.Log. */
package com.aliyun.utils;

import android.util.Log;

public class VcPlayerLog {

    private VcPlayerLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
