// Stand-in for the Facebook sign-in service, used by the app here since the real SDK isn't available.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
