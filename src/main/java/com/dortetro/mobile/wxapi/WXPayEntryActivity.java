/*
 * Same callback flow as WXEntryActivity, with its own static handle, but onResp only acts on type
 * 5 replies. A success shows a long toast, posts a WeChatPayEvent on the default EventBus and
 * finishes. A user cancel or a common error shows a short toast and finishes. Replies of other
 * types, or with other error codes, leave the activity open. onReq and onNewIntent always finish.
 */
package com.dortetro.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.event.WeChatPayEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static handle, replaced on every onCreate. onNewIntent and onActivityResult dispatch through
     * it.
     */
    public static IWXAPI mWxApi;
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), Constant.WX_APPID, false);
        mWxApi.registerApp(Constant.WX_APPID);

        try {
            // A false result means no callback will arrive, so the activity closes immediately.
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
        setIntent(intent);

        mWxApi.handleIntent(intent, this);
        // Closes after dispatch even when the reply was not one onResp acts on.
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

        // Type 5 is the only reply type handled. The switch has no default branch, so unlisted
        // error codes do nothing.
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
                    // Subscribers learn of the successful result only through this event.
                    EventBus.getDefault().post(new WeChatPayEvent());
                    finish();
                    break;
            }
        }
    }
}
