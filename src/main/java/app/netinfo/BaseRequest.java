/*
 * Shared request state: type and listener are fixed, while name, priority and params stay mutable,
 * defaulting to 0 and null. The attempt counter is shared by everything that retries the request.
 */
package app.netinfo;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseRequest {
    /**
     * Starts at zero and is atomic, so retries counted from several threads don't lose increments.
     */
    public final AtomicInteger attempts = new AtomicInteger(0);
    public final ResponseListener listener;
    public String name;
    public float priority = 0.0f;
    public Map params = null;
    public final int type;

    public BaseRequest(int type, String name, ResponseListener listener) {
        this.type = type;
        this.name = name;
        this.listener = listener;
    }
}
