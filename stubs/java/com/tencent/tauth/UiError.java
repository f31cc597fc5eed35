/* Plain stand-in for the QQ Connect SDK's error value (com.tencent.tauth, not served here). */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
