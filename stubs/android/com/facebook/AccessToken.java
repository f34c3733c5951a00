// Stand-in for the Facebook sign-in service, used by the app here since the real SDK isn't available.
package com.facebook;

public class AccessToken {

    AccessToken() {
    }

    /** Returns a token while a profile is set (see Profile.setCurrentProfile), otherwise null. */
    public static AccessToken getCurrentAccessToken() {
        return Profile.getCurrentProfile() != null ? new AccessToken() : null;
    }
}
