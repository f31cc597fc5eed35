/*
 * Drives CourseStudyActivity under Robolectric against the test server and the LitePal database,
 * covering outline sync, playback, saved positions, downloads, the more-menu and screen modes.
 * Each test opens the screen through study(), which logs in member 1 and passes the play mode,
 * course 101 and an optional extra. The helpers build on each other: play() needs the outline that
 * outline() waits for, and more() opens the menu whose buttons several tests tap. Results are
 * checked through request counts on the server, rows read back with LitePal, toasts and the player
 * view's state.
 */
package com.dortetro.mobile.course;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SeekBar;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.product.CourseStudyActivity;
import com.dortetro.mobile.data.entity.CourseChapter;
import com.dortetro.mobile.data.entity.CourseChapterItem;
import com.dortetro.mobile.data.entity.MemberDownRecord;
import com.dortetro.mobile.data.entity.MemberProduct;
import com.dortetro.mobile.data.entity.MemberStudyRecord;
import com.dortetro.uikit.player.interfaces.AliyunScreenMode;
import com.dortetro.uikit.player.widget.AliYunPlayerView;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseStudyActivityTest extends CourseTestCase {

    /**
     * Kept so tests can drive lifecycle steps such as pause, stop, restart and configuration
     * changes on the activity that study() built.
     */
    private ActivityController<CourseStudyActivity> controller;

    /**
     * Builds and sets up the activity with PRODUCT_PLAY_FROM set to from; the tests use 0 to open
     * from the outline, 1 with a MemberDownRecord and 2 with a MemberStudyRecord. A null key adds
     * no extra, so value is ignored.
     */
    private CourseStudyActivity study(int from, String key, java.io.Serializable value) {
        logIn(server, 1);
        Intent i = intent(CourseStudyActivity.class).putExtra("PRODUCT_PLAY_FROM", from)
                .putExtra("PRODUCT_ID", 101L).putExtra("PRODUCT_NAME", "考研英语词汇精讲");
        controller = Robolectric.buildActivity(CourseStudyActivity.class, key == null ? i : i.putExtra(key, value)).setup();
        return controller.get();
    }

    /**
     * Returns the lesson list only once it has an adapter, which means the outline has been loaded
     * and bound.
     */
    private static ExpandableListView outline(CourseStudyActivity a) {
        ExpandableListView list = a.findViewById(R.id.video_list_view);
        waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    /** Opens the chapter and taps the lesson, as the user does, until it plays. */
    private AliYunPlayerView play(CourseStudyActivity a, int chapter, int lesson, long itemId) {
        // Flat positions assume every group is collapsed at first: the chapter header sits at flat
        // position chapter, and once it expands its lesson sits at chapter + 1 + lesson. For
        // example, play(a, 0, 1, 2) taps position 0 and then position 2.
        ExpandableListView list = outline(a);
        list.performItemClick(null, chapter, chapter);
        list.performItemClick(null, chapter + 1 + lesson, lesson);
        AliYunPlayerView player = a.findViewById(R.id.video_view);
        // Waits until exactly one video/sts request has been made for this item, the player is
        // running and it is under one second in, so the lesson has started from the beginning.
        waitFor(() -> count("GET /v3/video/sts/" + itemId) == 1 && player.isPlaying() && player.getCurrentPosition() < 1000);
        return player;
    }

    /**
     * Moves the main looper's clock forward by the given number of seconds, so timers and playback
     * progress run without real waiting.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Opens the header's right-hand menu and returns the dialog it shows, which is the latest one
     * created.
     */
    private static Dialog more(CourseStudyActivity a) {
        click(a.findViewById(R.id.header_right));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void syncsTheOutlineThenReadsItBackWhileTheVersionHolds() {
        outline(study(0, null, null));
        // With no stored MemberProduct, the request carries version -1.
        assertEquals(1, count("GET /v3/member/product/study2/101/-1"));
        assertEquals(2, LitePal.where("courseId = ?", "101").find(CourseChapter.class).size());
        assertEquals(4, LitePal.where("courseId = ?", "101").find(CourseChapterItem.class).size());
        assertEquals(2, LitePal.select().findFirst(MemberProduct.class).getVersion());

        // A local edit that the next opening must keep, which shows the outline is read back from
        // the database instead of being rebuilt.
        CourseChapter first = LitePal.where("chapterId = ?", "1").findFirst(CourseChapter.class);
        first.setName("第一章（本地）");
        first.save();
        ExpandableListView again = outline(study(0, null, null));
        // The second opening sends the stored version 2. The chapter name edited locally still
        // shows, and group 0 still has two lessons.
        assertEquals(1, count("GET /v3/member/product/study2/101/2"));
        assertEquals("第一章（本地）", again.getExpandableListAdapter().getGroup(0));
        assertEquals(2, again.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void rebuildsTheOutlineWhenTheVersionChanged() {
        // Stores version 1 and an extra chapter 99. The server answers version 2, so the outline
        // must be rebuilt from the response and the extra chapter removed.
        MemberProduct product = new MemberProduct();
        product.setProductId(101L);
        product.setVersion(1);
        product.save();
        CourseChapter stale = new CourseChapter();
        stale.setChapterId(99L);
        stale.setCourseId(101L);
        stale.setName("旧章节");
        stale.save();
        ExpandableListView list = outline(study(0, null, null));
        assertEquals(1, count("GET /v3/member/product/study2/101/1"));
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertNull(LitePal.where("chapterId = ?", "99").findFirst(CourseChapter.class));
        assertEquals(2, LitePal.select().findFirst(MemberProduct.class).getVersion());
    }

    @Test
    public void playsALessonAndSavesWhereItStopped() {
        CourseStudyActivity a = study(0, null, null);
        // Plays chapter 0, lesson 1, which is item 2. After five idle seconds the saved position
        // must fall between 5000 and 7000 ms.
        play(a, 0, 1, 2);
        idle(5);
        // Leaving through the header back button in small-screen mode finishes the activity and
        // stores the study record.
        click(a.findViewById(R.id.header_back));
        assertTrue(a.isFinishing());
        MemberStudyRecord record = LitePal.select().findFirst(MemberStudyRecord.class);
        assertEquals(2, record.getItemId());
        assertEquals("1.2 高频词汇（下）", record.getChapterName());
        assertEquals(101L, (long) record.getProductId());
        assertTrue(record.getPosition() >= 5000 && record.getPosition() < 7000);
    }

    @Test
    public void completionCountsTheStudyTime() {
        CourseStudyActivity a = study(0, null, null);
        play(a, 1, 0, 3);
        // 61 seconds is long enough for item 3 to reach its end here: the toast shows and the
        // lesson's study time becomes 1.
        idle(61);
        assertEquals("本节视频播放完成", toast());
        assertEquals(1, LitePal.where("itemId = ?", "3").findFirst(CourseChapterItem.class).getStudyTime());
    }

    @Test
    public void resumesAWatchRecordAtItsPositionAndOtherLessonsFromTheStart() {
        MemberStudyRecord record = new MemberStudyRecord();
        record.setItemId(3);
        record.setProductId(101L);
        record.setProductName("考研英语词汇精讲");
        record.setName("2.1 熟词僻义");
        record.setChapterName("2.1 熟词僻义");
        record.setPosition(12345);
        // Mode 2 resumes the given record, so item 3 must start at 12345 ms or later.
        CourseStudyActivity a = study(2, "PRODUCT_PLAY_POSITION", record);
        AliYunPlayerView player = a.findViewById(R.id.video_view);
        waitFor(() -> player.isPlaying() && player.getCurrentPosition() >= 12345);
        // Stopping saves the record and keeps the chapter name it came with.
        controller.pause().stop();
        assertEquals("2.1 熟词僻义", LitePal.select().findFirst(MemberStudyRecord.class).getChapterName());
        controller.restart().resume();
        // Afterwards another lesson picked from the outline starts from zero; play() requires a
        // position under 1000 ms.
        play(a, 0, 0, 1);
    }

    @Test
    public void playsADownloadedFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "item-1.mp4");
        // Creates an empty file so that the save path exists on disk.
        new FileOutputStream(file).close();
        MemberDownRecord download = new MemberDownRecord();
        download.setItemId(1L);
        download.setProductId(101L);
        download.setProductName("考研英语词汇精讲");
        download.setSavePath(file.getPath());
        download.setStatus(100);
        AliYunPlayerView player = study(1, "PRODUCT_PLAY_DOWNLOAD", download).findViewById(R.id.video_view);
        waitFor(player::isPlaying);
        // A completed download plays from its file, so no video/sts request is sent at all.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("video/sts")));
    }

    @Test
    public void moreMenuSetsSpeedVolumeBrightnessAndLoop() {
        CourseStudyActivity a = study(0, null, null);
        AliYunPlayerView player = play(a, 0, 0, 1);
        Dialog menu = more(a);
        menu.findViewById(R.id.rb_speed_twice).performClick(); // a radio button has no click listener
        // The speed is checked right after the tap, with no idling.
        assertEquals(2f, player.getCurrentSpeed(), 0);
        ((SeekBar) menu.findViewById(R.id.seek_voice)).setProgress(40);
        // Seek progress maps to volume by dividing by 100, so 40 gives 0.4.
        assertEquals(0.4f, player.getCurrentVolume(), 0.001);
        ((SeekBar) menu.findViewById(R.id.seek_light)).setProgress(30);
        // Brightness goes both to the player and to the window as a fraction, so 30 gives 0.3.
        assertEquals(30, player.getScreenBrightness());
        assertEquals(0.3f, a.getWindow().getAttributes().screenBrightness, 0.001);
        menu.findViewById(R.id.rb_scale_to_fill).performClick();
        menu.findViewById(R.id.rb_loop_open).performClick();
        idle(40); // past the end at twice the speed
        // With looping on, the lesson is still playing after its end and no toast appears.
        assertTrue(player.isPlaying());
        assertNull(toast());
        // Tapping this entry closes the menu.
        click(menu.findViewById(R.id.tv_barrage));
        assertFalse(menu.isShowing());
    }

    @Test
    public void downloadsALessonOnlyOnce() {
        CourseStudyActivity a = study(0, null, null);
        outline(a);
        // Downloading before any lesson is chosen only gives a toast.
        click(more(a).findViewById(R.id.tv_download));
        assertEquals("请选择视频播放", toast());
        play(a, 0, 1, 2);
        click(more(a).findViewById(R.id.tv_download));
        // Waits for the finished state (status 100) before checking the stored file and name.
        waitFor(() -> LitePal.where("status = ?", "100").findFirst(MemberDownRecord.class) != null);
        MemberDownRecord download = LitePal.select().findFirst(MemberDownRecord.class);
        assertEquals(2L, (long) download.getItemId());
        assertEquals("1.2 高频词汇（下）", download.getName());
        assertTrue(new File(download.getSavePath()).isFile());
        // A second request for the same item only gives a toast and adds no second record.
        click(more(a).findViewById(R.id.tv_download));
        assertEquals("已下载过", toast());
        assertEquals(1, LitePal.select().find(MemberDownRecord.class).size());
    }

    @Test
    public void followsTheLifecycleAndTheScreenModes() {
        CourseStudyActivity a = study(0, null, null);
        AliYunPlayerView player = play(a, 0, 0, 1);
        idle(3);
        // Stopping pauses the player and saves a position of at least the 3000 ms that were idled.
        controller.pause().stop();
        assertFalse(player.isPlaying());
        assertTrue(LitePal.select().findFirst(MemberStudyRecord.class).getPosition() >= 3000);
        controller.restart().resume();
        assertTrue(player.isPlaying());

        // Full-screen mode asks for landscape. The layout only changes after the configuration
        // change that follows.
        player.changeScreenMode(AliyunScreenMode.Full, false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        // In full screen, back returns to small mode and does not finish the activity.
        click(a.findViewById(R.id.header_back));
        assertEquals(AliyunScreenMode.Small, player.getScreenMode());
        assertFalse(a.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // In portrait the player's height is the screen width times 9/16 under integer division,
        // for example 1080 px gives 607.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels * 9 / 16, player.getLayoutParams().height);
        click(a.findViewById(R.id.header_back));
        assertTrue(a.isFinishing());
    }
}
