package com.dortetro.mobile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aliyun.player.source.VidSts;
import com.dortetro.mobile.data.entity.CourseChapter;
import com.dortetro.mobile.data.entity.CourseChapterItem;
import com.dortetro.mobile.data.entity.MemberDownRecord;
import com.dortetro.mobile.data.entity.MemberProduct;

import org.litepal.LitePal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads lessons for offline playback. The stand-in player SDK serves no media, and an STS
 * source carries no URL, so a download writes a placeholder file for the lesson (its vid and
 * region) into files/download/ of the app, on a worker thread. When the file is written, a
 * MemberDownRecord with status 100 (done) is saved on the main thread; MemberCacheActivity lists
 * those records and plays their savePath.
 */
public class AliYunDownloadManager {

    private static final String TAG = "AliYunDownloadManager";
    /** MemberDownRecord.status of a finished download. */
    private static final int STATUS_DONE = 100;
    private static final String DOWNLOAD_DIR = "download";

    private static AliYunDownloadManager sInstance;

    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Item ids being downloaded now. Only touched on the main thread. */
    private final Set<Long> running = new HashSet<>();

    private AliYunDownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AliYunDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AliYunDownloadManager(context);
        }
        return sInstance;
    }

    /**
     * Starts downloading the lesson played with vidSts. The record's names come from the stored
     * chapter item, its chapter (whose courseId is the course being studied) and that course's
     * MemberProduct row.
     */
    public void addDownload(CourseChapterItem item, VidSts vidSts) {
        if (item == null || item.getItemId() == null || vidSts == null) {
            AppUtils.show("请选择视频播放");
            return;
        }
        final Long itemId = item.getItemId();
        if (running.contains(itemId)) {
            AppUtils.show("正在下载中");
            return;
        }
        // a watch-record item carries only its itemId: the stored row has the rest
        CourseChapterItem stored = LitePal.where("itemId = ?", String.valueOf(itemId))
                .findFirst(CourseChapterItem.class);
        String name = CheckUtils.isNotEmpty(item.getName()) ? item.getName()
                : stored != null ? stored.getName() : null;
        Long chapterId = item.getChapterId() != null ? item.getChapterId()
                : stored != null ? stored.getChapterId() : null;
        Long productId = item.getCourseId() != null ? item.getCourseId()
                : stored != null ? stored.getCourseId() : null;
        if (chapterId != null) {
            CourseChapter chapter = LitePal.where("chapterId = ?", String.valueOf(chapterId))
                    .findFirst(CourseChapter.class);
            if (chapter != null && chapter.getCourseId() != null) {
                productId = chapter.getCourseId();
            }
        }
        MemberProduct product = productId == null ? null
                : LitePal.where("productId = ?", String.valueOf(productId)).findFirst(MemberProduct.class);

        final MemberDownRecord record = new MemberDownRecord();
        record.setItemId(itemId);
        record.setName(name);
        record.setProductId(productId);
        record.setProductName(product != null ? product.getName() : null);
        record.setImageUrl(product != null ? product.getImageUrl() : null);
        final String vid = vidSts.getVid();
        final String region = vidSts.getRegion();
        final File file = new File(new File(context.getFilesDir(), DOWNLOAD_DIR), "item-" + itemId + ".mp4");

        running.add(itemId);
        AppUtils.show("开始下载");
        worker.execute(() -> {
            boolean ok = write(file, itemId, name, vid, region);
            mainHandler.post(() -> {
                running.remove(itemId);
                if (!ok) {
                    AppUtils.show("下载失败");
                    return;
                }
                record.setSavePath(file.getAbsolutePath());
                record.setStatus(STATUS_DONE);
                record.saveOrUpdate("itemId = ?", String.valueOf(itemId));
                AppUtils.show("下载完成");
            });
        });
    }

    private static boolean write(File file, Long itemId, String name, String vid, String region) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return false;
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write("itemId=" + itemId + "\n");
            out.write("name=" + (name == null ? "" : name) + "\n");
            out.write("vid=" + (vid == null ? "" : vid) + "\n");
            out.write("region=" + (region == null ? "" : region) + "\n");
            return true;
        } catch (IOException e) {
            Log.w(TAG, "download of item " + itemId + " failed", e);
            return false;
        }
    }
}
