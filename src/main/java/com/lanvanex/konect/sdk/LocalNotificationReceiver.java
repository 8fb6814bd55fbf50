/*
 * Turns a scheduled alarm into a message for the player. KonectNotificationsAPI builds the alarm's
 * intent through pendingIntent, with the tag as notification id and the text as message. When the
 * alarm fires, onReceive first binds the SDK's shared context, then checks the notifications
 * preference, then picks between an overlay popup while the game is in front and a status-bar
 * notification otherwise. A tap on the popup reaches the game through onLaunchFromMessage. A tap
 * on the notification goes through AppLauncherActivity with the same extras.
 */
package com.lanvanex.konect.sdk;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Receives the alarm of a local notification. While the game is in front the message shows in the
 * SDK's popup, otherwise as a status-bar notification that opens AppLauncherActivity; while
 * notifications are disabled it shows nothing.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    /**
     * The same id also names the notification channel that onReceive creates before each
     * notification; Android keeps one channel per id.
     */
    private static final String CHANNEL_ID = "com_lanvanex_konect_sdk";

    /** The alarm's intent for a tag: one per tag, whatever its text. */
    static PendingIntent pendingIntent(Context context, String tag, String text) {
        // PendingIntent matching ignores extras, so the data URI konect:<tag> is what keeps tags
        // apart. For tag "daily", a second schedule finds the same PendingIntent and
        // FLAG_UPDATE_CURRENT puts in the new text, while cancel can pass a null text and still
        // match.
        Intent intent = new Intent(context, LocalNotificationReceiver.class)
                .setData(Uri.fromParts("konect", tag, null))
                .putExtra(KonectNotificationsAPI.EXTRA_NOTIFICATION_ID, tag)
                .putExtra(KonectNotificationsAPI.EXTRA_NOTIFICATION_MESSAGE, text);
        // Request code 0 serves every tag, because the tag already lives in the data URI.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver can run in a process where initialize has not been called yet, so the
        // context is set here for preferences() and getIdentifier.
        SdkInternal.getInstance().setContext(context);
        // An unset preference counts as enabled.
        if (!KonectNotificationsAPI.preferences().getBoolean(KonectNotificationsAPI.NOTIFICATIONS_ENABLED, true)) {
            return;
        }
        String id = intent.getStringExtra(KonectNotificationsAPI.EXTRA_NOTIFICATION_ID);
        String message = intent.getStringExtra(KonectNotificationsAPI.EXTRA_NOTIFICATION_MESSAGE);
        // getMyMemoryState fills in the importance of this app's own process;
        // IMPORTANCE_FOREGROUND means the game is in front, so the popup is used.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            showPopup(SdkInternal.getInstance().getContext(), id, message);
            return;
        }

        // The app's label serves both as the channel's name and as the notification's title.
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
        // putExtras copies the id and message extras, and setData keeps the konect:<tag> URI, so
        // KonectNotificationsAPI.processIntent can read the intent that AppLauncherActivity keeps,
        // and each tag gets its own content PendingIntent.
        Intent launch = new Intent(context, AppLauncherActivity.class).setData(intent.getData()).putExtras(intent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(SdkInternal.getIdentifier("app_icon", "drawable"))
                .setContentTitle(appName)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Posted under the tag with id 0, so a later alarm of the same tag replaces the shown
        // notification instead of adding another.
        manager.notify(id, 0, notification);
    }

    /** The in-app message: a tap reports it to the game and closes it. */
    private static void showPopup(Context context, final String id, final String message) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The layout and the text view are looked up by name in the app's package through
        // getIdentifier, so the app ships these resources.
        final View view = LayoutInflater.from(context).inflate(SdkInternal.getIdentifier("com_lanvanex_konect_sdk_notification_popup", "layout"), null);
        ((TextView) view.findViewById(SdkInternal.getIdentifier("com_lanvanex_konect_sdk_notification_popup_text", "id"))).setText(message);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view removes itself before reporting, so one popup reports one tap.
                windowManager.removeView(view);
                KonectNotificationsAPI._callback.onLaunchFromMessage(id, message, null);
            }
        });
        // Full width, as tall as its content, pinned to the top; FLAG_NOT_FOCUSABLE leaves key
        // input with the game underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager.addView(view, params);
    }
}
