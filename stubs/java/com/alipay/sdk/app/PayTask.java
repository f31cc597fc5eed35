/* Plain stand-in for Alipay's billing client com.alipay.sdk.app.PayTask. The real client contacts
   Alipay's servers, which cannot happen here, so every payment ends unpaid: resultStatus "6001"
   (the user cancelled), never "9000" (paid). Only the members this app calls. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
        // the activity would host Alipay's own screens; nothing is shown here
    }

    /** Runs on the caller's worker thread; the order stays unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
