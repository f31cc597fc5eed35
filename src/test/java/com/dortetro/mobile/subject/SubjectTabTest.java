/*
 * Drives the exam tab of MainActivity under Robolectric against the stub server: each test builds
 * MainActivity, taps the third bottom-bar item and finds the list inside SubjectFragment. It
 * checks the package cards each login state shows, with owned packages reading 去学习 and others a
 * price, and where a tap on each leads. It also checks how login, payment and logout events posted
 * on EventBus reload the list, down to empty, and that scrolling pages in more products. The store
 * is edited between reloads to change what the server answers, and paperRequests counts calls to
 * one endpoint from the server's request log.
 */
package com.dortetro.mobile.subject;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.mine.MemberPaperActivity;
import com.dortetro.mobile.activity.subject.SubjectDetailActivity;
import com.dortetro.mobile.activity.subject.SubjectFragment;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.event.LogoutEvent;
import com.dortetro.mobile.data.event.OrderPayEvent;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SubjectTabTest extends ServerTestCase {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void closeMain() {
        // Unregisters the tab from EventBus, so later tests' events don't reach it.
        controller.pause().stop().destroy();
    }

    /** The exam tab's list, once MainActivity is up and the tab is chosen. */
    private RecyclerView openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Index 2 of the bottom bar is the exam tab.
        click(((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(2));
        // Searches the added fragments for the SubjectFragment and fails the test when none is
        // found.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubjectFragment) {
                return ((SubjectFragment) f).getView().findViewById(R.id.cc_news);
            }
        }
        throw new AssertionError("no exam tab");
    }

    private long paperRequests() {
        // Counts the log entries equal to exactly this method and path.
        return server.requests().stream().filter("POST /v3/product/paper"::equals).count();
    }

    @Test
    public void ownedPackageOpensItsPapersAndAnotherOpensTheDetail() {
        logIn(server, 1);
        RecyclerView list = openTab();
        // Member 1 sees two packages: it owns 201 and is offered 202 at 9.90.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("考研英语全真模拟试卷", "计算机基础题库"), Session.texts(list, R.id.tv_title));
        assertEquals(Arrays.asList("去学习", "9.90"), Session.texts(list, R.id.tv_price));

        click(list.getChildAt(1));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole product model as a serializable extra.
        ProductSimpleModel chosen = (ProductSimpleModel) detail.getSerializableExtra("PRODUCT");
        assertEquals(202L, chosen.getId().longValue());
        assertEquals(Integer.valueOf(6), chosen.getTerm());

        click(list.getChildAt(0));
        Intent papers = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberPaperActivity.class.getName(), papers.getComponent().getClassName());
        // An owned package opens MemberPaperActivity with its product id, 201.
        assertEquals(201L, papers.getLongExtra("id", 0));
    }

    @Test
    public void agencyMemberSeesItsOwnPackages() {
        logIn(server, 3);
        RecyclerView list = openTab();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Collections.singletonList("计算机基础题库"), Session.texts(list, R.id.tv_title));
        assertEquals(Collections.singletonList("去学习"), Session.texts(list, R.id.tv_price));
        // Member 3's packages are shown without any call to the paper endpoint.
        assertEquals(0, paperRequests());
    }

    @Test
    public void loginPaymentAndLogoutReloadTheTab() {
        // With no one logged in, both packages show prices.
        RecyclerView list = openTab();
        waitFor(() -> Session.texts(list, R.id.tv_price).equals(Arrays.asList("19.90", "9.90")));

        logIn(server, 1);
        // Logging in at the server alone does not reload the tab; the LoginEvent does.
        EventBus.getDefault().post(new LoginEvent("张同学", null, "13800000001", 0));
        waitFor(() -> Session.texts(list, R.id.tv_price).equals(Arrays.asList("去学习", "9.90")));

        // Grants product 202 to member 1, so the reload triggered by the OrderPayEvent shows it as
        // owned.
        server.store().grantProduct(1, 202, "SN-PAID");
        EventBus.getDefault().post(new OrderPayEvent(0, 3));
        waitFor(() -> Session.texts(list, R.id.tv_price).equals(Arrays.asList("去学习", "去学习")));

        XueKeApplication.logout();
        EventBus.getDefault().post(new LogoutEvent());
        waitFor(() -> Session.texts(list, R.id.tv_price).equals(Arrays.asList("19.90", "9.90")));
    }

    @Test
    public void aReboundCardShowsItsOwnPrices() {
        logIn(server, 1);
        RecyclerView list = openTab();
        waitFor(() -> Session.texts(list, R.id.tv_price).equals(Arrays.asList("去学习", "9.90")));

        XueKeApplication.logout();
        EventBus.getDefault().post(new LogoutEvent());
        waitFor(() -> Session.texts(list, R.id.tv_price).equals(Arrays.asList("19.90", "9.90")));
        // After logout the first card shows its second price view.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_price2).getVisibility());

        // Removing 201 and making 202 free means the reload rebinds the first card with a free
        // product, so its second price view has to be emptied rather than kept from the card's
        // previous product.
        server.store().remove("products", 201L);
        server.store().find("products", 202L).put("price", 0);
        EventBus.getDefault().post(new OrderPayEvent(0, 3));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Collections.singletonList("免费"), Session.texts(list, R.id.tv_price));
        assertEquals(Collections.singletonList(""), Session.texts(list, R.id.tv_price2));
    }

    /** The tab on both packages; then the server holds none, and the event's reload empties it. */
    private void reloadFindingNoPackages(Runnable before, Object event) {
        RecyclerView list = openTab();
        waitFor(() -> list.getChildCount() == 2);
        // before runs after this change and before the event, so the login state matches the event
        // that is posted.
        server.store().removeWhere("products", "flag", 3);
        before.run();
        EventBus.getDefault().post(event);
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void aPaymentReloadFindingNoPackagesEmptiesTheTab() {
        reloadFindingNoPackages(() -> { }, new OrderPayEvent(0, 3));
    }

    @Test
    public void aLogoutReloadFindingNoPackagesEmptiesTheTab() {
        logIn(server, 1);
        reloadFindingNoPackages(XueKeApplication::logout, new LogoutEvent());
    }

    @Test
    public void anAgencyLoginFindingNoPackagesEmptiesTheTab() {
        reloadFindingNoPackages(() -> logIn(server, 3), new LoginEvent("示例代理", null, "13800000003", 2));
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilTheLast() throws InterruptedException {
        Store store = server.store();
        // Ten copies of product 202, with ids 300 to 309, make twelve products, more than the
        // first page of ten can hold.
        for (int i = 0; i < 10; i++) {
            JSONObject p = Store.copy(store.find("products", 202L));
            p.put("id", 300 + i);
            p.put("name", "套餐" + i);
            store.add("products", p);
        }
        RecyclerView list = openTab();
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Scrolling to the last row asks for the next page, which adds the last two products.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        waitFor(() -> Session.texts(list, R.id.tv_title).contains("套餐9"));
        Thread.sleep(300); // a third page would have been asked for by now
        // Runs whatever the sleep let workers post, so a late third request would be counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two paper requests were made: the first page and the second.
        assertEquals(2, paperRequests());
    }
}
