package com.lanvanex.konect.sdk;

import org.json.JSONObject;

/**
 * The game's callback, registered by KonectNotificationsAPI.initialize: launches from a
 * notification or an in-app message, and the ad events.
 */
public interface IKonectNotificationsCallback extends INotificationsAsyncCallback {
    /**
     * From processIntent, which always passes a null extraInfo.
     */
    void onLaunchFromNotification(String notificationId, String notificationMessage, JSONObject extraInfo);

    /**
     * From a tap on the in-app popup, on the main thread.
     */
    void onLaunchFromMessage(String notificationId, String notificationMessage, JSONObject extraInfo);
}
