// Stand-in for the QQ SDK's answer listener: a request completes (a JSON object), fails or is cancelled.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
