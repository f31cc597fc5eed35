/*
 * Broadcast receiver that, for any broadcast it receives, builds a WeChat API handle for the
 * configured app id and registers that id with WeChat.
 */
package com.dortetro.mobile.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortetro.mobile.constants.Constant;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Passing true asks the SDK to check the app signature.
		final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, Constant.WX_APPID, true);

		// 将该app注册到微信
		wxApi.registerApp(Constant.WX_APPID);

	}
}
