/*
 * Supplies one value on demand to a writer, and getting it may fail.
 */
package app.netinfo;

public interface ValueProvider {
    /**
     * Returns the value to write; null or a throw leaves the writer's default in place.
     */
    Object get() throws Exception;
}
