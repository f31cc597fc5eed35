/*
 * Tests the member orders screen against orders seeded in the test server's store: its four tabs
 * of orders by status, the empty view, pull to refresh, and each row's pay, delete and detail
 * buttons. open logs a member in, keeps the activity controller so the activity can be shut down
 * after the test, and waits for the all-orders request. row finds a row by its order number label.
 */
package com.dortetro.mobile.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.activity.mine.MemberOrderDetailActivity;
import com.dortetro.mobile.activity.mine.MineOrderActivity;
import com.dortetro.mobile.activity.mine.fragments.CloseOrderFragment;
import com.dortetro.mobile.activity.mine.fragments.FinshGoodsFragment;
import com.dortetro.mobile.activity.mine.fragments.OrderAllFragment;
import com.dortetro.mobile.activity.mine.fragments.WaitPayFragment;
import com.dortetro.mobile.activity.product.OrderPayActivity;
import com.dortetro.mobile.data.model.product.ProductDetailModel;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends ServerTestCase {

    /**
     * Held so that close can end the activity's lifecycle after each test.
     */
    private ActivityController<MineOrderActivity> controller;
    private MineOrderActivity activity;

    @After
    public void close() {
        // Stays null when a test failed before open built the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the orders of a member; the first tab (all) loads. */
    private RecyclerView open(long memberId, int rows) {
        logIn(server, memberId);
        controller = Robolectric.buildActivity(MineOrderActivity.class).setup();
        activity = controller.get();
        RecyclerView list = Mine.page(activity, OrderAllFragment.class).findViewById(R.id.order_all);
        // The all tab's request ends in status 99. The row count check waits until the response is
        // shown.
        waitFor(() -> server.requests().contains("GET /v3/member/order/99") && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private View row(RecyclerView list, String sn) {
        for (View row : Mine.rows(list)) {
            // Rows are matched on their full label with the 订单号： prefix, so sn is the bare number.
            if (("订单号：" + sn).equals(text(row, R.id.common_order_sn))) {
                return row;
            }
        }
        throw new AssertionError("no row " + sn);
    }

    @Test
    public void eachTabListsItsStatus() {
        RecyclerView all = open(1, 4);
        assertEquals(Arrays.asList("待付款", "已完成", "已完成", "已关闭"), Mine.texts(all, R.id.common_order_status));

        TabLayout tabs = activity.findViewById(R.id.order_tab);
        // Tabs 1, 2 and 3 request statuses 3, 0 and 4 and show member 1's orders with that status.
        // The unpaid tab holds a single order.
        assertTab(tabs, 1, 3, FinshGoodsFragment.class, "订单号：SN202403050002", "订单号：SN202403010001");
        assertTab(tabs, 2, 0, WaitPayFragment.class, "订单号：SN202404100003");
        assertTab(tabs, 3, 4, CloseOrderFragment.class, "订单号：SN202402200004");
    }

    private void assertTab(TabLayout tabs, int tab, int status, Class<? extends Fragment> page, String... sns) {
        Mine.tab(tabs, tab);
        RecyclerView list = Mine.page(activity, page).findViewById(R.id.order_all);
        // The tab's own status request and its row count are both waited on, since switching tabs
        // loads that page's list.
        waitFor(() -> server.requests().contains("GET /v3/member/order/" + status) && list.getAdapter().getItemCount() == sns.length);
        assertEquals(Arrays.asList(sns), Mine.texts(list, R.id.common_order_sn));
    }

    @Test
    public void noOrdersShowsTheEmptyView() {
        RecyclerView list = open(3, 1);
        // Member 3 has no orders: the list holds one row, the empty view, and a toast is shown as
        // well.
        assertEquals(Collections.singletonList("还没有订单"), Mine.texts(list, R.id.empty_text));
        assertEquals("这里什么都没有哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingShowsANewOrderAndEachRowItsButtons() {
        RecyclerView list = open(1, 4);
        JSONObject order = new JSONObject();
        order.put("id", 9);
        order.put("sn", "SN202405010009");
        order.put("memberId", 1);
        order.put("productId", 103);
        order.put("productName", "专升本全科课程包");
        order.put("flag", 2);
        // Status 0 is the status the unpaid tab requests, so this order should show the pay and
        // delete buttons.
        order.put("status", 0);
        order.put("totalAmount", 29900);
        order.put("createTime", System.currentTimeMillis());
        server.store().add("orders", order);
        Mine.pull((NormalRefreshLayout) Mine.page(activity, OrderAllFragment.class).findViewById(R.id.refresh_layout));
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        for (View row : Mine.rows(list)) {
            boolean unpaid = "待付款".equals(text(row, R.id.common_order_status));
            // On rows that are not unpaid, these buttons are INVISIBLE rather than GONE, so they
            // still take up their space in the row.
            assertEquals(unpaid ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.common_order_detail).getVisibility());
            assertEquals(unpaid ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.common_order_delete).getVisibility());
        }
        // On the new unpaid order, the detail button is labelled as the pay button.
        assertEquals("去付款", text(row(list, "SN202405010009"), R.id.common_order_detail));
    }

    @Test
    public void payOpensOrderPayWithTheOrdersProduct() {
        RecyclerView list = open(1, 4);
        // SN202404100003 is the seeded unpaid order.
        click(row(list, "SN202404100003").findViewById(R.id.common_order_detail));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), intent.getComponent().getClassName());
        // The pay screen receives the order's product as a serialized ProductDetailModel extra.
        ProductDetailModel product = (ProductDetailModel) intent.getSerializableExtra("PRODUCT");
        assertEquals(Long.valueOf(102), product.getId());
        assertEquals(Integer.valueOf(4900), product.getPrice());
        assertEquals("C语言程序设计入门", product.getName());
    }

    @Test
    public void deleteAnUnpaidOrderAfterConfirmingReloadsTheLists() {
        RecyclerView all = open(1, 4);
        Mine.tab(activity.findViewById(R.id.order_tab), 2);
        RecyclerView unpaid = Mine.page(activity, WaitPayFragment.class).findViewById(R.id.order_all);
        waitFor(() -> unpaid.getAdapter().getItemCount() == 1);
        // Deleting from the unpaid tab must also update the all tab, which the wait below checks.
        click(row(unpaid, "SN202404100003").findViewById(R.id.common_order_delete));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除此订单？", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        // The all list drops from four rows to three, and the unpaid list's only row becomes the
        // empty view.
        waitFor(() -> all.getAdapter().getItemCount() == 3 && text(Mine.rows(unpaid).get(0), R.id.empty_text) != null);
        assertEquals("还没有订单", text(Mine.rows(unpaid).get(0), R.id.empty_text));
        // The delete request names the order's id, 3, not its order number.
        assertTrue(server.requests().contains("DELETE /v3/member/order/3"));
        assertNull(server.store().find("orders", 3));
        assertTrue(ShadowToast.showedToast("删除订单成功"));
    }

    @Test
    public void detailOpensAPackageOrder() {
        // Member 2's single order is the package order, whose detail button opens the detail
        // screen for package 103.
        RecyclerView list = open(2, 1);
        View row = Mine.rows(list).get(0);
        assertEquals("详情", text(row, R.id.common_order_detail));
        click(row.findViewById(R.id.common_order_detail));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(103L, intent.getLongExtra("PRODUCT_ID", 0));
    }
}
