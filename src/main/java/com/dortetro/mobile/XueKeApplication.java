package com.dortetro.mobile;

import android.app.Application;

import com.dortetro.mobile.data.entity.Member;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.zxy.tiny.Tiny;

import org.litepal.LitePal;

/**
 * The application: sets up LitePal, Logger and Tiny, keeps the session token, and answers the login
 * state from the stored Member row.
 */
public class XueKeApplication extends Application {

    private static XueKeApplication sInstance;

    private static String sToken;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        LitePal.initialize(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        Tiny.getInstance().init(this);
        Member member = getCurrentUser();
        sToken = member == null ? null : member.getToken();
    }

    public static XueKeApplication getInstance() {
        return sInstance;
    }

    /**
     * The token the server issued at the last login, sent with every request.
     */
    public static String getToken() {
        return sToken;
    }

    public static void setToken(String token) {
        sToken = token;
    }

    /**
     * The logged-in member, or null when logged out.
     */
    public static Member getCurrentUser() {
        return LitePal.select().findFirst(Member.class);
    }

    public static void setUser(Member member) {
        member.saveOrUpdate("phone=?", member.getPhone());
        sToken = member.getToken();
    }

    public static boolean isLogin() {
        return getCurrentUser() != null;
    }

    /**
     * Agency members have flag 2.
     */
    public static boolean isAgency() {
        Member member = getCurrentUser();
        return member != null && member.getFlag() != null && member.getFlag() == 2;
    }

    public static void logout() {
        LitePal.deleteAll(Member.class);
        sToken = null;
    }
}
