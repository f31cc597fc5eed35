/*
 * Tests the home screen in MainActivity: banners, hot words, category pages, the switch between
 * the normal and agency views driven by login and logout events, the layout toggle and the header
 * buttons. start() waits until the category pager has an adapter, which happens once the home data
 * has arrived. Account changes are made with logIn or XueKeApplication.logout and then announced
 * through EventBus, which the screen reacts to. Pages and their lists are reached through the
 * HomeTests helpers.
 */
package com.dortetro.mobile.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.LoginActivity;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.QrLoginActivity;
import com.dortetro.mobile.activity.home.SearchPageActivity;
import com.dortetro.mobile.activity.home.adapter.ProductList1Adapter;
import com.dortetro.mobile.activity.home.adapter.ProductList2Adapter;
import com.dortetro.mobile.activity.mine.MemberCacheActivity;
import com.dortetro.mobile.activity.product.ProductDetailActivity;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.dortetro.mobile.home.HomeTests.list;
import static com.dortetro.mobile.home.HomeTests.page;
import static com.dortetro.mobile.home.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends ServerTestCase {

    /**
     * Returns MainActivity once the category pager has been filled from the home data.
     */
    private MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager cats = a.findViewById(R.id.home_vp_content);
        waitFor(() -> cats.getAdapter() != null);
        return a;
    }

    @Test
    public void loadsBannersHotWordsAndOneListPerCategory() {
        MainActivity a = start();
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.home_banner)).getChildAt(0);
        // The home data used here yields three banners, three hot words and three category tabs.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, ((ViewFlipper) a.findViewById(R.id.hot_key)).getChildCount());
        ViewPager cats = a.findViewById(R.id.home_vp_content);
        // The tab strip's first child holds one view per category.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_cat)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("计算机", ((TextView) tabs.getChildAt(1)).getText().toString());
        RecyclerView rv = list(page(cats, 0));
        waitFor(() -> rv.getChildCount() > 0);
        assertEquals("[考研英语词汇精讲]", texts(rv, R.id.tv_title).toString());
    }

    @Test
    public void homeDataDeliveredTwiceStillGivesOneListPerCategory() {
        MainActivity a;
        // Holding the store's lock delays the server's answers, so the logout event triggers a
        // second home load while the first is still pending.
        synchronized (server.store()) { // the first home request stays unanswered meanwhile
            a = Robolectric.buildActivity(MainActivity.class).setup().get();
            EventBus.getDefault().post(new LogoutEvent());
        }
        // Each delivery builds new pages, whose first one loads its list.
        waitFor(() -> HomeTests.count(server.requests(), "GET /v3/product/category/1") == 2);
        ViewPager cats = a.findViewById(R.id.home_vp_content);
        waitFor(() -> list(page(cats, 0)).getChildCount() > 0);
        assertEquals(2, HomeTests.count(server.requests(), "GET /v3/home/app"));
        // After two deliveries there are still three pages and three hot words, not twice as many.
        assertEquals(3, cats.getAdapter().getCount());
        assertEquals(3, ((ViewFlipper) a.findViewById(R.id.hot_key)).getChildCount());
    }

    @Test
    public void aBannerWithFlag1OpensItsProduct() {
        MainActivity a = start();
        ShadowActivity shadow = shadowOf(a);
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.home_banner)).getChildAt(0);
        click(banner.getChildAt(0));
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("PRODUCT_ID", 0));
        // The first banner opens product 101 with PRODUCT_FLAG 0.
        assertEquals(0, detail.getIntExtra("PRODUCT_FLAG", -1));
        // Moving to the third banner without animation makes it the last child of the pager, so
        // the click below lands on it.
        banner.setCurrentItem(2, false);
        click(banner.getChildAt(banner.getChildCount() - 1)); // the third banner has flag 0
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void anAgencyLoginShowsTheAgencyViewAndLogoutTheNormalOne() {
        MainActivity a = start();
        logIn(server, 3);
        // The last argument marks the login as an agency login, which hides ll1 and shows ll2 with
        // the agency pager.
        EventBus.getDefault().post(new LoginEvent("示例代理", null, "13800000003", 2));
        assertEquals(View.GONE, a.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll2).getVisibility());
        assertEquals("示例高校", ((ViewPager) a.findViewById(R.id.home_vp_content2)).getAdapter().getPageTitle(0));

        XueKeApplication.logout();
        // Logout brings the normal view back.
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll2).getVisibility());
    }

    @Test
    public void anAgencyMemberWhoLogsOutGetsTheNormalHome() {
        // Member 3 is logged in before the activity starts, so the agency view shows from the
        // beginning.
        logIn(server, 3);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll1).getVisibility());

        XueKeApplication.logout();
        EventBus.getDefault().post(new LogoutEvent());
        ViewPager cats = a.findViewById(R.id.home_vp_content);
        // After logout the normal pager still has to load, so the test waits for its adapter.
        waitFor(() -> cats.getAdapter() != null);
        assertEquals(3, cats.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll2).getVisibility());
    }

    @Test
    public void theLayoutSwitchChangesEveryList() {
        MainActivity a = start();
        ViewPager cats = a.findViewById(R.id.home_vp_content);
        waitFor(() -> list(page(cats, 0)).getChildCount() > 0);
        // Lists start with ProductList2Adapter. Each tap on the toggle switches the adapter of
        // every page, including pages not on screen.
        assertTrue(list(page(cats, 0)).getAdapter() instanceof ProductList2Adapter);
        click(a.findViewById(R.id.home_setting_i));
        assertTrue(list(page(cats, 0)).getAdapter() instanceof ProductList1Adapter);
        assertTrue(list(page(cats, 1)).getAdapter() instanceof ProductList1Adapter);
        click(a.findViewById(R.id.home_setting_i));
        assertTrue(list(page(cats, 0)).getAdapter() instanceof ProductList2Adapter);
    }

    @Test
    public void theSearchButtonOpensTheSearchPage() {
        MainActivity a = start();
        click(a.findViewById(R.id.tv_search));
        assertEquals(SearchPageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanAndCacheSendAGuestToLogin() {
        MainActivity a = start();
        click(a.findViewById(R.id.home_scan));
        // A guest gets a toast and is sent to login; tapping the cache entry also opens login.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.member_cache));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanAndCacheOpenTheirScreensForAMember() {
        // Member 1 is not an agency account, so the normal home with these two entries is used.
        logIn(server, 1);
        MainActivity a = start();
        click(a.findViewById(R.id.home_scan));
        assertEquals(QrLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.member_cache));
        assertEquals(MemberCacheActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
