package com.lanvanex.konect.sdk;

import org.json.JSONObject;

/**
 * The SDK's server functions. Each call blocks until the server answers, so it runs off the main
 * thread.
 */
interface INotificationsFunctionProvider {
    /** The ad for a scene, or null when no ad came. */
    JSONObject requestAd(String scene, int width, int height);

    /**
     * The transaction id comes from the ad that requestAd returned.
     */
    void reportAdShown(String transactionId);

    /**
     * The tests send reasons such as "developer" and "overtaken".
     */
    void reportAdCanceled(String transactionId, String reason);

    /** The registration id that the server gives this device, or null when none came. */
    String registerDevice(String packageName);

    /**
     * registrationId is whatever getRegistrationId holds when the command runs.
     */
    void setTag(String registrationId, String key, String value);
}
