/*
 * Static helpers shared by the core. One builds an executor whose tasks run one at a time on a
 * single daemon thread. Another makes the factory that names threads and marks them daemon, for
 * that executor and for other pools. The last two are a trim-and-lower-case normalizer and a
 * null-or-empty check for JSON arrays.
 */
package app.netinfo;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;

public abstract class DeviceUtils {
    /**
     * One thread, so the core's tasks run in the order they are queued.
     */
    public static ExecutorService newExecutor() {
        return Executors.newSingleThreadExecutor(daemonThreads("AldabexCore"));
    }

    public static ThreadFactory daemonThreads(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                // A daemon thread does not keep the process alive once only daemon threads remain.
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    /**
     * Trimmed and lower-cased, e.g. "PRODUCT" becomes "product"; null stays null.
     */
    public static String normalize(String value) {
        // Locale.ENGLISH keeps the lower-casing the same whatever the device locale is, so for
        // example an "I" does not become a dotless i under a Turkish locale.
        return value == null ? null : value.trim().toLowerCase(Locale.ENGLISH);
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }
}
