/*
 * Drives the News tab of the main screen against the test server and checks its paged list. Every
 * test calls openNews first, because it fills the activity and news fields that the later steps
 * read.
 */
package com.dortetro.mobile.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.WebViewActivity;
import com.dortetro.mobile.activity.news.NewsFragment;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dortetro.mobile.home.HomeTests.count;
import static com.dortetro.mobile.home.HomeTests.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsFragmentTest extends ServerTestCase {

    /**
     * The method and path that each news page request is recorded under; counting them tells how
     * many pages were asked for.
     */
    private static final String NEWS = "POST /v3/news/list";

    private MainActivity activity;

    private View news;

    /** Opens the News tab and returns its list once the first page shows. */
    private RecyclerView openNews() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 3 of the bottom bar is the tab button that shows the news fragment.
        click(((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(3));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                news = f.getView();
            }
        }
        RecyclerView rv = news.findViewById(R.id.cc_news);
        // Waiting on both the adapter count and the laid-out children makes sure rows exist before
        // a test clicks or reads them.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void loadsTheFirstPageAndReloadsOnPull() {
        RecyclerView rv = openNews();
        assertEquals(10, rv.getAdapter().getItemCount());
        NormalRefreshLayout refresh = news.findViewById(R.id.refresh_layout);
        pull(refresh);
        // A second request shows that the pull asked for the first page again. Ten items
        // afterwards show that the reload replaced the rows rather than adding to them.
        waitFor(() -> count(server.requests(), NEWS) == 2
                && refresh.getCurrentRefreshStatus() == NormalRefreshLayout.RefreshStatus.IDLE);
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void aTapOpensTheArticle() {
        RecyclerView rv = openNews();
        click(rv.getChildAt(0));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.store().url("/pages/news-12.html"), web.getStringExtra("web_view_url"));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndEndsWithThePages() throws InterruptedException {
        RecyclerView rv = openNews();
        rv.scrollToPosition(9);
        // Twelve items means a second page of two rows was added after the first ten.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(11);
        waitFor(() -> rv.findViewHolderForAdapterPosition(11) != null);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300); // time for a third request to arrive, were one sent
        // Only two requests means the short second page ended loading, so reaching its last row
        // asked for nothing more.
        assertEquals(2, count(server.requests(), NEWS));
    }
}
