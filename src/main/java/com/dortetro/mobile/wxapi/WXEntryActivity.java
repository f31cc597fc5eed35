/*
 * Activity that WeChat opens to deliver its callbacks. onCreate and onNewIntent hand the intent to
 * the SDK, which calls back onReq or onResp. onResp sorts replies by type. Type 5 replies show a
 * toast for each of three error codes and post a WeChatPayEvent on success. Login replies post a
 * WeChatLoginEvent carrying the error code and, on success, the auth code. Share replies show a
 * toast. Each handled branch finishes the activity.
 */
package com.dortetro.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.event.WeChatLoginEvent;
import com.dortetro.mobile.data.event.WeChatPayEvent;
import com.dortetro.uikit.player.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The field is static, so each onCreate replaces it. onNewIntent and onActivityResult use
     * whichever handle was created last.
     */
    public static IWXAPI mWxApi;
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing false turns off the SDK's signature check, unlike AppRegister.
        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), Constant.WX_APPID, false);
        mWxApi.registerApp(Constant.WX_APPID);

        try {
            // When handleIntent returns false, no callback will come, so the activity closes at
            // once. An exception is only printed, and the activity stays open.
            if (!mWxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the latest delivery.
        setIntent(intent);

        mWxApi.handleIntent(intent, this);
        // Finishes right after dispatch, whatever handleIntent returned.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mWxApi.handleIntent(data, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.i("wechat返回结果" + JSON.toJSONString(baseResp));
        Log.d("wechat", "wechat返回结果" + JSON.toJSONString(baseResp));
        if (baseResp == null) {
            return;
        }

        System.out.println("hello");

        // Only the three listed error codes reach a finish(). Any other code falls out of the
        // switch and leaves the activity open.
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(getApplicationContext(), "支付取消", 0).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Toast.makeText(getApplicationContext(), "支付失败", 0).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(getApplicationContext(), "支付成功", 1).show();
                    EventBus.getDefault().post(new WeChatPayEvent());
                    finish();
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            WeChatLoginEvent weChatEvent = new WeChatLoginEvent();
            weChatEvent.setErrCode(baseResp.errCode);
            // The reply is cast to SendAuth.Resp only on success. On failure the event carries
            // just the error code, so subscribers need to check it before reading the code.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                weChatEvent.setCode(((SendAuth.Resp) baseResp).code);
            }
            EventBus.getDefault().post(weChatEvent);
            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ToastUtils.show(getApplicationContext(), "分享成功");
            finish();
        }
    }
}
