/*
 * A process-wide pool of two daemon worker threads, all with the same name; tasks beyond two wait
 * in the pool's unbounded queue.
 */
package app.netinfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared worker pool for collectors and the intent check.
 */
public abstract class ThreadPools {
    public static final ExecutorService executor = Executors.newFixedThreadPool(2, DeviceUtils.daemonThreads("AldabexWorker"));
}
