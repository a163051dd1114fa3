/*
 * Has one abstract method, so a lambda can act as a call.
 */
package api;

/**
 * One call of a Play-services API, run against the connected service with the completion source
 * of the task that the API hands back.
 */
public interface RemoteCall {
   void accept(Object service, Object source);
}
