/*
 * Tests the member coupon screen, whose two tabs split the member's coupons into usable ones and
 * used or expired ones, using coupons seeded in the test server's store. give adds coupons to the
 * store before the list loads or reloads, and open logs a member in and waits for the first coupon
 * request.
 */
package com.dortetro.mobile.mine;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.activity.mine.MemberCouponActivity;
import com.dortetro.mobile.activity.mine.fragments.AvailableCouponFragment;
import com.dortetro.mobile.activity.mine.fragments.NotAvailableCouponFragment;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CouponTest extends ServerTestCase {

    private MemberCouponActivity activity;

    private RecyclerView open(long memberId, int rows) {
        logIn(server, memberId);
        activity = Robolectric.buildActivity(MemberCouponActivity.class).setup().get();
        RecyclerView list = Mine.page(activity, AvailableCouponFragment.class).findViewById(R.id.available_coupon_list);
        // An empty result still counts as one row, the empty view, as the second test shows.
        waitFor(() -> server.requests().contains("GET /v3/member/coupon") && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** A coupon of the member's, worth 3 yuan, valid from a day ago until endAt. */
    private void give(long memberId, String name, long endAt) {
        JSONObject coupon = new JSONObject();
        coupon.put("memberId", memberId);
        coupon.put("name", name);
        // Value is in hundredths of the unit: 300 shows as 3.00元, as the second test asserts.
        coupon.put("value", 300);
        // One day in milliseconds back, so the coupon has already started.
        coupon.put("startAt", System.currentTimeMillis() - 86400000L);
        coupon.put("endAt", endAt);
        coupon.put("condition", "全部课程可用");
        coupon.put("unitDesc", "元");
        coupon.put("status", 0);
        server.store().add("coupons", coupon);
    }

    @Test
    public void tabsSplitUsableCouponsFromUsedAndExpiredOnes() {
        // This coupon has status 0 like an unused one, but its end time was a minute ago, so it
        // should be listed among the expired ones.
        give(1, "昨天到期的券", System.currentTimeMillis() - 60000L);
        RecyclerView available = open(1, 2);
        assertEquals(Arrays.asList("新人立减券", "课程包专享券"), Mine.texts(available, R.id.name));
        assertEquals(Arrays.asList("10.00元", "50.00元"), Mine.texts(available, R.id.value));
        assertEquals(Arrays.asList("待使用", "待使用"), Mine.texts(available, R.id.status));
        // The time row is the start and end times, each as month-day hour:minute, joined by 至.
        assertTrue(Mine.texts(available, R.id.time).get(0).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d至\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        Mine.tab((TabLayout) activity.findViewById(R.id.coupon_tab), 1);
        // The second tab's fragment uses the same list id inside its own view, so the list is
        // looked up through that fragment.
        RecyclerView other = Mine.page(activity, NotAvailableCouponFragment.class).findViewById(R.id.available_coupon_list);
        waitFor(() -> other.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("已使用的券", "过期的券", "昨天到期的券"), Mine.texts(other, R.id.name));
        assertEquals(Arrays.asList("已使用", "已过期", "已过期"), Mine.texts(other, R.id.status));
    }

    @Test
    public void noCouponShowsTheEmptyViewAndPullingShowsANewOne() {
        RecyclerView available = open(3, 1);
        // Member 3 has no seeded coupons.
        assertEquals(Collections.singletonList("还没有优惠券"), Mine.texts(available, R.id.empty_text));

        give(3, "新到的券", System.currentTimeMillis() + 86400000L);
        Mine.pull((NormalRefreshLayout) Mine.page(activity, AvailableCouponFragment.class).findViewById(R.id.refresh_layout));
        // Two requests in all means the pull sent exactly one more coupon request.
        waitFor(() -> server.requests().size() == 2 && Mine.texts(available, R.id.name).contains("新到的券"));
        assertEquals(Collections.singletonList("3.00元"), Mine.texts(available, R.id.value));
    }
}
