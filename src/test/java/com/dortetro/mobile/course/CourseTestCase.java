package com.dortetro.mobile.course;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.product.CourseFragment;
import com.dortetro.mobile.data.entity.Member;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Logs a seed member in as LoginFragment does once the server answered (the Member row with the
 * server's token), opens the Course tab, and reads rows and toasts.
 */
abstract class CourseTestCase extends ServerTestCase {

    private CourseFragment tab;
    MainActivity main;

    void login(long memberId) {
        Member member = JSON.parseObject(server.store().memberJson(server.store().member(memberId)).toJSONString(), Member.class);
        member.setToken(server.store().issueToken(memberId));
        XueKeApplication.setUser(member);
    }

    /** MainActivity with the Course tab chosen, once it shows this many rows. */
    RecyclerView courseTab(int rows) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseFragment) {
                tab = (CourseFragment) f;
            }
        }
        RecyclerView list = tab.getView().findViewById(R.id.cc_product);
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** The fragments of earlier tests stay registered with the one EventBus. */
    @After
    public void leaveEventBus() {
        if (tab != null) {
            EventBus.getDefault().unregister(tab);
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    long count(String request) {
        return server.requests().stream().filter(request::equals).count();
    }
}
