/*
 * Drives the checkout screen under Robolectric against the test server of ServerTestCase. Every
 * test enters through checkout, which logs member 1 in and builds the ProductDetailModel that the
 * screen receives as its "PRODUCT" extra. Tests then work the coupon picker, the referral dialog,
 * the terms dialog or a pay method. Order placement is seen on the server through placedOrder,
 * which polls the order record with id 3. Payment outcomes are read from toasts, from
 * MemberProduct rows saved in LitePal and from whether the screen is finishing. The WeChat tests
 * call WeChatApp.install first, so the pay request the screen sends and the result callbacks built
 * by payResult both go through it.
 */
package com.dortetro.mobile.product;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.WeChatApp;
import com.dortetro.mobile.activity.product.OrderPayActivity;
import com.dortetro.mobile.data.entity.MemberProduct;
import com.dortetro.mobile.data.model.product.ProductDetailModel;
import com.dortetro.mobile.wxapi.WXEntryActivity;
import com.dortetro.mobile.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayTest extends ServerTestCase {

    /** Logs member 1 in and opens checkout for a product as the detail page hands it over. */
    OrderPayActivity checkout(long id, String name, int price, int flag) {
        // Logging in comes before the activity is built, so every request the screen makes from
        // setup on goes out as member 1.
        logIn(server, 1);
        ProductDetailModel model = new ProductDetailModel();
        model.setId(id);
        model.setName(name);
        // The price is in cents: 4900 is shown as "49.00".
        model.setPrice(price);
        // The term is fixed at 6, which showsTheOrder expects to see as "6月".
        model.setTerm(6);
        model.setFlag(flag);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("PRODUCT", model);
        // setup() runs create, start and resume, so the screen's start-up requests are already
        // under way when this returns.
        OrderPayActivity activity = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        return activity;
    }

    static String price(OrderPayActivity activity) {
        return ((TextView) activity.findViewById(R.id.pay_amount)).getText().toString();
    }

    /** Member 1's order of product 102 (seeded unpaid), once the app has placed it again. */
    JSONObject placedOrder() {
        // The record is fetched once and the lambda polls that same object, so the wait ends only
        // when that very object gains a "remark" key, which this helper takes as the sign that the
        // order was placed.
        JSONObject order = server.store().find("orders", 3);
        waitFor(() -> order.containsKey("remark"));
        return order;
    }

    View coupon(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.coupon_lv);
        // A measure and layout pass with fixed bounds gives the popup's list real rows. Without
        // it, findViewHolderForAdapterPosition returns null and reading itemView would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void pickCoupon(int position) {
        click(coupon(position));
    }

    @Test
    public void showsTheOrder() {
        OrderPayActivity activity = checkout(102, "C语言程序设计入门", 4900, 0);
        assertEquals("C语言程序设计入门", ((TextView) activity.findViewById(R.id.p_name)).getText().toString());
        assertEquals("49.00", price(activity));
        assertEquals("6月", ((TextView) activity.findViewById(R.id.tv_tag)).getText().toString());
    }

    @Test
    public void refusesExpiredAndUsedCouponsAndTakesAValidOne() {
        OrderPayActivity activity = checkout(102, "C语言程序设计入门", 4900, 0);
        // The picker is opened only after the screen's private couponModels field has been filled
        // from the coupon reply.
        waitFor(() -> Steps.field(activity, "couponModels") != null); // member/coupon/102
        click(activity.findViewById(R.id.coupon).findViewById(R.id.root_item));
        // Only the prefix up to the tens digit of the day is checked, so the shown day may be 30
        // or 31 depending on the time zone used to format the date.
        assertTrue(((TextView) coupon(0).findViewById(R.id.tv_time)).getText().toString().startsWith("到期时间:2030-12-3")); // 2030-12-31 01:00 UTC
        // The coupon at position 2 is refused with the expired toast and the one at position 1
        // with the used toast. Neither changes the 49.00 price.
        pickCoupon(2);
        assertEquals("该优惠券已过期", ShadowToast.getTextOfLatestToast());
        pickCoupon(1);
        assertEquals("该优惠券已使用", ShadowToast.getTextOfLatestToast());
        assertEquals("49.00", price(activity));
        click(activity.findViewById(R.id.create_order));
        // After two refusals the order goes out with no couponId key at all.
        assertNull(placedOrder().get("couponId")); // a refused coupon is not sent

        click(activity.findViewById(R.id.coupon).findViewById(R.id.root_item));
        pickCoupon(0);
        // The valid coupon takes 10.00 off: 4900 cents become 3900, shown as "39.00" and sent as
        // totalAmount.
        assertEquals("39.00", price(activity));
        click(activity.findViewById(R.id.create_order));
        // The wait is on couponId because order 3 already holds a remark from the first placement,
        // so placedOrder alone would return at once.
        waitFor(() -> placedOrder().get("couponId") != null);
        assertEquals(3900, placedOrder().getIntValue("totalAmount"));
        server.markPaid(placedOrder().getString("sn")); // the coupon is used once paid
        assertEquals(1, server.store().find("coupons", 1).getIntValue("status"));
    }

    @Test
    public void aValidReferralCodeTakes25OffAndABadOneRestoresThePrice() {
        // The referral case uses product 103 with flag 2 and a price of 29900 cents.
        OrderPayActivity activity = checkout(103, "专升本全科课程包", 29900, 2);
        enterReferral(activity, "RC000002");
        // A good code lowers 299.00 by 25.00 to "274.00". The new price appears asynchronously, so
        // it is polled.
        waitFor(() -> price(activity).equals("274.00"));
        enterReferral(activity, "RC999");
        // A bad code entered next puts the full 299.00 back rather than keeping the earlier
        // discount, and shows the invalid-code toast.
        waitFor(() -> price(activity).equals("299.00"));
        assertEquals("推荐码无效", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the referral row's dialog, types the code into its field and confirms. The dialog is
     * taken as the latest one shown, so it must be the one this click opened.
     */
    void enterReferral(OrderPayActivity activity, String code) {
        click(activity.findViewById(R.id.referral_code).findViewById(R.id.root_item));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.referral_code_et)).setText(code);
        click(dialog.findViewById(R.id.referral_yes));
    }

    @Test
    public void product100060AsksToAcceptTheTermsFirst() {
        OrderPayActivity activity = checkout(100060, "协议课程", 9900, 0);
        click(activity.findViewById(R.id.create_order));
        // On this product the create-order click first shows a terms dialog, whose WebView loads a
        // page named after the product id.
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://terms.example/html/100060.html",
                shadowOf((android.webkit.WebView) terms.findViewById(R.id.privacy_clause_webview)).getLastLoadedUrl());
        // Until the terms are accepted, no order-generation request has reached the server.
        assertFalse(server.requests().contains("POST /v3/order/generate/app"));
        click(terms.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> server.requests().contains("POST /v3/order/generate/app"));
    }

    /** The callback intent WeChat delivers for a pay result. */
    private static Intent payResult(Class<? extends Activity> entry, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay";
        return WeChatApp.callback(entry, resp);
    }

    @Test
    public void weChatPayOkSavesTheCourseAndCloses() {
        WeChatApp.install();
        OrderPayActivity activity = payByWeChat();
        // The result arrives by building the pay entry activity with the callback intent; setup
        // handles it at once.
        Robolectric.buildActivity(WXPayEntryActivity.class, payResult(WXPayEntryActivity.class, BaseResp.ErrCode.ERR_OK)).setup();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // After success, exactly one MemberProduct row for product 102 is stored locally.
        assertEquals(1, LitePal.where("productId = ?", "102").find(MemberProduct.class).size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatPayCancelKeepsTheOrderOpen() {
        WeChatApp.install();
        OrderPayActivity activity = payByWeChat();
        Robolectric.buildActivity(WXPayEntryActivity.class, payResult(WXPayEntryActivity.class, BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // A failure code can also arrive through WXEntryActivity, and it shows the failure toast
        // too.
        Robolectric.buildActivity(WXEntryActivity.class, payResult(WXEntryActivity.class, BaseResp.ErrCode.ERR_COMM)).setup();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Neither cancel nor failure stores a MemberProduct row, and the checkout screen stays
        // open.
        assertEquals(0, LitePal.where().find(MemberProduct.class).size());
        assertFalse(activity.isFinishing());
    }

    OrderPayActivity payByWeChat() {
        OrderPayActivity activity = checkout(102, "C语言程序设计入门", 4900, 0);
        // performClick selects the WeChat radio button directly. The payType of 5 on the order
        // below shows that the choice reached the server.
        activity.findViewById(R.id.radio_wexin).performClick();
        click(activity.findViewById(R.id.create_order));
        JSONObject order = placedOrder();
        assertEquals(5, order.getIntValue("payType"));
        // The screen hands the pay request to WeChat by starting an activity, so the test waits
        // until that start has been recorded.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        PayReq req = new PayReq();
        // PayReq.fromBundle rebuilds the request from the extras that the WeChat app received.
        req.fromBundle(WeChatApp.received(activity).getExtras());
        // The prepay id ends with the order's sn, which ties the pay request to the order just
        // placed.
        assertTrue(req.prepayId.endsWith(order.getString("sn")));
        return activity;
    }

    @Test
    public void alipayUnpaidSavesNothing() throws InterruptedException {
        OrderPayActivity activity = checkout(102, "C语言程序设计入门", 4900, 0);
        click(activity.findViewById(R.id.create_order));
        // With no pay method chosen, the order carries payType 0.
        assertEquals(0, placedOrder().getIntValue("payType"));
        Thread.sleep(200); // PayTask answers on the pay thread
        // Idling the main looper runs whatever the pay thread posted back, so the checks below see
        // its effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, LitePal.where().find(MemberProduct.class).size());
        assertFalse(activity.isFinishing());
    }
}
