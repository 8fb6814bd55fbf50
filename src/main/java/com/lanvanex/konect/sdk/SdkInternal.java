package com.lanvanex.konect.sdk;

import android.content.Context;

/**
 * The SDK's shared state: the application context and the service that runs commands.
 */
class SdkInternal {
    /**
     * One instance for the whole process, shared by activities, receivers and the service thread.
     */
    private static final SdkInternal _instance = new SdkInternal();
    private final SdkService _service = new SdkService();
    private Context _context = null;

    static SdkInternal getInstance() {
        return _instance;
    }

    void setContext(Context context) {
        // Holds the application context, so the activity or receiver passed in is not kept.
        _context = context.getApplicationContext();
    }

    Context getContext() {
        return _context;
    }

    SdkService getService() {
        return _service;
    }

    /**
     * The id of a resource of the app's package by name and type, or 0 when there is none.
     */
    static int getIdentifier(String name, String type) {
        // Needs setContext to have run, or the context is null.
        Context context = _instance._context;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
