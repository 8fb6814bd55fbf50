package com.lanvanex.konect.sdk;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.WindowManager;

import java.util.Date;

/**
 * The SDK's entry point for the game: interstitial ads, local notifications and the device's
 * registration with the SDK's server. Call initialize first, on the main thread.
 */
public class KonectNotificationsAPI {
    /**
     * Shared by the alarm intent, the status-bar notification's intent and processIntent, so all
     * three must use the same keys.
     */
    static final String EXTRA_NOTIFICATION_ID = "com.lanvanex.konect.sdk.NOTIFICATION_ID";
    static final String EXTRA_NOTIFICATION_MESSAGE = "com.lanvanex.konect.sdk.NOTIFICATION_MESSAGE";
    static final String NOTIFICATIONS_ENABLED = "notifications_enabled";
    private static final String PREFERENCES = "com_lanvanex_konect_sdk";
    private static final String AD_ENABLED = "ad_enabled";
    private static final String REGISTRATION_ID = "registration_id";

    /**
     * Null until initialize runs. Every call on it below expects initialize to have run first.
     */
    static IKonectNotificationsCallback _callback = null;
    static boolean _openLinkInBrowser = true;

    public static void initialize(Context context, IKonectNotificationsCallback callback) {
        SdkInternal.getInstance().setContext(context);
        _callback = callback;
    }

    /**
     * Registers this device with the server unless it already has a registration id, and keeps
     * the id that the server gives.
     */
    public static void setupNotifications() {
        // Reads preferences, so initialize must have set the context. A device with an id never
        // registers again.
        if (!getRegistrationId().isEmpty()) {
            return;
        }
        final String packageName = SdkInternal.getInstance().getContext().getPackageName();
        // One try only. When no id comes, nothing is stored, and the next call registers again.
        SdkInternal.getInstance().getService().request(new CommandBase() {
            @Override
            protected void onExecute() {
                String registrationId = ProviderBuilder.buildPushFunctionProvider().registerDevice(packageName);
                if (registrationId != null) {
                    preferences().edit().putString(REGISTRATION_ID, registrationId).apply();
                }
            }
        }, null, 1);
    }

    /** "" until the server has given this device a registration id. */
    public static String getRegistrationId() {
        return preferences().getString(REGISTRATION_ID, "");
    }

    /**
     * Reports a launch through a notification to the callback; an intent without the SDK's
     * notification data reports nothing.
     */
    public static void processIntent(Intent intent) {
        // The extras travel from LocalNotificationReceiver's alarm intent through the notification
        // to AppLauncherActivity's intent.
        if (intent.hasExtra(EXTRA_NOTIFICATION_ID)) {
            _callback.onLaunchFromNotification(intent.getStringExtra(EXTRA_NOTIFICATION_ID),
                    intent.getStringExtra(EXTRA_NOTIFICATION_MESSAGE), null);
        }
    }

    public static void beginInterstitial(String scene) {
        requestAd(scene);
    }

    public static void beginQuit(boolean showPopup) {
        if (showPopup) {
            // The quit ad is requested only when the player confirms in the popup.
            ConfirmQuitView.show();
        } else {
            requestAd("quit");
        }
    }

    public static void cancelInterstitial() {
        RequestAdCommand.cancel();
    }

    /**
     * Requests an ad for the scene, sized to the display, and shows it when it comes. While ads
     * are disabled nothing is requested and the request completes without success.
     */
    public static void requestAd(String scene) {
        // No stored value counts as enabled. The callback then runs at once, on the caller's
        // thread.
        if (!preferences().getBoolean(AD_ENABLED, true)) {
            _callback.onCompleteAdRequest(scene, false);
            return;
        }
        Context context = SdkInternal.getInstance().getContext();
        // The size is the default display's, in pixels.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        SdkInternal.getInstance().getService().request(new RequestAdCommand(scene, display.getWidth(), display.getHeight()), null, 1);
    }

    public static void setAdEnabled(boolean enabled) {
        preferences().edit().putBoolean(AD_ENABLED, enabled).apply();
    }

    public static void setNotificationsEnabled(boolean enabled) {
        preferences().edit().putBoolean(NOTIFICATIONS_ENABLED, enabled).apply();
    }

    /** Where an ad's outer link opens: the system browser (the default) or the ad's own view. */
    public static void openLinkInBrowser(boolean shouldOpenInSystemBrowser) {
        _openLinkInBrowser = shouldOpenInSystemBrowser;
    }

    /** Shows the text at that time; a notification scheduled before under the same tag is replaced. */
    public static void scheduleLocalNotification(String text, Date when, String tag) {
        Context context = SdkInternal.getInstance().getContext();
        // The tag's PendingIntent matches the earlier one for that tag, so set replaces its alarm.
        // RTC_WAKEUP counts wall-clock time and wakes the device.
        alarmManager().set(AlarmManager.RTC_WAKEUP, when.getTime(), LocalNotificationReceiver.pendingIntent(context, tag, text));
    }

    public static void cancelLocalNotification(String tag) {
        Context context = SdkInternal.getInstance().getContext();
        // PendingIntent matching ignores extras, so a null text still finds the alarm of that tag.
        alarmManager().cancel(LocalNotificationReceiver.pendingIntent(context, tag, null));
    }

    public static void setTag(final String key, final String value) {
        SdkInternal.getInstance().getService().request(new CommandBase() {
            @Override
            protected void onExecute() {
                // Commands run in order, so a setTag requested after setupNotifications sees any
                // id that registration stored.
                ProviderBuilder.buildPushFunctionProvider().setTag(getRegistrationId(), key, value);
            }
        }, null, 1);
    }

    public static void setTag(String key, int value) {
        setTag(key, String.valueOf(value));
    }

    /**
     * The tests read ad_enabled from this same file name.
     */
    static SharedPreferences preferences() {
        return SdkInternal.getInstance().getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static AlarmManager alarmManager() {
        return (AlarmManager) SdkInternal.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
    }
}
