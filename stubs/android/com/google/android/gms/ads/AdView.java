// Stand-in for the Google mobile ads service, used by the app here since the real SDK isn't available.
// No ad ever loads, so the listener is never told onAdLoaded().
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Nothing is ever loaded.
    }

    public void setAdListener(AdListener listener) {
        // No ad loads, so there is nothing to tell it.
    }
}
