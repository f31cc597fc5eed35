/* Plain stand-in for the Aliyun player SDK's media downloader (com.aliyun.downloader, not served
   here; the real one fetches the video from the VOD service). No media is served here, and an STS
   source carries no URL, so a download writes a placeholder file for the source (its vid and
   region) on a worker thread, and reports done or error on the main thread. */
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidSts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliMediaDownloader {

    /** Told on the main thread how a download ended. */
    public interface Listener {
        void onCompletion();

        void onError(ErrorInfo errorInfo);
    }

    private static final String TAG = "AliMediaDownloader";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Downloads the video of vidSts into file. */
    public void download(VidSts vidSts, File file, Listener listener) {
        final String vid = vidSts.getVid();
        final String region = vidSts.getRegion();
        worker.execute(() -> {
            boolean ok = write(file, vid, region);
            mainHandler.post(() -> {
                if (ok) {
                    listener.onCompletion();
                    return;
                }
                ErrorInfo info = new ErrorInfo();
                info.setMsg("download of " + vid + " failed");
                listener.onError(info);
            });
        });
    }

    private static boolean write(File file, String vid, String region) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return false;
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write("vid=" + (vid == null ? "" : vid) + "\n");
            out.write("region=" + (region == null ? "" : region) + "\n");
            return true;
        } catch (IOException e) {
            Log.w(TAG, "download of " + vid + " failed", e);
            return false;
        }
    }
}
