// Stand-in for the QQ sign-in SDK, which no registry serves: only the members the app calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
