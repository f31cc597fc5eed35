package com.dortetro.mobile;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.utils.AppUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;
import stubs.server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement in-process for each test and points api.base at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected BackendServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // AppUtils keeps the last click time across tests, while Robolectric's clock starts anew.
        Field lastClick = AppUtils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        // ButterKnife's debouncer is static too: a click whose re-enabling post a test never ran
        // would leave every later bound click ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // A fresh EventBus, so that screens of earlier tests, still registered, don't answer.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = BackendServer.start(0);
        System.setProperty("api.base", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    /**
     * Logs a seeded member in the way LoginFragment leaves it: the server's token on the stored
     * Member row.
     */
    public static Member logIn(BackendServer server, long memberId) {
        Store store = server.store();
        Member member = JSON.parseObject(store.memberJson(store.member(memberId)).toJSONString(), Member.class);
        member.setUserId(member.getId());
        member.setToken(store.issueToken(memberId));
        XueKeApplication.setUser(member);
        return member;
    }

    /**
     * Clicks like a user: the click, then 600 ms of the main looper, which lets the click debouncers
     * (ButterKnife's and AppUtils.isDoubleClick) take the next click.
     */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Types text into the activity's text field with that id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the row's TextView with that id, or null when it has none. */
    public static String text(View row, int id) {
        TextView t = row.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /**
     * Runs the main looper until the condition holds; fails after about ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
