package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer, which is not part of this project: it holds the
 * activity Unity runs in and logs each message sent to a Unity object, one line each, under the
 * tag "Unity".
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Only logs, unlike Unity, which delivers the message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
