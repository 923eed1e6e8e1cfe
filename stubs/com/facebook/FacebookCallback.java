// Stand-in for the Facebook SDK (login and share), which is not served; a login never succeeds on its own.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
