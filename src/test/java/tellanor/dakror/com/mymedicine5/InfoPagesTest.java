/*
 * Builds each info screen and checks two things. First, its WebView loads the screen's own link
 * from AppParameters and loads followed links itself. Second, the ad banner on each listed screen
 * stays GONE.
 */
package tellanor.dakror.com.mymedicine5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21 and J22: the info pages' WebViews and the hidden ad banners. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Test
    public void eachInfoPageLoadsItsLinkAndKeepsFollowedLinksInside() {
        Object[][] pages = {{About.class, AppParameters.AboutLink}, {FAQ.class, AppParameters.FAQLink}, {HowTo.class, AppParameters.HowToLink},
                {Glossary.class, AppParameters.GlossaryLink}, {EUA.class, AppParameters.EUA_WebSite}};
        for (Object[] page : pages) {
            Activity screen = Robolectric.buildActivity(((Class<?>) page[0]).asSubclass(Activity.class)).setup().get();
            // HowTo uses the view id webHowTo; every other page listed here uses webFAQ.
            WebView web = screen.findViewById(page[0] == HowTo.class ? R.id.webHowTo : R.id.webFAQ);
            assertEquals(page[1], shadowOf(web).getLastLoadedUrl());
            // The client returns true and the WebView's last URL becomes the followed link, which
            // shows the link is loaded inside the same view.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page[1] + "/more"));
            assertEquals(page[1] + "/more", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void theAdBannerStaysHiddenAsNoAdLoads() {
        for (Class<? extends Activity> screen : new Class[]{About.class, FAQ.class, HowTo.class, Glossary.class, EUA.class, Login.class,
                RetrievePassword.class, AddFamilyMember.class}) {
            // The screen's class name is the assertion message, so a failure names the screen
            // whose banner showed.
            assertEquals(screen.getName(), View.GONE, Robolectric.buildActivity(screen).setup().get().findViewById(R.id.adView).getVisibility());
        }
    }
}
