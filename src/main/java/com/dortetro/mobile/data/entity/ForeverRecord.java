/*
 * LitePal-persisted flag recording whether the protocol dialog has been shown. As a LitePalSupport
 * subclass, each instance can be saved as a row, and the flag defaults to false.
 */
package com.dortetro.mobile.data.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 记录是否已展示过协议弹窗
 */
public class ForeverRecord extends LitePalSupport implements Serializable {
    private boolean hasShowProtocol = false;

    public ForeverRecord(boolean hasShowProtocol) {
        this.hasShowProtocol = hasShowProtocol;
    }

    public ForeverRecord() {
    }

    public boolean isHasShowProtocol() {
        return hasShowProtocol;
    }

    public void setHasShowProtocol(boolean hasShowProtocol) {
        this.hasShowProtocol = hasShowProtocol;
    }
}
