package com.dortetro.mobile.utils;

import android.content.Context;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidSts;
import com.dortetro.mobile.data.entity.CourseChapter;
import com.dortetro.mobile.data.entity.CourseChapterItem;
import com.dortetro.mobile.data.entity.MemberDownRecord;
import com.dortetro.mobile.data.entity.MemberProduct;

import org.litepal.LitePal;

import java.io.File;

/**
 * Downloads lessons for offline playback, through the Aliyun media downloader, into
 * files/download/ of the app. When a lesson's file is done, a MemberDownRecord with status 100
 * (done) is saved; MemberCacheActivity lists those records and plays their savePath.
 */
public class AliYunDownloadManager {

    /** MemberDownRecord.status of a finished download. */
    private static final int STATUS_DONE = 100;
    private static final String DOWNLOAD_DIR = "download";

    private static AliYunDownloadManager sInstance;

    private final Context context;
    private final AliMediaDownloader downloader = new AliMediaDownloader();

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
        final Long itemId = item.getItemId();
        // a watch-record item carries no courseId: the stored row has the rest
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
        final File file = new File(new File(context.getFilesDir(), DOWNLOAD_DIR), "item-" + itemId + ".mp4");

        AppUtils.show("开始下载");
        downloader.download(vidSts, file, new AliMediaDownloader.Listener() {
            @Override
            public void onCompletion() {
                record.setSavePath(file.getAbsolutePath());
                record.setStatus(STATUS_DONE);
                record.saveOrUpdate("itemId = ?", String.valueOf(itemId));
                AppUtils.show("下载完成");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                AppUtils.show("下载失败");
            }
        });
    }
}
