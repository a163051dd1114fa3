/*
 * Walks an EventBuffer iterator for up to limit events. Live events are forwarded through
 * AldabexClient, and the handled entries are removed from the underlying collection.
 */
package app.netinfo;

import java.util.Iterator;

import model.SdkSettings;

public final class EventPruneTask implements Runnable {
    public final Iterator iterator;
    public final int limit;
    public final EventBuffer owner;

    public EventPruneTask(EventBuffer owner, Iterator iterator, int limit, long prunedAtMillis) {
        this.owner = owner;
        this.iterator = iterator;
        this.limit = limit;
    }

    @Override
    public final void run() {
        int count = 0;
        try {
            // Each iteration consumes one event, so at most limit events are examined. A limit of
            // 0 or less processes none.
            while (this.iterator.hasNext() && count + 1 <= this.limit) {
                count++;
                CoreEvent next = (CoreEvent) this.iterator.next();
                // Expired events are dropped; others are forwarded only when allowed
                if (!EventBuffer.isExpired(next)) {
                    AldabexClient client = AldabexClient.instance;
                    SdkSettings current;
                    synchronized (client) {
                        current = client.settings;
                    }
                    if (!current.isPruneEnabled()) {
                        continue;
                    }
                    client.forwardEvent(next);
                }
                this.iterator.remove();
            }
            System.currentTimeMillis();
        } catch (Exception ex) {
            // Any exception, such as null settings, ends the run and leaves the unvisited events
            // in place.
            ex.getMessage();
        }
    }
}
