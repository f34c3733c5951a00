// Stand-in for the Facebook sign-in service, used by the app here since the real SDK isn't available.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
