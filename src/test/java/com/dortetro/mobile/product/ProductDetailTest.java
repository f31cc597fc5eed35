/*
 * Exercises the product detail screen, which is opened with "PRODUCT_ID" and "PRODUCT_FLAG"
 * extras. open waits until the price text is filled, taken as the sign that the detail reply has
 * been shown. Tests then check the banner, comments, tabs and inline trial video, and the
 * navigation to teachers, comments, login, study or checkout. Sharing to WeChat is checked as
 * well. Navigation is read from the intents the screen starts, through Robolectric's shadow, and
 * server traffic from the request log the test server keeps. Whether buying leads to checkout or
 * to study depends on member 1's orders on the server, which one test changes with markPaid before
 * opening.
 */
package com.dortetro.mobile.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.WeChatApp;
import com.dortetro.mobile.activity.LoginActivity;
import com.dortetro.mobile.activity.product.CourseStudyActivity;
import com.dortetro.mobile.activity.product.OrderPayActivity;
import com.dortetro.mobile.activity.product.ProductCommentActivity;
import com.dortetro.mobile.activity.product.ProductDetailActivity;
import com.dortetro.mobile.activity.product.ProductTeacherActivity;
import com.dortetro.mobile.data.event.OrderPayEvent;
import com.dortetro.mobile.data.model.product.ProductDetailModel;
import com.dortetro.uikit.player.widget.AliYunPlayerView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailTest extends ServerTestCase {

    /**
     * No login happens here. Tests that need a member call logIn before open.
     */
    static ProductDetailActivity open(long id, int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("PRODUCT_ID", id).putExtra("PRODUCT_FLAG", flag);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.product_price);
        // The price TextView starts empty, so its first text marks the end of loading.
        waitFor(() -> price.getText().length() > 0);
        return activity;
    }

    @Test
    public void loadsTheDetailWithBannerCommentsImageAndTabs() {
        ProductDetailActivity activity = open(101, 0);
        assertEquals("99.00", ((TextView) activity.findViewById(R.id.product_price)).getText().toString());
        assertEquals("12月", ((TextView) activity.findViewById(R.id.product_term)).getText().toString());
        // The banner widget holds its ViewPager as its first child, and the adapter counts 2 pages
        // for product 101.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.product_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.comment_lv)).getAdapter().getItemCount());

        // the detail image arrives, then the anchored tabs follow the scroll
        RadioGroup tabs = activity.findViewById(R.id.radioGroup);
        // The test waits for the first tab to be checked before checking the detail image's
        // drawable.
        waitFor(() -> tabs.getCheckedRadioButtonId() == tabs.getChildAt(0).getId());
        assertNotNull(((ImageView) activity.findViewById(R.id.product_detail_image)).getDrawable());
        ScrollView scroll = activity.findViewById(R.id.productScrollView);
        // Scrolling 60 pixels down makes the anchored tab bar partly or fully visible, with its
        // alpha in the range (0, 1].
        scroll.scrollTo(0, 60);
        assertTrue("alpha " + tabs.getAlpha(), tabs.getAlpha() > 0f && tabs.getAlpha() <= 1f);
        tabs.getChildAt(2).performClick(); // the details tab scrolls to its section
        // Idling the main looper for one second of virtual time lets the smooth scroll toward the
        // details section finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("scrollY " + scroll.getScrollY(), scroll.getScrollY() > 60);
        // The details section lies below the comments section, so the scroll has to pass the top
        // of the comments block.
        assertTrue("scrollY " + scroll.getScrollY(), scroll.getScrollY() > activity.findViewById(R.id.product_comment).getTop()); // past 评价
    }

    @Test
    public void playsTheTrialVideoInline() {
        ProductDetailActivity activity = open(101, 0);
        click(activity.findViewById(R.id.product_chapters_ll));
        AliYunPlayerView player = activity.findViewById(R.id.video_view);
        // The player starts asynchronously, so isPlaying is polled.
        waitFor(player::isPlaying);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.video_ll).getVisibility());
        assertTrue(server.requests().contains("GET /v3/product/video/101"));
        click(activity.findViewById(R.id.video_close));
        // Closing stops playback and hides the video container again.
        assertFalse(player.isPlaying());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.video_ll).getVisibility());
    }

    @Test
    public void opensTeachersAndMoreComments() {
        ProductDetailActivity activity = open(101, 0);
        click(activity.findViewById(R.id.product_teachers_ll));
        // getNextStartedActivity consumes the intent, so the second click's intent is the next one
        // read.
        Intent teachers = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductTeacherActivity.class.getName(), teachers.getComponent().getClassName());
        // The product id travels as a long extra. The default of 0 would show if it were missing.
        assertEquals(101L, teachers.getLongExtra("PRODUCT_ID", 0));
        click(activity.findViewById(R.id.bt_more_comment));
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(101L, comments.getLongExtra("PRODUCT_ID", 0));
    }

    @Test
    public void buyingWhileLoggedOutGoesToLogin() {
        // No logIn here, so the screen treats the visitor as a guest.
        ProductDetailActivity activity = open(102, 0);
        click(activity.findViewById(R.id.create_order));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingAProductPaidForOffersToStudyIt() {
        logIn(server, 1);
        // Marking this sn paid before the screen opens makes the buy click find product 102
        // already owned by member 1.
        server.markPaid("SN202404100003"); // member 1's unpaid order of product 102
        ProductDetailActivity activity = open(102, 0);
        click(activity.findViewById(R.id.create_order));
        // The owned dialog appears only after an asynchronous check, hence the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent study = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), study.getComponent().getClassName());
        // PRODUCT_PLAY_FROM is 0 on this path. The default of -1 would show if the extra were
        // missing.
        assertEquals(0, study.getIntExtra("PRODUCT_PLAY_FROM", -1));
        assertEquals(102L, study.getLongExtra("PRODUCT_ID", 0));
        assertEquals("C语言程序设计入门", study.getStringExtra("PRODUCT_NAME"));
    }

    @Test
    public void buyingANewProductOpensTheOrderAndClosesOnPayment() {
        logIn(server, 1);
        ProductDetailActivity activity = open(102, 0);
        click(activity.findViewById(R.id.create_order));
        // peek leaves the intent in place for getNextStartedActivity to read.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), order.getComponent().getClassName());
        // The whole ProductDetailModel is handed over as the serializable "PRODUCT" extra, the
        // same extra that checkout in OrderPayTest builds.
        assertEquals("C语言程序设计入门", ((ProductDetailModel) order.getSerializableExtra("PRODUCT")).getName());
        // Posting an OrderPayEvent on the default bus finishes the detail screen.
        EventBus.getDefault().post(new OrderPayEvent(0, 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesToWeChatWithTheReferCode() {
        WeChatApp.install();
        logIn(server, 1);
        ProductDetailActivity activity = open(101, 0);
        click(activity.findViewById(R.id.header_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // header_right opens the share panel, while the refer code is fetched separately and may
        // arrive after the panel is showing.
        waitFor(() -> Steps.field(activity, "referCode") != null); // arrives while the panel shows
        // The rows container is the second child of the first child of the panel's content, and
        // its first child is the WeChat friends row. These indexes depend on the panel's layout.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        click(rows.getChildAt(0)); // 微信好友
        // The Req is rebuilt from the extras WeChatApp recorded, so the scene and the shared link
        // can be checked.
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.received(activity).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The shared link carries both the productId and the member's referCode, so it can only
        // match after referCode has arrived.
        assertEquals("https://share.example/#/product/course?productId=101&referCode=RC000001",
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
