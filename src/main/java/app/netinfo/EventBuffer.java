/*
 * A lock-free queue holds pending core events shared between the producers that call add and the
 * flush path. Flush hands the buffer, a live iterator, the cap and the current time to
 * EventPruneTask. The cap and the age limit are read from the client's settings on every call, and
 * SdkSettings.defaults is used until the client has settings.
 */
package app.netinfo;

import android.os.Handler;

import java.util.concurrent.ConcurrentLinkedQueue;

import model.SdkSettings;

/**
 * Events waiting to be sent, oldest first, at most BUFFER_MAX_EVENTS of them: adding beyond that
 * drops the oldest.
 */
public final class EventBuffer {
    public final ConcurrentLinkedQueue<CoreEvent> events = new ConcurrentLinkedQueue<>();

    static SdkSettings settings() {
        SdkSettings current = AldabexClient.instance.getSettings();
        return current == null ? SdkSettings.defaults : current;
    }

    static int maxEvents() {
        // Math.max keeps at least one event even when the setting is zero or negative.
        return Math.max(1, settings().getInt(ConfigKey.BUFFER_MAX_EVENTS));
    }

    public void add(CoreEvent event) {
        events.add(event);
        int max = maxEvents();
        // Polling takes from the head, which holds the oldest event; with a cap of 3 and a fourth
        // add, the first event added is dropped.
        while (events.size() > max) {
            events.poll();
        }
    }

    /**
     * Runs a prune task over the buffer on the client's handler thread (inline when there is none).
     * The task's iterator is taken when it runs, so two flushes never hand on the same event twice.
     */
    public void flush() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                new EventPruneTask(EventBuffer.this, events.iterator(), maxEvents(), System.currentTimeMillis()).run();
            }
        };
        Handler handler = AldabexClient.instance.handler;
        // Handler.post returns false when its looper is quitting, and then the task runs on the
        // calling thread instead.
        if (handler == null || !handler.post(task)) {
            task.run();
        }
    }

    /**
     * True once the event is older than EVENT_MAX_AGE_SECONDS.
     */
    public static boolean isExpired(CoreEvent event) {
        // The multiplication is done in long arithmetic; 3600 seconds gives 3,600,000 ms, and
        // because the test is strict, an event exactly that old is not yet expired.
        long maxAgeMillis = settings().getInt(ConfigKey.EVENT_MAX_AGE_SECONDS) * 1000L;
        return System.currentTimeMillis() - event.getTimestamp() > maxAgeMillis;
    }
}
