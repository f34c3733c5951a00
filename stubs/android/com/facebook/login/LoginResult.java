// Stand-in for the Facebook sign-in service, used by the app here since the real SDK isn't available.
package com.facebook.login;

public class LoginResult {

    public LoginResult() {
    }
}
