/*
 * Shows the about page in an embedded WebView loaded from AppParameters.AboutLink, with JavaScript
 * and automatic image loading on, plus a banner ad that stays hidden until an ad actually loads.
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

//For The About Us Page
public class About extends AppCompatActivity {

    WebView WebAbout;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        InitializeTheViews();

        mAdView = findViewById(R.id.adView);
        // Hidden until onAdLoaded makes it visible, so a failed ad request leaves no empty gap in
        // the layout.
        mAdView.setVisibility(View.GONE);
        // The request registers the device id kept in the MyPhoneDevelop string resource as a test
        // device.
        AdRequest mAdRequestBanner = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.MyPhoneDevelop)).build();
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
        WebAbout = findViewById(R.id.webFAQ);
        WebAbout.setWebViewClient(new MyBrowser());
        WebAbout.getSettings().setLoadsImagesAutomatically(true);
        WebAbout.getSettings().setJavaScriptEnabled(true);
        WebAbout.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebAbout.loadUrl(AppParameters.AboutLink);
    }

    /**
     * Loading every followed link in the same WebView keeps navigation inside the page instead of
     * handing it to an external browser.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
