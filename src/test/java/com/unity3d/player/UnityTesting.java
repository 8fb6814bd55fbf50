package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/** What the tests and the example need of the Unity side: the messages that reached it. */
public class UnityTesting {
    /** Each UnitySendMessage so far, as "object.method message". */
    public static List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main looper until the condition holds, for up to five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 polls of 20 ms, about five seconds. A timeout does not fail, so the caller
        // must assert.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more pass after the condition holds runs whatever it posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like waitFor, this returns silently on a timeout.
     */
    public static void waitForMessage(String prefix) throws InterruptedException {
        waitFor(() -> messages().stream().anyMatch(m -> m.startsWith(prefix)));
    }
}
