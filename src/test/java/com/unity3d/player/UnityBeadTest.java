/*
 * Runs UnityAndroidBeadSDKActivity and the static UnityBeadPlugin calls under Robolectric, reading
 * each ad from the latest AlertDialog and the banner from the activity's content view. Status
 * broadcasts are observed two ways: as "Bead receiver" log lines, and as UnitySendMessage lines
 * through UnityTesting.messages(). Each test sets up a fresh activity; the ActivityController is
 * kept so that lifecycle steps can be replayed.
 */
package com.unity3d.player;

import static com.unity3d.player.UnityTesting.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The Bead classes as Unity and Android call them, over the Bead stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnityBeadTest {
    private ActivityController<UnityAndroidBeadSDKActivity> controller;
    private UnityAndroidBeadSDKActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(UnityAndroidBeadSDKActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Idles the main looper first so that a dialog shown through posted work is already up. If no
     * dialog has been shown at all, the shadow lookup fails with a NullPointerException.
     */
    private static String latestAd() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Counts only exact matches of "Got message: " + message, so a status that repeats shows up as
     * a higher count.
     */
    private static long received(String message) {
        return ShadowLog.getLogsForTag("Bead receiver").stream().filter(log -> log.msg.equals("Got message: " + message)).count();
    }

    @Test
    public void launcherActivityShowsItsAdsAndEndsThroughTheExitAd() {
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity.getApplication(), UnityAndroidBeadSDKActivity.getAppContext());
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());

        // With no explicit init, the activity uses sid YOUR_BEAD_SID and optional ad number 1,
        // which gives "optional1 ad YOUR_BEAD_SID".
        activity.show300AD();
        assertEquals("optional1 ad YOUR_BEAD_SID", latestAd());
        // Two pause/resume cycles before the second ad. The equal counts below show that each
        // status is still logged as many times as before the cycles.
        controller.pause().resume().pause().resume();
        UnityAndroidBeadSDKActivity.show480AD(activity);
        assertEquals("exit ad YOUR_BEAD_SID", latestAd());
        assertEquals(received("optional1 ad shown"), received("exit ad shown"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Keys other than back are not handled, so onKeyDown returns false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The first back press shows the exit ad instead of closing the game.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("exit ad YOUR_BEAD_SID", latestAd());
        assertFalse(activity.isFinishing());
        // A second back press, while the exit ad from the first one is still up, finishes the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pluginShowsEachInitializedAd() {
        // The number given at init picks the optional ad, so 2 gives "optional2".
        UnityBeadPlugin.initializeBead300AD(activity, "sid300", 2);
        UnityBeadPlugin.show300AD(activity);
        assertEquals("optional2 ad sid300", latestAd());
        UnityBeadPlugin.initializeBead480AD(activity, "sid480");
        UnityBeadPlugin.show480AD(activity);
        assertEquals("exit ad sid480", latestAd());
        UnityBeadPlugin.initializeBeadIconAD(activity, "sidIcon");
        UnityBeadPlugin.showIconAD(activity);
        assertEquals("icon ad sidIcon", latestAd());
        UnityBeadPlugin.initializeBeadIcon2AD(activity, "sidIcon2");
        UnityBeadPlugin.showIcon2AD(activity);
        assertEquals("icon2 ad sidIcon2", latestAd());
        assertNotNull(UnityBeadPlugin.instance());
        assertSame(UnityBeadPlugin.instance(), UnityBeadPlugin.instance());
    }

    @Test
    public void bannerTakesItsDefaultsForNulls() {
        // With position, overlay and refresh rate all null, the banner reads "every 15s", has no "
        // over the game" suffix, and sits at the bottom.
        UnityBeadPlugin.initializeBeadBannerAD(activity, "sid", null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // addContentView appends, so the banner is the last child of the content view.
        TextView banner = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("banner ad sid every 15s", banner.getText().toString());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }

    @Test
    public void statusReachesMainCameraUntilStopped() {
        UnityBeadPlugin.startStatusUpdateReceiverService(activity);
        UnityBeadPlugin.initializeBeadIconAD(activity, "sidIcon");
        UnityBeadPlugin.showIconAD(activity);
        // The dialog is kept here so it can be dismissed after the receiver has stopped.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the "requested" and "shown" statuses reach the Main Camera object through
        // beadUnityPluginStatusUpdate.
        assertEquals(Arrays.asList("Main Camera.beadUnityPluginStatusUpdate icon ad requested",
                "Main Camera.beadUnityPluginStatusUpdate icon ad shown"), messages());

        UnityBeadPlugin.stopStatusUpdateReceiverService(activity);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing sends a "closed" status, but the receiver has been stopped, so the count
        // stays at 2.
        assertEquals(2, messages().size());
    }
}
