package com.dortetro.mobile.account;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.api.ApiRetrofit;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.vo.LoginVO;
import com.dortetro.mobile.utils.Md5Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The hosts the account tests play: QQ on the device, and a member logged in.
 */
final class Hosts {


    private Hosts() {
    }

    private static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }


    /** QQ's sign-in activity, which the QQ SDK starts for request code 11101. */
    static void installQQ() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mobileqq";
        info.activityInfo.name = "com.tencent.mobileqq.LoginActivity";
        packages().addResolveInfoForIntent(new Intent("com.tencent.mobileqq.action.LOGIN").setPackage("com.tencent.mobileqq"), info);
    }


    /** Logs phone (password abc123) in the way LoginFragment does after account/login. */
    static Member login(String phone) {
        Member member = ApiRetrofit.getInstance().getApiService()
                .doLogin(ApiUtil.getRequestBody(JSON.toJSONString(new LoginVO(phone, Md5Utils.encode("abc123")))))
                .toBlocking().first().getData();
        member.setToken(XueKeApplication.getToken());
        member.setUserId(member.getId());
        member.saveOrUpdate("phone=?", phone);
        return member;
    }
}
