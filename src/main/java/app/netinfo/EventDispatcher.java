/*
 * A callback through which an initialization outcome and its accompanying payload reach the
 * client.
 */
package app.netinfo;

public interface EventDispatcher {
    /**
     * Hands an initialization result on to the client.
     */
    void dispatch(InitResult result, Object payload);
}
