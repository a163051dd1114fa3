package app.netinfo;

public final class RetryCounter {
    public int maxAttempts;
    public int attempt;

    public RetryCounter(int max) {
        this.maxAttempts = max;
        // Attempts count from 1, so the first try is attempt 1.
        this.attempt = 1;
    }
}
