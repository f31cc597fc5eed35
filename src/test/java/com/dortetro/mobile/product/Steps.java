package com.dortetro.mobile.product;

import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.data.entity.Member;

import java.lang.reflect.Field;

import stubs.server.BackendServer;

/** Small steps the product tests share. */
final class Steps {
    private Steps() {
    }

    /** Logs a seed member in the way LoginFragment does: the server's token on a saved Member row. */
    static void login(BackendServer server, long id, String phone) {
        Member member = new Member();
        member.setPhone(phone);
        member.setName("张同学");
        member.setFlag(0);
        member.setToken(server.store().issueToken(id));
        XueKeApplication.setUser(member);
    }

    /** A screen's private state that has no view yet (data that arrived in the background). */
    static Object field(Object screen, String name) {
        try {
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
