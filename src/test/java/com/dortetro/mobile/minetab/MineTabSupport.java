package com.dortetro.mobile.minetab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.data.entity.Member;

import stubs.server.BackendServer;

/** Small helpers of the Mine tab tests. */
final class MineTabSupport {

    private MineTabSupport() {
    }

    /** Logs a seeded member in as LoginFragment does after account/login: the token, then the Member row. */
    static Member logIn(BackendServer server, long id) {
        XueKeApplication.setToken(server.store().issueToken(id));
        Member member = JSON.toJavaObject(server.store().memberJson(server.store().member(id)), Member.class);
        member.setToken(XueKeApplication.getToken());
        member.setUserId(member.getId());
        member.saveOrUpdate("phone=?", member.getPhone());
        return member;
    }

    /** MainActivity's page of the given fragment class. */
    static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a CustomMineRow (its root_item). */
    static void clickRow(View row) {
        ServerTestCase.click(row.findViewById(R.id.root_item));
    }
}
