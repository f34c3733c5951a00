/*
 * Screen that shows the page at AppParameters.GlossaryLink in an embedded WebView, with a banner
 * ad. onCreate sets the layout, loads the page, then requests the ad. The banner stays GONE until
 * the listener's onAdLoaded reveals it, so a failed ad leaves the page alone on screen.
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

public class Glossary extends AppCompatActivity {
    WebView WebGlossary;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glossary);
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
        // Uses the id webFAQ, so activity_glossary must declare a WebView with that same id or the
        // following calls throw.
        WebGlossary = findViewById(R.id.webFAQ);
        WebGlossary.setWebViewClient(new MyBrowser());
        WebGlossary.getSettings().setLoadsImagesAutomatically(true);
        WebGlossary.getSettings().setJavaScriptEnabled(true);
        WebGlossary.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebGlossary.loadUrl(AppParameters.GlossaryLink);
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
