/*
 * Screen that shows the page at AppParameters.EUA_WebSite in an embedded WebView, under a banner
 * ad. onCreate sets the layout, configures and loads the WebView, then requests the ad. The banner
 * stays GONE until the listener's onAdLoaded fires, so a failed ad request leaves no empty space.
 */
package tellanor.dakror.com.mymedicine5;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EUA extends AppCompatActivity {
    WebView WebEUA;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eu);
        InitializeTheViews();
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        AdRequest mAdRequestBanner = AppParameters.ReturnActionForAd();
        mAdView.loadAd(mAdRequestBanner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void InitializeTheViews() {
        // Looks up the id webFAQ, so the activity_eu layout must contain a WebView with that id or
        // the next call throws.
        WebEUA = findViewById(R.id.webFAQ);
        WebEUA.setWebViewClient(new MyBrowser());
        WebEUA.getSettings().setLoadsImagesAutomatically(true);
        WebEUA.getSettings().setJavaScriptEnabled(true);
        WebEUA.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebEUA.loadUrl(AppParameters.EUA_WebSite);
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
