/*
 * Tests the member favourites screen, whose course and question tabs each list member 1's
 * favourites in pages and open a detail screen from a row. open logs in, starts the activity and
 * waits on the course tab. Mine.rows lays a list out 8000 pixels tall, which brings every loaded
 * row into view. That is also how these tests reach the end of a page and make the next one load.
 */
package com.dortetro.mobile.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.activity.mine.MemberFavoriteActivity;
import com.dortetro.mobile.activity.mine.MemberPaperActivity;
import com.dortetro.mobile.activity.mine.fragments.FavoritesSubjectFragment;
import com.dortetro.mobile.activity.mine.fragments.FavoritesVideoFragment;
import com.dortetro.mobile.activity.product.ProductDetailActivity;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavoriteTest extends ServerTestCase {

    /**
     * The method and path of each page request, counted to check that each page is asked for once.
     */
    private static final String LIST = "POST /v3/member/favorites/list";

    private MemberFavoriteActivity activity;

    private RecyclerView open(int rows) {
        logIn(server, 1);
        activity = Robolectric.buildActivity(MemberFavoriteActivity.class).setup().get();
        RecyclerView list = Mine.page(activity, FavoritesVideoFragment.class).findViewById(R.id.favorites_all);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private Intent detail(View row) {
        click(row.findViewById(R.id.detail));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void coursesTabListsCoursesAndDetailOpensTheProduct() {
        RecyclerView list = open(2);
        assertEquals(Arrays.asList("专升本全科课程包", "考研英语词汇精讲"), Mine.texts(list, R.id.name));

        Intent intent = detail(Mine.rows(list).get(0));
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(103L, intent.getLongExtra("PRODUCT_ID", 0));
        // Flag 0 marks a course, the same flag favorMore gives course favourites.
        assertEquals(0, intent.getIntExtra("PRODUCT_FLAG", -1));
    }

    @Test
    public void questionsTabListsQuestionsAndDetailOpensThePapers() {
        open(2);
        Mine.tab((TabLayout) activity.findViewById(R.id.favorites_table), 1);
        RecyclerView list = Mine.page(activity, FavoritesSubjectFragment.class).findViewById(R.id.favorites_all);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("The word \"abandon\" most probably means ____."), Mine.texts(list, R.id.name));

        Intent intent = detail(Mine.rows(list).get(0));
        assertEquals(MemberPaperActivity.class.getName(), intent.getComponent().getClassName());
        // A question favourite opens the paper screen with the favourite's product id, 201.
        assertEquals(201L, intent.getLongExtra("id", 0));
    }

    /** Twelve more favourites of that flag (0 courses, 3 questions), newer than the seeded ones. */
    private void favorMore(int flag) {
        for (int i = 1; i <= 12; i++) {
            JSONObject favorite = new JSONObject();
            favorite.put("memberId", 1);
            favorite.put("flag", flag);
            favorite.put("productId", flag == 0 ? 101 : 201);
            favorite.put("name", "收藏" + i);
            favorite.put("createTime", 1800000000000L + i);
            server.store().add("favorites", favorite);
        }
    }

    /** Pulls the tab's list down, then scrolls to the end of the first page. */
    private void pullAndScroll(Class<? extends android.support.v4.app.Fragment> tab, RecyclerView list) {
        // The pull reloads from the first page, which holds ten rows now that twelve favourites
        // were added.
        Mine.pull((NormalRefreshLayout) Mine.page(activity, tab).findViewById(R.id.refresh_layout));
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Laying the list out reaches its tenth row, and that is what asks for the next page.
        Mine.rows(list);
    }

    @Test
    public void scrollingToTheEndLoadsEachPageOnce() {
        favorMore(0);
        RecyclerView list = open(10);
        // Laying out all ten rows reaches the end of the first page, which loads the remaining
        // four.
        Mine.rows(list);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        List<String> names = Mine.texts(list, R.id.name);
        // Fourteen distinct names show that the second page was added without repeating the first.
        assertEquals(14, new HashSet<>(names).size());
        // The last row is a seeded course, older than the twelve added ones, so the list runs
        // newest first.
        assertEquals("考研英语词汇精讲", names.get(13));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly two list requests: one per page, with no page loaded twice.
        assertEquals(2, Collections.frequency(server.requests(), LIST));
    }

    @Test
    public void pullingAfterAShortPageLoadsTheLaterPagesAgain() {
        RecyclerView courses = open(2); // a short page turns load-more off
        favorMore(0);
        pullAndScroll(FavoritesVideoFragment.class, courses);
        // Reaching fourteen after the earlier short page shows that the pull turned loading more
        // back on.
        waitFor(() -> courses.getAdapter().getItemCount() == 14);

        // The question tab is checked the same way, starting from its own short first page of one
        // question.
        Mine.tab((TabLayout) activity.findViewById(R.id.favorites_table), 1);
        RecyclerView questions = Mine.page(activity, FavoritesSubjectFragment.class).findViewById(R.id.favorites_all);
        waitFor(() -> questions.getAdapter().getItemCount() == 1);
        favorMore(3);
        pullAndScroll(FavoritesSubjectFragment.class, questions);
        // One seeded question and twelve added ones make thirteen, with the seeded one last as the
        // oldest.
        waitFor(() -> questions.getAdapter().getItemCount() == 13);
        assertEquals("The word \"abandon\" most probably means ____.", Mine.texts(questions, R.id.name).get(12));
    }
}
