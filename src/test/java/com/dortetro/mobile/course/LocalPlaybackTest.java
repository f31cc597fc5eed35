/*
 * Tests the screens that play stored data: the downloads list, the watch-record list and
 * PlayActivity. The helpers write MemberDownRecord, MemberProduct and MemberStudyRecord rows
 * straight into LitePal before an activity starts. Each list test then checks which rows show and
 * what intent a tap starts for CourseStudyActivity.
 */
package com.dortetro.mobile.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.MemberCacheActivity;
import com.dortetro.mobile.activity.mine.MemberWatchRecordActivity;
import com.dortetro.mobile.activity.product.CourseStudyActivity;
import com.dortetro.mobile.activity.product.PlayActivity;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.entity.MemberDownRecord;
import com.dortetro.mobile.data.entity.MemberProduct;
import com.dortetro.mobile.data.entity.MemberStudyRecord;
import com.dortetro.uikit.player.widget.AliYunPlayerView;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that play what is stored on the device: downloads, watch records and PlayActivity.
 */
public class LocalPlaybackTest extends CourseTestCase {

    /**
     * Stores a download of course 101. The save path is never created, so tests that use this
     * helper do not depend on the file.
     */
    private static void download(long itemId, String name, int status) {
        MemberDownRecord record = new MemberDownRecord();
        record.setItemId(itemId);
        record.setName(name);
        record.setProductId(101L);
        record.setSavePath("/data/item-" + itemId + ".mp4");
        record.setStatus(status);
        record.save();
    }

    /**
     * Stores the course row that gives a watch-record row its course name and creation time.
     */
    private static void watched(long productId, String name, long created) {
        MemberProduct product = new MemberProduct();
        product.setProductId(productId);
        product.setName(name);
        product.setCreateTime(created);
        product.save();
    }

    /**
     * Stores one study record. The position is in milliseconds, as the 00:07 shown for 7000 makes
     * clear.
     */
    private static void record(long productId, long itemId, String lesson, long created, long position) {
        MemberStudyRecord record = new MemberStudyRecord();
        record.setProductId(productId);
        record.setItemId(itemId);
        record.setChapterName(lesson);
        record.setCreateTime(created);
        record.setPosition(position);
        record.save();
    }

    @Test
    public void listsFinishedDownloadsPlaysOneAndDeletesOne() {
        download(1, "1.1 高频词汇（上）", 100);
        download(2, "1.2 高频词汇（下）", 0);
        download(3, "2.1 熟词僻义", 100);
        MemberCacheActivity a = Robolectric.buildActivity(MemberCacheActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.cc_product);
        // Only the two rows with status 100 are listed; item 2, with status 0, is left out.
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("1.1 高频词汇（上）", text(row, R.id.tv_title));
        // A tap opens CourseStudyActivity in mode 1, passing the download record itself.
        click(row);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("PRODUCT_PLAY_FROM", -1));
        assertEquals(1L, (long) ((MemberDownRecord) play.getSerializableExtra("PRODUCT_PLAY_DOWNLOAD")).getItemId());

        // Deleting removes both the list row and the database row.
        click(row.findViewById(R.id.tv_delete));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, LitePal.where("itemId = ?", "1").find(MemberDownRecord.class).size());
    }

    @Test
    public void listsTheNewestRecordPerCourseAndResumesIt() {
        watched(101, "考研英语词汇精讲", 1000);
        watched(102, "C语言程序设计入门", 2000);
        record(101, 1, "1.1 高频词汇（上）", 10, 5000);
        record(101, 2, "1.2 高频词汇（下）", 20, 7000);
        record(102, 5, "1.1 第一个程序", 30, 1000);
        MemberWatchRecordActivity a = Robolectric.buildActivity(MemberWatchRecordActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.cc_product);
        // Three records across two courses give two rows, one per course.
        waitFor(() -> list.getChildCount() == 2);
        // The row for course 102, whose course and record are both newer, comes first.
        assertEquals("1.1 第一个程序", text(list.getChildAt(0), R.id.tv_title));
        View row = list.getChildAt(1);
        // Course 101 shows its record created at 20 instead of the one created at 10.
        assertEquals("1.2 高频词汇（下）", text(row, R.id.tv_title));
        assertEquals("上次观看到：00:07", text(row, R.id.dead_time));
        click(row);
        Intent resume = shadowOf(a).getNextStartedActivity();
        // Resuming uses mode 2 and passes the record, with its 7000 ms position, and the course
        // name taken from MemberProduct.
        assertEquals(2, resume.getIntExtra("PRODUCT_PLAY_FROM", -1));
        assertEquals("考研英语词汇精讲", resume.getStringExtra("PRODUCT_NAME"));
        MemberStudyRecord record = (MemberStudyRecord) resume.getSerializableExtra("PRODUCT_PLAY_POSITION");
        assertEquals(2, record.getItemId());
        assertEquals(7000, record.getPosition());
    }

    @Test
    public void playActivityPlaysTheGivenPath() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson.mp4");
        // An empty file gives PlayActivity an existing path to play.
        new FileOutputStream(file).close();
        PlayActivity a = Robolectric.buildActivity(PlayActivity.class,
                intent(PlayActivity.class).putExtra(Constant.PRODUCT_PLAY_PATH, file.getPath())).setup().get();
        AliYunPlayerView player = a.findViewById(R.id.video_view);
        waitFor(player::isPlaying);
        assertTrue(player.getCurrentPosition() >= 0);
    }
}
