package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.UnityWrapper;
import com.lanvanex.konect.sdk.bridge.FelloAdBridgeUnityPlugin;
import com.lanvanex.konect.server.AdServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays Unity's part, which is not in this project: launches the game's activity, calls each
 * bridge as a Unity script would, and prints what reached Unity. Run with
 * mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // The Fello bridge needs the server running before init to register and to answer the ad
        // request.
        AdServerStub.start();
        Robolectric.buildActivity(UnityAndroidBeadSDKActivity.class).setup();

        FelloAdBridgeUnityPlugin fello = new FelloAdBridgeUnityPlugin();
        fello.init();
        fello.beginInterstitial("stage_clear");
        // Waits up to five seconds and carries on even if no answer came.
        UnityTesting.waitForMessage("FelloPush.onCompleteAdRequest");

        UnityWrapper.setHandlerName("ExchangerHandler");
        // Exchanger refuses a show before start, so start must come first.
        UnityWrapper.start("APP_CODE", 1, true);
        UnityWrapper.showFullScreen(true, false);

        // The service is started before the ad so that its "requested" and "shown" statuses reach
        // Unity.
        UnityBeadPlugin.startStatusUpdateReceiverService(UnityPlayer.currentActivity);
        UnityBeadPlugin.initializeBead300AD(UnityPlayer.currentActivity, "YOUR_BEAD_SID", 1);
        UnityBeadPlugin.show300AD(UnityPlayer.currentActivity);
        // Delivers the posted broadcasts before the messages are printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("What reached Unity:");
        for (String message : UnityTesting.messages()) {
            System.out.println("  " + message);
        }
    }
}
