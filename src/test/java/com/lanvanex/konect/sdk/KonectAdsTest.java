/*
 * Runs the interstitial flow end to end under Robolectric. FelloAdBridgeUnityPlugin's calls go
 * through KonectNotificationsAPI and the SDK's single-thread service to AdServerStub. The tests
 * read the outcome in three places: the Unity messages to FelloPush, the windows the SDK adds to
 * the window manager, and the requests the server recorded. Commands run on the service's thread,
 * so asserts that depend on them wait with waitFor or waitForMessage. Each test ends by cancelling
 * any ad and draining the queue, so that no command reaches the next test.
 */
package com.lanvanex.konect.sdk;

import static com.unity3d.player.UnityTesting.messages;
import static com.unity3d.player.UnityTesting.waitFor;
import static com.unity3d.player.UnityTesting.waitForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewFlipper;

import com.lanvanex.konect.sdk.bridge.FelloAdBridgeUnityPlugin;
import com.lanvanex.konect.server.AdServerStub;
import com.unity3d.player.UnityAndroidBeadSDKActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.beyond.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The ad calls of FelloAdBridgeUnityPlugin, as Unity calls them, against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KonectAdsTest {
    private AdServerStub server;
    private FelloAdBridgeUnityPlugin bridge;

    @Before
    public void launch() throws Exception {
        // A new server per test, so its recorded lists start empty; tests such as
        // disabledAdsAreNotRequestedUntilEnabledAgain rely on that.
        server = AdServerStub.start();
        Robolectric.buildActivity(UnityAndroidBeadSDKActivity.class).setup();
        bridge = new FelloAdBridgeUnityPlugin();
        bridge.init();
        // _openLinkInBrowser is static and would carry over between tests, so each test starts
        // with browser links allowed.
        bridge.openLinkInBrowser(true);
    }

    @After
    public void closeAd() throws InterruptedException {
        // Closes any ad a test left open, then drains the queue, which also holds any cancel
        // report the close queued.
        KonectNotificationsAPI.cancelInterstitial();
        finishCommands();
    }

    /** Waits until the SDK's service has run every command, so that none reaches the next test's server. */
    static void finishCommands() throws InterruptedException {
        // The empty command joins the queue behind all earlier ones. SdkService runs them in order
        // on one thread, so when onFinished fires, every earlier command is done.
        CountDownLatch finished = new CountDownLatch(1);
        SdkInternal.getInstance().getService().request(new CommandBase() {
            @Override
            protected void onExecute() {
            }
        }, finished::countDown, 1);
        // Fails the test instead of hanging when the queue does not drain within 10 seconds.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
    }

    private static ShadowWindowManagerImpl windows() {
        // The SDK adds its ad and popup views straight to the window manager rather than to an
        // activity, so they are found in the shadow's list of added views.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
    }

    static View window(int id) {
        // Returns the first added view that holds the id. null means no such window is showing,
        // which the tests use to check that an ad was removed.
        for (View view : windows().getViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    /** Begins an interstitial and plays the browser's part until the ad has slid in. */
    private WebView showAd(String scene) throws Exception {
        bridge.beginInterstitial(scene);
        // Waiting for the success message before looking up the ad's window.
        waitForMessage("FelloPush.onCompleteAdRequest {\"success\":true,\"scene\":\"" + scene + "\"}");
        WebView webView = window(R.id.com_lanvanex_konect_sdk_webview).findViewById(R.id.com_lanvanex_konect_sdk_webview);
        // Robolectric's WebView loads nothing, so the page-finished event is sent by hand with the
        // URL the SDK loaded.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // Robolectric's ViewFlipper switches children without their animation: start it as Android does.
        ViewFlipper flipper = window(R.id.com_lanvanex_konect_sdk_flipper).findViewById(R.id.com_lanvanex_konect_sdk_flipper);
        flipper.getCurrentView().startAnimation(flipper.getInAnimation());
        // Moves the main looper's clock on by a second, so the slide-in animation ends and its
        // listeners run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return webView;
    }

    @Test
    public void interstitialIsRequestedShownAndClosedByThePlayer() throws Exception {
        WebView webView = showAd("stage_clear");
        String transactionId = server.lastTransactionId();
        // The ad page's URL ends with /page/ and the transaction id the server issued.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/page/" + transactionId));
        android.view.Display display = ShadowDisplay.getDefaultDisplay();
        // The size sent is the default display's width and height, as
        // KonectNotificationsAPI.requestAd reads them.
        assertEquals(String.valueOf(display.getWidth()), server.adRequests.get(0).get("width"));
        assertEquals(String.valueOf(display.getHeight()), server.adRequests.get(0).get("height"));
        assertTrue(messages().contains("FelloPush.onShowAd {\"scene\":\"stage_clear\"}"));
        // The shown report is sent from the service's thread, so the test polls for it.
        waitFor(() -> server.shown.contains(transactionId));
        assertEquals(1, server.shown.size());

        ViewFlipper flipper = window(R.id.com_lanvanex_konect_sdk_flipper).findViewById(R.id.com_lanvanex_konect_sdk_flipper);
        // The negative button is the player's close. Its slide-out is then started by hand, like
        // the slide-in in showAd.
        flipper.findViewById(R.id.com_lanvanex_konect_sdk_popup_button_negative).performClick();
        flipper.getChildAt(1).startAnimation(flipper.getOutAnimation());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(messages().contains("FelloPush.onCloseAd {\"reason\":\"user\",\"scene\":\"stage_clear\"}"));
        assertNull(window(R.id.com_lanvanex_konect_sdk_webview));
    }

    @Test
    public void outerLinkOpensTheBrowserOnlyForAnExactPairAndWhenAllowed() throws Exception {
        WebView webView = showAd("menu");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        Application app = RuntimeEnvironment.getApplication();
        // Only a query pair that is exactly outerlink=true opens the browser. A pair with an extra
        // =1, a bare name and the text in the path all fail.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://ad.test/x?outerlink=true=1"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://ad.test/x?outerlink"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://ad.test/outerlink=true"));
        bridge.openLinkInBrowser(false);
        // With browser opening turned off, even a matching link is not overridden and no activity
        // starts.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://ad.test/x?outerlink=true"));
        assertNull(shadowOf(app).getNextStartedActivity());

        bridge.openLinkInBrowser(true);
        // Name and value match without regard to case, and the pair may follow others; the started
        // activity gets the whole URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://ad.test/x?a=1&OuterLink=TRUE"));
        assertEquals("http://ad.test/x?a=1&OuterLink=TRUE", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(messages().contains("FelloPush.onCloseAd {\"reason\":\"open_ad\",\"scene\":\"menu\"}"));
        assertNull(window(R.id.com_lanvanex_konect_sdk_webview));
    }

    @Test
    public void rotationClosesTheAd() throws Exception {
        showAd("stage_clear");
        // Turning the display to ROTATION_90 closes a shown ad with reason rotate.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        waitForMessage("FelloPush.onCloseAd");
        assertTrue(messages().contains("FelloPush.onCloseAd {\"reason\":\"rotate\",\"scene\":\"stage_clear\"}"));
    }

    @Test
    public void adSize300x250ChoosesItsOwnLayout() throws Exception {
        // With ad_size 300x250 in the server's ad options, the WebView is 300 by 250 dp rounded to
        // pixels: at density 2, that is 600 by 500.
        server.adOptions.put("ad_size", "300x250");
        server.adOptions.put("transition_in_type", "slide-left");
        ViewGroup.LayoutParams params = showAd("stage_clear").getLayoutParams();
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(Math.round(300 * density), params.width);
        assertEquals(Math.round(250 * density), params.height);
        assertTrue(messages().contains("FelloPush.onShowAd {\"scene\":\"stage_clear\"}"));

        // Cancelled first, so the next showAd does not overtake this ad. With the options cleared,
        // the ad falls back to full width.
        KonectNotificationsAPI.cancelInterstitial();
        server.adOptions.clear();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, showAd("menu").getLayoutParams().width);
    }

    @Test
    public void toTransitionDirectionMapsUnknownNamesToBottom() {
        // Matching ignores case, and a name that is none of the three other slide directions, here
        // fade, maps to Bottom.
        assertEquals(PopupWebView.TransitionDirection.Left, PopupWebView.toTransitionDirection("SLIDE-LEFT"));
        assertEquals(PopupWebView.TransitionDirection.Top, PopupWebView.toTransitionDirection("slide-top"));
        assertEquals(PopupWebView.TransitionDirection.Right, PopupWebView.toTransitionDirection("slide-right"));
        assertEquals(PopupWebView.TransitionDirection.Bottom, PopupWebView.toTransitionDirection("fade"));
    }

    @Test
    public void noAdFromTheServerCompletesWithoutSuccess() throws Exception {
        // With no ad from the server, the request completes with success false and adds no window.
        server.adsAvailable = false;
        bridge.beginInterstitial("stage_clear");
        waitForMessage("FelloPush.onCompleteAdRequest");
        assertEquals("FelloPush.onCompleteAdRequest {\"success\":false,\"scene\":\"stage_clear\"}", messages().get(0));
        assertNull(window(R.id.com_lanvanex_konect_sdk_webview));
    }

    @Test
    public void disabledAdsAreNotRequestedUntilEnabledAgain() throws Exception {
        bridge.setAdEnabled(false);
        bridge.beginInterstitial("stage_clear");
        // Disabled ads are answered at once on the calling thread, so no wait is needed, and no
        // request reaches the server.
        assertEquals("FelloPush.onCompleteAdRequest {\"success\":false,\"scene\":\"stage_clear\"}", messages().get(0));
        // The flag is stored in the SDK's preferences file; unset reads as true, as in requestAd.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com_lanvanex_konect_sdk", 0).getBoolean("ad_enabled", true));
        assertTrue(server.adRequests.isEmpty());

        bridge.setAdEnabled(true);
        showAd("stage_clear");
        assertNotNull(window(R.id.com_lanvanex_konect_sdk_webview));
    }

    @Test
    public void cancelClosesAShownAdAndTellsTheServer() throws Exception {
        showAd("stage_clear");
        // cancel reports reason developer both to the game and, with the transaction id, to the
        // server.
        bridge.cancelInterstitial();
        assertTrue(messages().contains("FelloPush.onCloseAd {\"reason\":\"developer\",\"scene\":\"stage_clear\"}"));
        assertNull(window(R.id.com_lanvanex_konect_sdk_webview));
        waitFor(() -> !server.canceled.isEmpty());
        assertEquals(server.lastTransactionId() + " developer", server.canceled.get(0));
    }

    @Test
    public void cancelOfARequestInFlightShowsNothing() throws Exception {
        bridge.beginInterstitial("stage_clear");
        // Cancelled before the ad arrives: the server still records the cancel of the transaction
        // it issued, and onShowAd never comes.
        bridge.cancelInterstitial();
        waitFor(() -> !server.canceled.isEmpty());
        assertEquals(server.lastTransactionId() + " developer", server.canceled.get(0));
        assertNull(window(R.id.com_lanvanex_konect_sdk_webview));
        assertFalse(messages().contains("FelloPush.onShowAd {\"scene\":\"stage_clear\"}"));
    }

    @Test
    public void aSecondRequestOvertakesTheFirst() throws Exception {
        showAd("stage_clear");
        String first = server.lastTransactionId();
        // A new request while an ad is shown closes the old ad with reason overtaken. The game
        // hears at once, and the server hears later from the service's thread.
        bridge.beginInterstitial("menu");
        assertTrue(messages().contains("FelloPush.onCloseAd {\"reason\":\"overtaken\",\"scene\":\"stage_clear\"}"));
        waitFor(() -> !server.canceled.isEmpty());
        assertEquals(first + " overtaken", server.canceled.get(0));
    }

    @Test
    public void quitPopupRequestsTheQuitAdOnlyWhenConfirmed() throws Exception {
        // In the quit popup, the negative button closes it and requests nothing; the positive
        // button closes it and requests the quit ad.
        bridge.beginQuit(true);
        window(R.id.com_lanvanex_konect_sdk_popup_button_positive).findViewById(R.id.com_lanvanex_konect_sdk_popup_button_negative).performClick();
        assertNull(window(R.id.com_lanvanex_konect_sdk_popup_button_positive));
        assertTrue(server.adRequests.isEmpty());

        bridge.beginQuit(true);
        window(R.id.com_lanvanex_konect_sdk_popup_button_positive).findViewById(R.id.com_lanvanex_konect_sdk_popup_button_positive).performClick();
        assertNull(window(R.id.com_lanvanex_konect_sdk_popup_button_positive));
        waitForMessage("FelloPush.onCompleteAdRequest {\"success\":true,\"scene\":\"quit\"}");

        // Without the popup, the quit ad is requested straight away, as the second request the
        // server recorded.
        bridge.beginQuit(false);
        waitFor(() -> server.adRequests.size() == 2);
        assertEquals("quit", server.adRequests.get(1).get("scene"));
    }
}
