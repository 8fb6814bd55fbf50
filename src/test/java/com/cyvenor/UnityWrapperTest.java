/*
 * Drives UnityWrapper's static calls in the order a game would. Each message the handler receives
 * is checked through UnityTesting.messages as one string: the handler's name, the method and an
 * argument. Each test starts from a fresh activity with Exchanger's appCode cleared. Tests run the
 * main looper's pending tasks with idle before looking at dialogs or at messages sent from them.
 */
package com.cyvenor;

import static com.unity3d.player.UnityTesting.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityAndroidBeadSDKActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** UnityWrapper as Unity calls it, over the Exchanger stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnityWrapperTest {
    @Before
    public void launch() {
        // Each test is a new launch of the game: the SDK has not been started yet.
        ReflectionHelpers.setStaticField(Exchanger.class, "appCode", null);
        Robolectric.buildActivity(UnityAndroidBeadSDKActivity.class).setup();
        // Messages go to the object named here, which is why each expected string begins with
        // ExchangerHandler.
        UnityWrapper.setHandlerName("ExchangerHandler");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullScreenReportsToTheHandlerOnlyWithAListener() {
        UnityWrapper.start("APP", 1, true);
        // This show sends start-waiting, show and dismiss. The second show, with the flags the
        // other way round, also opens a dialog, but cancelling it must leave the count at three.
        UnityWrapper.showFullScreen(true, false);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        UnityWrapper.dismissFullScreen();
        idle();
        assertEquals(Arrays.asList("ExchangerHandler.ExchangerListenerOnStartWaiting ", "ExchangerHandler.ExchangerListenerOnShow ",
                "ExchangerHandler.ExchangerListenerOnDismiss 0"), messages());

        UnityWrapper.showFullScreen(false, true);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(3, messages().size());
    }

    @Test
    public void finishScreenNotPossibleArrivesUnderItsOwnName() {
        // Before start, nothing can be shown, so the not-possible message is already there without
        // idling.
        UnityWrapper.showFinishScreen(true, false);
        assertEquals(Arrays.asList("ExchangerHandler.ExchangerListenerOnShowNotPossibleOnFinish 1"), messages());

        UnityWrapper.start("APP", 1, false);
        UnityWrapper.showFinishScreen(true, true);
        idle();
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(Arrays.asList("ExchangerHandler.ExchangerListenerOnShowNotPossibleOnFinish 1", "ExchangerHandler.ExchangerListenerOnShow ",
                "ExchangerHandler.ExchangerListenerOnDismiss 1"), messages().subList(0, 3));
        // Dismissing after the dialog was cancelled sends nothing more.
        UnityWrapper.dismissFinishScreen();
        assertEquals(3, messages().size());
    }

    @Test
    public void preludeShowsWithAConfigAndIsNotPossibleWithout() {
        UnityWrapper.start("APP", 1, false);
        // A config that does not parse as JSON is refused at once with a not-possible message.
        UnityWrapper.showPrelude(true, "not json");
        assertEquals(Arrays.asList("ExchangerHandler.ExchangerListenerOnShowNotPossible 2"), messages());

        UnityWrapper.showPrelude(true, "{\"title\":\"Welcome\"}");
        idle();
        UnityWrapper.dismissPrelude();
        idle();
        // subList(1, 4) skips the refusal above.
        assertEquals(Arrays.asList("ExchangerHandler.ExchangerListenerOnStartWaiting ", "ExchangerHandler.ExchangerListenerOnShow ",
                "ExchangerHandler.ExchangerListenerOnDismiss 0"), messages().subList(1, 4));
        assertEquals("Unity", UnityWrapper.getPlatform());
    }
}
