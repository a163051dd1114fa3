/*
 * A hook that may shorten a request's fields before the dispatcher receives it.
 */
package app.netinfo;

public interface EventInterceptor {
    /**
     * Runs on each request before it is handed to the dispatcher.
     */
    void truncateFields(BaseRequest request);
}
