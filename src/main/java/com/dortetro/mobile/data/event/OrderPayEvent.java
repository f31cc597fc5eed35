package com.dortetro.mobile.data.event;

import java.io.Serializable;

/**
 * Event carrying a payment outcome as two ints, an error code and a flag. The two-argument
 * constructor sets both through the setters, and the empty one leaves both at 0.
 */
public class OrderPayEvent implements Serializable {
    private int errCode;
    private int flag;

    public OrderPayEvent() {
    }

    public OrderPayEvent(int errCode, int flag) {
        setErrCode(errCode);
        setFlag(flag);
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
