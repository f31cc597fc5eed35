/*
 * Covers the product sub-screens that take a PRODUCT_ID extra: the teacher list, the paged comment
 * list with pull-to-refresh, and the chapter list. Each test builds its screen with open, then
 * waits on the list's contents with count or picture, because the data comes from the test server
 * after setup. Some tests add records to the server store before opening. Six more comments create
 * a third, empty page, and six more teachers make the list long enough for rows to be recycled.
 * pull feeds a synthetic drag to a view to start a refresh.
 */
package com.dortetro.mobile.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.activity.product.ProductChapterActivity;
import com.dortetro.mobile.activity.product.ProductCommentActivity;
import com.dortetro.mobile.activity.product.ProductTeacherActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.Arrays;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductScreensTest extends ServerTestCase {

    /**
     * PRODUCT_FLAG is always 0 here, and the activity is created, started and resumed before it is
     * returned.
     */
    static <T extends Activity> T open(Class<T> type, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("PRODUCT_ID", id).putExtra("PRODUCT_FLAG", 0);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int count(RecyclerView list) {
        // Before the data arrives the list may have no adapter. Returning 0 then, instead of
        // throwing, keeps waitFor polling.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void listsTheTeachers() {
        ProductTeacherActivity activity = open(ProductTeacherActivity.class, 101);
        RecyclerView list = activity.findViewById(R.id.rv_product_teacher);
        waitFor(() -> count(list) == 2);
        // The teacher request path carries the product id.
        assertTrue(server.requests().contains("GET /v3/product/teacher/101/0"));
    }

    @Test
    public void pagesCommentsByTenAndRefreshes() {
        ProductCommentActivity activity = open(ProductCommentActivity.class, 101);
        RecyclerView list = activity.findViewById(R.id.comment_lv);
        waitFor(() -> count(list) == 10);
        // The first comment's rating shows: its row draws a filled star.
        SimpleRatingBar stars = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rat);
        // The canvas is backed by a bitmap of the bar's own size. ShadowCanvas records each path
        // drawn with its paint, so a FILL paint shows that at least one filled star was drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(stars.getWidth(), stars.getHeight(), Bitmap.Config.ARGB_8888));
        stars.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertTrue(IntStream.range(0, drawn.getPathPaintHistoryCount())
                .anyMatch(i -> drawn.getDrawnPathPaint(i).getStyle() == Paint.Style.FILL));

        list.scrollToPosition(9); // the last row asks for page 2, which holds the last 4
        // 10 + 4 = 14 rows once the second page is appended.
        waitFor(() -> count(list) == 14);
        waitFor(() -> list.findViewHolderForAdapterPosition(9) != null); // not back at the top
        // Row 0 has no holder, so the list kept its place after appending instead of jumping back
        // to the top.
        assertNull(list.findViewHolderForAdapterPosition(0));
        list.scrollToPosition(13); // a short page ends the paging
        waitFor(() -> list.findViewHolderForAdapterPosition(13) != null);
        // Exactly two comment requests are made: after a short page of 4 (fewer than 10), reaching
        // row 13 asks for nothing more.
        assertEquals(2, server.requests().stream().filter(r -> r.equals("POST /v3/product/comment")).count());

        list.scrollToPosition(0);
        // Pull-to-refresh needs the list at its very top. canScrollVertically(-1) returning false
        // means there is no room left upward.
        waitFor(() -> !list.canScrollVertically(-1));
        pull(activity.findViewById(R.id.refresh_layout));
        // After the refresh the list holds 10 again, so the first page replaces the 14 rows rather
        // than being added to them.
        waitFor(() -> count(list) == 10);
    }

    @Test
    public void anEmptyPageEndsTheCommentPaging() {
        // Each extra comment gets its own name and its own createTime of 1000 + i.
        for (int i = 0; i < 6; i++) { // 20 comments: page 3 is empty
            server.store().add("comments", new JSONObject().fluentPut("productId", 101).fluentPut("memberName", "小" + i)
                    .fluentPut("memberAvatar", server.store().url("files/commenter-1.png")).fluentPut("value", 4)
                    .fluentPut("content", "好").fluentPut("createTime", 1000L + i));
        }
        ProductCommentActivity activity = open(ProductCommentActivity.class, 101);
        RecyclerView list = activity.findViewById(R.id.comment_lv);
        waitFor(() -> count(list) == 10);
        list.scrollToPosition(9);
        waitFor(() -> count(list) == 20);
        list.scrollToPosition(19);
        // Scrolling to row 19 asks for page 3, the third comment request.
        waitFor(() -> server.requests().stream().filter(r -> r.equals("POST /v3/product/comment")).count() == 3);
        // Boolean.FALSE.equals is false for a null field as well as for TRUE, so the wait passes
        // only on an explicit false.
        waitFor(() -> Boolean.FALSE.equals(Steps.field(activity, "hasMore"))); // it stayed true, the footer loading
    }

    @Test
    public void aReusedTeacherRowKeepsItsOwnPicture() {
        JSONObject product = server.store().find("products", 101);
        // Teachers 4 to 9 join 1 to 3 in product 101's teacherIds, each with its own image URL in
        // the store.
        for (long id = 4; id <= 9; id++) { // nine teachers, most of them below the screen
            server.store().add("teachers", new JSONObject().fluentPut("id", id).fluentPut("name", "老师" + id)
                    .fluentPut("detail", server.store().url("files/teacher-" + id + "-detail.png")));
        }
        product.put("teacherIds", Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9));
        ProductTeacherActivity activity = open(ProductTeacherActivity.class, 101);
        RecyclerView list = activity.findViewById(R.id.rv_product_teacher);
        // Both top rows must show decoded bitmaps before the first picture is recorded.
        waitFor(() -> picture(list, 0) != null && picture(list, 1) != null);
        Bitmap first = picture(list, 0);
        // Scrolling 3000 pixels down and back recycles row views, so the row now at position 0 may
        // be one that began loading another teacher's picture.
        list.scrollBy(0, 3000); // rows are reused below, their pictures still on the way
        list.scrollBy(0, -3000); // and back at the top, with pictures already loaded
        // waitFor is used here as a 1.5-second wall-clock pause, so that late image loads can land
        // before the check.
        long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        // assertSame requires the very same Bitmap instance, not just an equal image.
        assertSame(first, picture(list, 0)); // a picture from below came late and replaced it
    }

    static Bitmap picture(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A missing row, a drawable that is not a bitmap, or no drawable all give null, so the
        // waits above keep polling.
        Drawable d = row == null ? null : ((ImageView) row.itemView.findViewById(R.id.t_avatar)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void listsTheChaptersWithTheirLessons() {
        ProductChapterActivity activity = open(ProductChapterActivity.class, 101);
        ExpandableListView list = activity.findViewById(R.id.video_list_view);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // Product 101 has two chapters, and each group object is the chapter's title string.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("第一章 核心词汇", list.getExpandableListAdapter().getGroup(0));
        list.expandGroup(1);
        // With a null convertView, getChildView inflates a fresh row for the first lesson of
        // chapter 2, independent of what is on screen.
        View lesson = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        assertEquals("2.1 熟词僻义", ((TextView) lesson.findViewById(R.id.chapter_item_title)).getText().toString());
    }

    /** A finger pulls the layout down and lets go. */
    static void pull(View layout) {
        // All the events share the one timestamp t.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Eleven MOVE events run from y 40 to y 640 in 60-pixel steps, a 630-pixel drag from the
        // DOWN at y 10.
        for (int y = 40; y <= 640; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 640, 0));
    }
}
