package com.dortetro.mobile.utils.down;

import android.content.Context;

import com.dortetro.uikit.player.util.FileUtils;

import java.io.File;

/**
 * Storage checks before a video download.
 */
public class DownloadUtils {

    /** Below this many free bytes a download is refused. */
    private static final long MIN_FREE_BYTES = 200L * 1024 * 1024;

    /** True when the storage that downloads go to has less than 200 MB free. */
    public static boolean isStorageAlarm(Context context) {
        return new File(FileUtils.getDir(context)).getUsableSpace() < MIN_FREE_BYTES;
    }
}
