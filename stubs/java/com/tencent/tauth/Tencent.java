/* Plain stand-in for the QQ Connect SDK (com.tencent.tauth, not served here; the QQ app is a host
   that is not rebuilt). login() hands over to the QQ app by intent (request code 11101), and
   onActivityResultData() turns the intent QQ returns (extras "ret", "openid", "access_token",
   "expires_in") into the org.json.JSONObject given to the listener. Only the members this app calls. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final int REQUEST_LOGIN = 11101;
    static final String ACTION_LOGIN = "com.tencent.mobileqq.action.LOGIN";
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** The listener of the login in progress, used when the result comes back without one. */
    private static IUiListener pending;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Starts the QQ app's sign-in; reports onError "QQ未安装" when it is not there. Returns 0 when started. */
    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra("appid", appId);
        intent.putExtra("scope", scope);
        pending = listener;
        try {
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                throw new ActivityNotFoundException(QQ_PACKAGE);
            }
            activity.startActivityForResult(intent, REQUEST_LOGIN);
            return 0;
        } catch (ActivityNotFoundException e) {
            pending = null;
            if (listener != null) {
                listener.onError(new UiError("QQ未安装"));
            }
            return -1;
        }
    }

    /** The real SDK keeps these for its own API calls; this app makes none, so nothing is kept. */
    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    /** Handles the QQ app's result; false when the request code is not the login's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        IUiListener target = listener != null ? listener : pending;
        pending = null;
        if (target == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("ret", data.getIntExtra("ret", 0));
                Bundle extras = data.getExtras();
                if (extras != null) {
                    for (String key : new String[]{"openid", "access_token", "expires_in"}) {
                        Object value = extras.get(key);
                        if (value != null) {
                            json.put(key, value);
                        }
                    }
                }
                target.onComplete(json);
            } catch (JSONException e) {
                target.onError(new UiError("bad response"));
            }
        } else if (resultCode == Activity.RESULT_OK) {
            target.onError(new UiError("no response data"));
        } else {
            target.onCancel();
        }
        return true;
    }
}
