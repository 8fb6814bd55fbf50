package com.cyvenor;

import android.app.Activity;

/**
 * Stand-in for the listener of the Exchanger ad SDK, an outside SDK that is not part of this
 * project.
 */
public interface ExchangerListener {
    void onStartWaiting(Activity activity);

    boolean onShowNotPossible(Activity activity, int reason);

    void onShow(Activity activity);

    void onDismiss(Activity activity, int reason);
}
