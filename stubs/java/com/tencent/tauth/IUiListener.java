// Stand-in for the QQ SDK (com.tencent.tauth), a share and sign-in service: the answer to a call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
