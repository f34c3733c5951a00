// Stand-in for the Google mobile ads service, used by the app here since the real SDK isn't available.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
