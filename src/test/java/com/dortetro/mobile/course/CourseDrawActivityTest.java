/*
 * Tests the course materials claim form opened for member 1's product 101 with its order SN. A
 * complete form posts to the draw endpoint and the screen finishes. A DrawEvent then reaches the
 * bus, and the server stores a draw row and marks memberProducts row 1 drawn. Validation runs
 * field by field with no request sent, and a server refusal for an already drawn product keeps the
 * screen open. The test class itself subscribes to DrawEvent.
 */
package com.dortetro.mobile.course;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.product.CourseDrawActivity;
import com.dortetro.mobile.data.event.DrawEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CourseDrawActivityTest extends CourseTestCase {

    /**
     * Set by onDraw when a DrawEvent arrives while the test instance is registered.
     */
    private boolean drawn;

    @Subscribe
    public void onDraw(DrawEvent event) {
        drawn = true;
    }

    private CourseDrawActivity open() {
        logIn(server, 1);
        // ID names the memberProducts row, PRODUCT_ID and ORDER_SN identify the order, and
        // PRODUCT_NAME is shown on the form.
        return Robolectric.buildActivity(CourseDrawActivity.class, intent(CourseDrawActivity.class).putExtra("ID", 1L)
                .putExtra("PRODUCT_ID", 101L).putExtra("ORDER_SN", "SN202403010001")
                .putExtra("PRODUCT_NAME", "考研英语词汇精讲")).setup().get();
    }

    /** Opens the province/city/district picker and takes what it shows first. */
    private static void pickAddress(CourseDrawActivity a) {
        // The address row's root item opens the region picker, and confirming takes the first
        // province, city and district the picker shows.
        click(a.findViewById(R.id.user_address).findViewById(R.id.root_item));
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
    }

    @Test
    public void claimsTheMaterialsAndCloses() {
        CourseDrawActivity a = open();
        // Registered only after open(), and removed right after the wait, so the bus keeps no
        // reference to the test instance.
        EventBus.getDefault().register(this);
        type(a, R.id.user_name, "王五");
        type(a, R.id.user_phone, "13900000009");
        pickAddress(a);
        // The picker's first entries give the address joined with hyphens, and the district is
        // also stored alone in the draw row.
        assertEquals("浙江省-杭州市-西湖区", text(a.findViewById(R.id.user_address), R.id.right_desc));
        type(a, R.id.user_address2, "文三路1号");
        click(a.findViewById(R.id.bt_draw));
        waitFor(a::isFinishing);
        EventBus.getDefault().unregister(this);
        assertTrue(drawn);
        assertEquals("领取成功，资料将在3个工作日内寄出", toast());
        JSONObject draw = server.store().rows("draws").get(0);
        assertEquals("西湖区", draw.getString("district"));
        assertEquals("SN202403010001", draw.getString("sn"));
        assertEquals(1, server.store().find("memberProducts", 1).getIntValue("draw"));
    }

    @Test
    public void checksTheFormInOrderAndStaysOpenOnARefusal() {
        CourseDrawActivity a = open();
        View submit = a.findViewById(R.id.bt_draw);
        // The checks run in order: address first, with the generic message, then the name, the
        // phone being present, the phone's format, and the street line.
        click(submit);
        assertEquals("请先输入领取信息", toast());
        pickAddress(a);
        click(submit);
        assertEquals("请先输入领取人姓名", toast());
        type(a, R.id.user_name, "王五");
        click(submit);
        assertEquals("请先输入领取人电话", toast());
        type(a, R.id.user_phone, "1390000");
        click(submit);
        assertEquals("请输入正确的领取人电话", toast());
        type(a, R.id.user_phone, "13900000009");
        click(submit);
        assertEquals("请先输入领取地址", toast());
        // None of the rejected submits sent a request.
        assertEquals(0, count("POST /v3/member/product/draw"));

        // Marking the row drawn on the server makes the next submit come back refused.
        server.store().find("memberProducts", 1).put("draw", 1);
        type(a, R.id.user_address2, "文三路1号");
        click(submit);
        waitFor(() -> "资料已领取，请勿重复提交".equals(toast()));
        assertFalse(a.isFinishing());
    }
}
