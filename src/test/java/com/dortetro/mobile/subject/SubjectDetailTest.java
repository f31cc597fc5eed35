/*
 * Tests the exam-package detail screen, which gets a ProductSimpleModel with id, name, picture URL
 * and price as its "PRODUCT" extra. Buying goes to login when no member is logged in, and
 * otherwise through an ownership check on the server. A package that is not owned opens checkout
 * with a ProductDetailModel whose flag is 3. An owned package offers the member's paper list
 * instead. Sharing sends the refer link to WeChat through the intent the screen starts.
 */
package com.dortetro.mobile.subject;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.WeChatApp;
import com.dortetro.mobile.activity.LoginActivity;
import com.dortetro.mobile.activity.mine.MemberPaperActivity;
import com.dortetro.mobile.activity.product.OrderPayActivity;
import com.dortetro.mobile.activity.subject.SubjectDetailActivity;
import com.dortetro.mobile.data.model.product.ProductDetailModel;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;
import com.dortetro.uikit.custom.CustomLoading;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h800dp")
public class SubjectDetailTest extends ServerTestCase {

    private SubjectDetailActivity open(long id, String name, int price) {
        ProductSimpleModel product = new ProductSimpleModel(id, name, server.store().url("files/product-" + id + ".png"));
        product.setPrice(price);
        // The price is in cents, so 1990 is expected to show as "19.90".
        Intent intent = new Intent().putExtra("PRODUCT", product);
        return Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listsThePapersOfThePackage() {
        SubjectDetailActivity activity = open(201, "考研英语全真模拟试卷", 1990);
        RecyclerView list = activity.findViewById(R.id.comment_lv);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("考研英语模拟卷（一）", "考研英语模拟卷（二）"), Session.texts(list, R.id.tv_title));
        assertEquals("19.90", ((TextView) activity.findViewById(R.id.pay_amount)).getText().toString());
    }

    @Test
    public void buyAsksAGuestToLogIn() {
        SubjectDetailActivity activity = open(202, "计算机基础题库", 990);
        click(activity.findViewById(R.id.create_order));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyOpensOrderPayForAPackageNotOwned() {
        logIn(server, 1);
        SubjectDetailActivity activity = open(202, "计算机基础题库", 990);
        click(activity.findViewById(R.id.create_order));
        // The ownership check answers asynchronously, so the test waits for the checkout start to
        // be recorded.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        ProductDetailModel product = (ProductDetailModel) pay.getSerializableExtra("PRODUCT");
        assertEquals(202L, product.getId().longValue());
        assertEquals(3, product.getFlag().intValue());
        // The ownership check's request path ends with the package id.
        assertTrue(server.requests().contains("GET /v3/member/product/check/202"));
    }

    @Test
    public void buyOffersAnOwnedPackageForStudy() {
        logIn(server, 1);
        SubjectDetailActivity activity = open(201, "考研英语全真模拟试卷", 1990);
        click(activity.findViewById(R.id.create_order));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog owned = ShadowAlertDialog.getLatestAlertDialog();
        // Only the end of the dialog message is matched.
        assertTrue(shadowOf(owned).getMessage().toString().endsWith("您已经购买该课程！"));
        click(owned.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent study = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberPaperActivity.class.getName(), study.getComponent().getClassName());
        // The paper list gets the package id as "id", the same extra that MemberPaperTest opens
        // that screen with.
        assertEquals(201L, study.getLongExtra("id", 0L));
    }

    @Test
    public void aFailedOwnershipCheckClosesTheLoading() {
        // Starting with the loading closed lets the final isShowing check reflect only this buy
        // click.
        CustomLoading.close();
        // The token is revoked after login, so the member still looks logged in locally but the
        // ownership check fails, and the screen answers with the login toast.
        server.store().revokeToken(logIn(server, 1).getToken());
        SubjectDetailActivity activity = open(202, "计算机基础题库", 990);
        click(activity.findViewById(R.id.create_order));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The loading shown for the check is closed again after the failure, and no screen is
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheReferLinkToWeChat() {
        logIn(server, 1);
        WeChatApp.install();
        SubjectDetailActivity activity = open(202, "计算机基础题库", 990);
        click(activity.findViewById(R.id.subject_detail_header).findViewById(R.id.header_right));
        // ReflectionHelpers reads the private referCode field, as Steps.field does in the product
        // tests.
        waitFor(() -> ReflectionHelpers.getField(activity, "referCode") != null); // arrives while the panel shows
        // The share row is found by its label anywhere in the dialog's view tree rather than by
        // child index.
        click(Session.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友"));

        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The intent is aimed at WeChat's package, and its extras use the SDK's bundle keys for
        // the page URL and the scene.
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("https://share.edu-portal.example/#/product/course?productId=202&referCode=RC000001",
                sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }
}
