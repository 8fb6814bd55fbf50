/*
 * Drives FelloAdBridgeUnityPlugin the way a Unity script would, with a local HTTP ad server taking
 * device registrations and tags. Local notifications are scheduled as AlarmManager alarms, and
 * fireAlarm sets the process importance before firing one. The tests then check what the user
 * would see: a system notification when the game is in the background, or an in-game popup when it
 * is in front. They also check what reaches Unity, read from the log lines that
 * UnityTesting.messages() collects. Each test starts from a cleared server and a freshly set-up
 * game activity.
 */
package com.lanvanex.konect.sdk;

import static com.unity3d.player.UnityTesting.messages;
import static com.unity3d.player.UnityTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.lanvanex.konect.sdk.bridge.FelloAdBridgeUnityPlugin;
import com.lanvanex.konect.server.AdServerStub;
import com.unity3d.player.UnityAndroidBeadSDKActivity;

import java.util.Collections;
import java.util.List;

import jp.beyond.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The notification calls of FelloAdBridgeUnityPlugin, as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class KonectNotificationsTest {
    /**
     * A trigger time in seconds. The bridge takes seconds and the alarm is kept in milliseconds,
     * so 1_900_000_000 s becomes a trigger time of 1_900_000_000_000 ms.
     */
    private static final long SECS = 1_900_000_000L;
    private AdServerStub server;
    private FelloAdBridgeUnityPlugin bridge;
    private Application app;

    @Before
    public void launch() throws Exception {
        // start() opens the server only once per process, but it clears the tags and the request
        // lists on every call, so server.tags holds only this test's registrations.
        server = AdServerStub.start();
        app = RuntimeEnvironment.getApplication();
        AppLauncherActivity.setIntentLaunchBy(null);
        // setup() takes the activity through create, start and resume, which makes it
        // UnityPlayer.currentActivity before the bridge is created and initialized.
        Robolectric.buildActivity(UnityAndroidBeadSDKActivity.class).setup();
        bridge = new FelloAdBridgeUnityPlugin();
        // Registration finishes in the background, which is why
        // initRegistersTheDeviceAndKeepsItsId polls for the id instead of reading it at once.
        bridge.init();
    }

    @After
    public void finishCommands() throws InterruptedException {
        KonectAdsTest.finishCommands();
    }

    /**
     * Robolectric's shadow records alarms instead of handing them to the system, so tests can
     * inspect them and fire them by hand.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Gives null while no popup is shown; the tests rely on this to assert that the popup is
     * absent.
     */
    private static View messagePopup() {
        return KonectAdsTest.window(R.id.com_lanvanex_konect_sdk_notification_popup);
    }

    /** Fires the next alarm as the system does, with the game in front or not. */
    private void fireAlarm(boolean gameInFront) {
        // The process list holds only this process, so any foreground check over the running
        // processes sees exactly the importance chosen here.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.importance = gameInFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // Fires the earliest scheduled alarm. Callers schedule one first, because
        // peekNextScheduledAlarm gives null when none is left.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        // Runs the work posted to the main thread, so the notification or popup exists before the
        // caller asserts on it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void initRegistersTheDeviceAndKeepsItsId() throws Exception {
        // waitFor polls for at most 250 × 20 ms. If no id arrives it returns anyway, and the
        // assertions below then fail.
        waitFor(() -> !bridge.getRegistrationId().isEmpty());
        String registrationId = bridge.getRegistrationId();
        assertEquals(Collections.singleton(registrationId), server.tags.keySet());

        // A second init must reuse the id it already has; the count of one on the last line would
        // catch a second registration.
        bridge.init();
        bridge.setTag("level", "12");
        // The integer is sent as form text, so the server stores it as the string "300".
        bridge.setTag("coins", 300);
        // The two tag requests run in the background, so the test waits until both have arrived
        // before checking them.
        waitFor(() -> server.tags.get(registrationId).size() == 2);
        assertEquals("12", server.tags.get(registrationId).get("level"));
        assertEquals("300", server.tags.get(registrationId).get("coins"));
        assertEquals(registrationId, bridge.getRegistrationId());
        assertEquals(1, server.tags.size());
    }

    @Test
    public void notificationTapLaunchesTheGameAndReachesUnity() throws Exception {
        bridge.scheduleLocalNotification("Your lives are full", SECS, "lives");
        // 1_900_000_000 × 1000 = 1_900_000_000_000, the seconds given above converted to
        // milliseconds.
        assertEquals(SECS * 1000, alarms().peekNextScheduledAlarm().triggerAtTime);
        fireAlarm(false);
        Notification notification = notifications().get(0);
        assertEquals("Pixel Dash", shadowOf(notification).getContentTitle());
        assertEquals("Your lives are full", shadowOf(notification).getContentText());

        // The intent saved in the notification's PendingIntent is the one Android would deliver
        // when the user taps it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        AppLauncherActivity launcher = Robolectric.buildActivity(AppLauncherActivity.class, tap).create().get();
        assertTrue(launcher.isFinishing());
        assertEquals(UnityAndroidBeadSDKActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The tap alone sends nothing to Unity; the launch is reported only once the game gets
        // focus.
        assertTrue(messages().isEmpty());

        bridge.focus();
        assertEquals("FelloPush.onLaunchFromNotification {\"id\":\"lives\",\"message\":\"Your lives are full\"}", messages().get(0));
        // A second focus must not repeat the report, so the launch is sent to Unity exactly once.
        bridge.focus();
        assertEquals(1, messages().size());
    }

    @Test
    public void messageWhileTheGameIsInFrontShowsInThePopup() {
        bridge.scheduleLocalNotification("A gift arrived", SECS, "gift");
        fireAlarm(true);
        // With the game in front, the firing shows the popup instead of a system notification.
        assertTrue(notifications().isEmpty());
        View popup = messagePopup();
        assertEquals("A gift arrived", ((TextView) popup.findViewById(R.id.com_lanvanex_konect_sdk_notification_popup_text)).getText().toString());

        // Clicking closes the popup and reports to Unity directly, without the focus() step that
        // the tap path needs.
        popup.performClick();
        assertNull(messagePopup());
        assertEquals("FelloPush.onLaunchFromNotification {\"id\":\"gift\",\"message\":\"A gift arrived\"}", messages().get(0));
    }

    @Test
    public void disabledNotificationsShowNothingUntilEnabledAgain() {
        bridge.setNotificationsEnabled(false);
        bridge.scheduleLocalNotification("Come back", SECS, "daily");
        fireAlarm(false);
        // Scheduled again so that a second alarm, fired with the game in front, also covers the
        // popup path while disabled.
        bridge.scheduleLocalNotification("Come back", SECS, "daily");
        fireAlarm(true);
        assertTrue(notifications().isEmpty());
        assertNull(messagePopup());

        bridge.setNotificationsEnabled(true);
        bridge.scheduleLocalNotification("Come back", SECS, "daily");
        fireAlarm(false);
        // Exactly one notification: the two firings while disabled posted nothing.
        assertEquals(1, notifications().size());
    }

    @Test
    public void scheduleReplacesTheSameTagAndCancelRemovesOnlyThatTag() {
        bridge.scheduleLocalNotification("first", SECS, "daily");
        bridge.scheduleLocalNotification("second", SECS + 60, "daily");
        bridge.scheduleLocalNotification("weekly", SECS + 600, "weekly");
        // Three calls leave two alarms, because the second "daily" call replaced the first.
        assertEquals(2, alarms().getScheduledAlarms().size());

        bridge.cancelLocalNotification("daily");
        assertEquals(1, alarms().getScheduledAlarms().size());
        fireAlarm(false);
        // The only alarm left fires with the text "weekly", which shows that cancel removed just
        // the "daily" one.
        assertEquals("weekly", shadowOf(notifications().get(0)).getContentText());
    }

    @Test
    public void plainLaunchReportsNothing() {
        // No notification launched the game, so focus has nothing to report.
        bridge.focus();
        assertTrue(messages().isEmpty());
    }
}
