package com.lanvanex.konect.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's commands one after another on a background thread, in the order they were
 * requested.
 */
class SdkService {
    /**
     * A single thread runs commands in request order, so a slow server call delays every later
     * command.
     */
    private final ExecutorService _executor = Executors.newSingleThreadExecutor();

    /**
     * Runs the command up to maxTries times, until onExecute returns without throwing, then runs
     * onFinished on the same thread when it is not null.
     */
    public void request(final CommandBase command, final Runnable onFinished, final int maxTries) {
        _executor.execute(new Runnable() {
            public void run() {
                for (int tries = 1; ; tries++) {
                    try {
                        command.onExecute();
                        break;
                    } catch (RuntimeException e) {
                        UnexpectedExceptionHandler.handleDebug(e);
                        if (tries >= maxTries) {
                            // After the last failed try onFinished is skipped. With maxTries 1,
                            // one failure ends the command.
                            return;
                        }
                    }
                }
                if (onFinished != null) {
                    onFinished.run();
                }
            }
        });
    }
}
