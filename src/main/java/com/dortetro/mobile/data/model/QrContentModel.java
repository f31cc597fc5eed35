package com.dortetro.mobile.data.model;

/**
 * The decrypted content of a scanned QR code: type 0 is a web login code, type 1 a question
 * share.
 */
public class QrContentModel {

    private int type;

    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
