package com.dortetro.mobile.subject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.data.entity.Member;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.Store;

/** Small helpers of the exam tests: a logged-in member, and what a list shows. */
final class Session {

    private Session() {
    }

    /** Logs a seed member in the way LoginFragment leaves it: a token and the stored Member row. */
    static Member logIn(BackendServer server, long memberId) {
        Store store = server.store();
        Member member = JSON.parseObject(store.memberJson(store.member(memberId)).toJSONString(), Member.class);
        member.setUserId(member.getId());
        member.setToken(store.issueToken(memberId));
        XueKeApplication.setUser(member);
        return member;
    }

    /** The texts of view id in the list's rows on screen, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The view under root whose text is text, or null. */
    static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
