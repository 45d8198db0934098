package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's IUiListener: the result callbacks of login, share and user info.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
