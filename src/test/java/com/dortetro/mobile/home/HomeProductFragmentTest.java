/*
 * Tests the product list in each home category page: opening a product, the agency list, rebinding
 * rows after product data changes, and the empty, failed and offline states. firstPage() starts
 * MainActivity and returns the first page of the chosen pager once its list has rows or a state
 * text. edit101AndPull() changes product 101 in the server's store under the store's lock, then
 * pulls to refresh and waits for exactly one more request for category 1. Rows are checked again
 * after such a reload and read through the HomeTests helpers.
 */
package com.dortetro.mobile.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.home.HomeProductFragment;
import com.dortetro.mobile.activity.product.CourseStudyActivity;
import com.dortetro.mobile.activity.product.ProductDetailActivity;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.event.LogoutEvent;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.dortetro.mobile.home.HomeTests.count;
import static com.dortetro.mobile.home.HomeTests.list;
import static com.dortetro.mobile.home.HomeTests.page;
import static com.dortetro.mobile.home.HomeTests.pull;
import static com.dortetro.mobile.home.HomeTests.stateText;
import static com.dortetro.mobile.home.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeProductFragmentTest extends ServerTestCase {

    /**
     * Set by firstPage() and used by the tests to find views and started intents.
     */
    private MainActivity activity;

    /** Starts the app and returns the first category page once its request is answered. */
    private HomeProductFragment firstPage(int pagerId) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager cats = activity.findViewById(pagerId);
        waitFor(() -> cats.getAdapter() != null);
        HomeProductFragment page = page(cats, 0);
        // Returns on either outcome, rows or a state text such as empty or failed, so the failure
        // tests can use it too.
        waitFor(() -> list(page).getChildCount() > 0 || stateText(fl(page)) != null);
        return page;
    }

    /**
     * The container in which the page shows its state text.
     */
    private static ViewGroup fl(HomeProductFragment page) {
        return page.getView().findViewById(R.id.fl_content);
    }

    /** Sets fields of product 101 on the server, then pulls the page's list and waits for the answer. */
    private void edit101AndPull(HomeProductFragment page, Object... fieldsAndValues) {
        // Holding the store's lock keeps the server from answering from a half-edited product.
        synchronized (server.store()) {
            JSONObject p = server.store().find("products", 101);
            // Arguments come in name and value pairs, so an odd count makes the last name reach
            // past the array's end.
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                p.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
            }
        }
        long n = count(server.requests(), "GET /v3/product/category/1");
        NormalRefreshLayout refresh = page.getView().findViewById(R.id.refresh_layout);
        pull(refresh);
        // Waits for exactly one new request for category 1 and for the refresh layout to be IDLE
        // again, so the rows have been bound again.
        waitFor(() -> count(server.requests(), "GET /v3/product/category/1") == n + 1
                && refresh.getCurrentRefreshStatus() == NormalRefreshLayout.RefreshStatus.IDLE);
    }

    @Test
    public void aTapOpensTheProduct() {
        HomeProductFragment page = firstPage(R.id.home_vp_content);
        click(list(page).getChildAt(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("PRODUCT_ID", 0));
    }

    @Test
    public void anAgencyMemberListsOwnProductsAndOpensTheStudyScreen() {
        logIn(server, 3);
        // The agency view lists member 3's products in the second pager, and a tap opens the study
        // screen in mode 0 instead of the detail page.
        HomeProductFragment page = firstPage(R.id.home_vp_content2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll2).getVisibility());
        assertEquals("[C语言程序设计入门]", texts(list(page), R.id.tv_title).toString());
        click(list(page).getChildAt(0));
        Intent study = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(102L, study.getLongExtra("PRODUCT_ID", 0));
        assertEquals(0, study.getIntExtra("PRODUCT_PLAY_FROM", -1));
        assertEquals("C语言程序设计入门", study.getStringExtra("PRODUCT_NAME"));
    }

    @Test
    public void aRowBoundAgainDropsTheEarlierItemsPricesAndTeachers() {
        HomeProductFragment page = firstPage(R.id.home_vp_content);
        View row = list(page).getChildAt(0);
        assertEquals("199.00", text(row, R.id.tv_price2));
        assertEquals("陈老师", text(row, R.id.t_name2));
        // A null price, a price2 of 0 and a single teacher must clear the row's earlier prices and
        // second teacher name when it is bound again.
        edit101AndPull(page, "price", null, "price2", 0, "teacherIds", new JSONArray().fluentAdd(3));
        row = list(page).getChildAt(0);
        assertEquals("", text(row, R.id.tv_price));
        assertEquals("", text(row, R.id.tv_price2));
        assertEquals("刘老师", text(row, R.id.t_name1));
        assertEquals("", text(row, R.id.t_name2));

        // Switches to the rows with a cover image, so the next prices are checked on that layout.
        click(activity.findViewById(R.id.home_setting_i)); // the rows with a cover image
        edit101AndPull(page, "price", 9900, "price2", 19900);
        // Prices are stored in cents and shown in units, so 9900 is shown as 99.00.
        assertEquals("99.00", text(list(page).getChildAt(0), R.id.tv_price));
        // A price of 0 shows a fixed label instead of an amount, and a null price2 leaves its
        // field empty.
        edit101AndPull(page, "price", 0, "price2", null);
        row = list(page).getChildAt(0);
        assertEquals("免费", text(row, R.id.tv_price));
        assertEquals("", text(row, R.id.tv_price2));
    }

    @Test
    public void anAgencyListThatLoadsAfterAFailureHidesTheRetry() {
        // Revoking the token makes the first load fail. Logging in again gives a fresh one, so the
        // pull succeeds and the failure text is gone.
        server.store().revokeToken(logIn(server, 3).getToken());
        HomeProductFragment page = firstPage(R.id.home_vp_content2);
        assertEquals("加载失败，请下拉重试", stateText(fl(page)));
        logIn(server, 3);
        pull(page.getView().findViewById(R.id.refresh_layout));
        waitFor(() -> list(page).getChildCount() > 0);
        assertNull(stateText(fl(page)));
    }

    @Test
    public void anotherAgencyMemberLoggingInGetsOwnProducts() {
        logIn(server, 3);
        HomeProductFragment page = firstPage(R.id.home_vp_content2);
        XueKeApplication.logout();
        EventBus.getDefault().post(new LogoutEvent());
        // Turns member 2 into an agency account on the server before it logs in, so its own
        // products replace member 3's in the same page.
        server.store().member(2).put("flag", 2);
        logIn(server, 2);
        EventBus.getDefault().post(new LoginEvent("示例代理二", null, "13800000002", 2));
        waitFor(() -> !texts(list(page), R.id.tv_title).contains("C语言程序设计入门"));
        assertEquals("[专升本全科课程包]", texts(list(page), R.id.tv_title).toString());
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyState() {
        // With no products in category 1 the page shows the empty-state text.
        server.store().removeWhere("products", "categoryId", 1);
        HomeProductFragment page = firstPage(R.id.home_vp_content);
        assertEquals("暂无数据", stateText(fl(page)));
    }

    @Test
    public void aFailedLoadShowsRetryAndTheTip() {
        firstPage(R.id.home_vp_content);
        ViewPager cats = activity.findViewById(R.id.home_vp_content);
        // The first page has already loaded, so only the second page's load meets the stopped
        // server.
        server.stop();
        // Tapping the second tab moves the pager to page 1, which then loads.
        click(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_cat)).getChildAt(0)).getChildAt(1));
        assertEquals(1, cats.getCurrentItem());
        HomeProductFragment second = page(cats, 1);
        waitFor(() -> stateText(fl(second)) != null);
        assertEquals("加载失败，请下拉重试", stateText(fl(second)));
        assertEquals(View.VISIBLE, second.getView().findViewById(R.id.tip_view).getVisibility());
    }

    @Test
    public void pullRefreshesAndOfflineShowsTheTip() {
        HomeProductFragment page = firstPage(R.id.home_vp_content);
        NormalRefreshLayout refresh = page.getView().findViewById(R.id.refresh_layout);
        // A pull sends a second request for category 1 and the layout returns to IDLE.
        pull(refresh);
        waitFor(() -> count(server.requests(), "GET /v3/product/category/1") == 2
                && refresh.getCurrentRefreshStatus() == NormalRefreshLayout.RefreshStatus.IDLE);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a pull only shows the tip. No request is sent, so the count
        // stays at 2, and the layout stays IDLE.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(refresh);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tip_view).getVisibility());
        assertEquals(NormalRefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
        assertEquals(2, count(server.requests(), "GET /v3/product/category/1"));
    }
}
