package com.cyvenor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Stand-in for the Exchanger ad SDK, an outside ad service that is not part of this project. Each
 * screen is a plain full-screen dialog; a show before start, or a prelude without a config, is
 * not possible.
 */
public class Exchanger {
    public static final int NOT_POSSIBLE_NOT_STARTED = 1;
    public static final int NOT_POSSIBLE_NO_CONFIG = 2;
    public static final int DISMISS_BY_CALL = 0;
    public static final int DISMISS_BY_PLAYER = 1;

    private static final int FULL_SCREEN = 0;
    private static final int FINISH_SCREEN = 1;
    private static final int PRELUDE = 2;
    private static final Dialog[] screens = new Dialog[3];
    private static String appCode = null;
    private static boolean testMode = false;

    public static void start(Activity activity, String appCode, int orientation, boolean testMode) {
        Exchanger.appCode = appCode;
        Exchanger.testMode = testMode;
    }

    public static void showFullScreen(Activity activity, ExchangerListener listener, boolean noWait) {
        show(FULL_SCREEN, activity, listener, noWait, "Full screen ad");
    }

    public static void showFinishScreen(Activity activity, ExchangerListener listener, boolean noWait) {
        show(FINISH_SCREEN, activity, listener, noWait, "Finish screen ad");
    }

    public static void showPrelude(Activity activity, ExchangerListener listener, ExchangerPreludeConfig config) {
        if (config == null) {
            if (listener != null) {
                listener.onShowNotPossible(activity, NOT_POSSIBLE_NO_CONFIG);
            }
            return;
        }
        show(PRELUDE, activity, listener, false, "Prelude ad " + config.settings);
    }

    public static void dismissFullScreen() {
        dismiss(FULL_SCREEN);
    }

    public static void dismissFinishScreen() {
        dismiss(FINISH_SCREEN);
    }

    public static void dismissPrelude() {
        dismiss(PRELUDE);
    }

    private static void show(final int screen, final Activity activity, final ExchangerListener listener, boolean noWait, String text) {
        if (appCode == null) {
            if (listener != null) {
                listener.onShowNotPossible(activity, NOT_POSSIBLE_NOT_STARTED);
            }
            return;
        }
        if (listener != null && !noWait) {
            listener.onStartWaiting(activity);
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText(text + " for " + appCode + (testMode ? " (test)" : ""));
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) {
                    listener.onShow(activity);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // A dismiss call clears the screen first; a dialog still held was closed by the player.
                boolean byPlayer = screens[screen] == dialog;
                if (byPlayer) {
                    screens[screen] = null;
                }
                if (listener != null) {
                    listener.onDismiss(activity, byPlayer ? DISMISS_BY_PLAYER : DISMISS_BY_CALL);
                }
            }
        });
        dismiss(screen);
        screens[screen] = dialog;
        dialog.show();
    }

    private static void dismiss(int screen) {
        Dialog dialog = screens[screen];
        screens[screen] = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
