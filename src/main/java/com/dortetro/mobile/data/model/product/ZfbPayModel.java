package com.dortetro.mobile.data.model.product;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus (9000 is paid) and result.
 */
public class ZfbPayModel {

    private String resultStatus;

    private String result;

    public ZfbPayModel(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
