package com.lanvanex.konect.sdk;

/**
 * A unit of work that the SDK's service runs off the main thread.
 */
abstract class CommandBase {
    /**
     * Runs on SdkService's thread. A RuntimeException counts as a failed try.
     */
    protected abstract void onExecute();
}
