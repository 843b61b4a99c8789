// Stand-in for the QQ open SDK (not served): the callback of its login and API calls.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
