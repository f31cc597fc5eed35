/* Plain stand-in for the QQ Connect SDK's callback (com.tencent.tauth, not served here): the old
   three-method form. onComplete gets an org.json.JSONObject. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
