package com.lanvanex.konect.sdk;

/**
 * Ad events reported to the game.
 */
public interface INotificationsAsyncCallback {
    /**
     * success is false when ads are disabled or no ad came.
     */
    void onCompleteAdRequest(String scene, boolean success);

    void onShowAd(String scene);

    void onCloseAd(String scene, String reason);
}
