package com.dortetro.mobile.data.event;

/**
 * Relays a WeChat sign-in result: the SDK's error code and, on success, the auth code.
 */
public class WeChatLoginEvent {

    private int errCode;

    private String code;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
