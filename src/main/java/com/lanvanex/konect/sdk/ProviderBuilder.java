package com.lanvanex.konect.sdk;

/**
 * Hands out the game's callback and the client of the SDK's server.
 */
class ProviderBuilder {
    private static INotificationsFunctionProvider _pushFunctionProvider = null;

    /** The callback that KonectNotificationsAPI.initialize registered. */
    static INotificationsAsyncCallback buildGameDataProvider() {
        // Null until initialize runs.
        return KonectNotificationsAPI._callback;
    }

    /**
     * Synchronized so only one client is built. fello_config.xml is read once, with the context
     * that initialize set.
     */
    static synchronized INotificationsFunctionProvider buildPushFunctionProvider() {
        if (_pushFunctionProvider == null) {
            _pushFunctionProvider = new NotificationsFunctionProvider(SdkInternal.getInstance().getContext());
        }
        return _pushFunctionProvider;
    }
}
