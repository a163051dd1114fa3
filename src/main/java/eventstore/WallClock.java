/*
 * Singleton wrapper over System.currentTimeMillis, so callers work with a clock object instead of
 * a static call.
 */
package eventstore;

/**
 * A clock that uses the system clock to return the current time.
 */
public final class WallClock {

    public static final WallClock INSTANCE = new WallClock();

    /**
     * Wall-clock time, so the result can jump backwards when the system time is changed.
     */
    public long nowMillis() {
        return System.currentTimeMillis();
    }
}
