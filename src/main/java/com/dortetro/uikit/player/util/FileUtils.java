package com.dortetro.uikit.player.util;

import android.content.Context;

import java.io.File;

/**
 * Where the player keeps its files: the app's external files directory, or its internal one
 * when there is no external storage.
 */
public class FileUtils {

    /** The directory's absolute path, ending with a separator; the directory exists. */
    public static String getDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
