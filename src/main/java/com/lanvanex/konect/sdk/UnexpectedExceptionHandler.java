package com.lanvanex.konect.sdk;

import android.util.Log;

/**
 * Logs exceptions that the SDK recovers from.
 */
class UnexpectedExceptionHandler {
    static void handleDebug(Throwable e) {
        // Logged at warning level under the tag KonectSDK, stack trace included.
        Log.w("KonectSDK", "unexpected exception", e);
    }
}
