package eventstore;

/**
 * A clock that uses the system clock to return the current time.
 */
public final class SystemClock2 {

    public static final SystemClock2 INSTANCE = new SystemClock2();

    /**
     * Wall-clock time, so the result can jump backwards when the system time is changed.
     */
    public long nowMillis() {
        return System.currentTimeMillis();
    }
}
