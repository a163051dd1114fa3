/*
 * An ActionEvent whose input and output types are both A, adding no members.
 */
package app.action;

import actioncore.ActionEvent;

public interface DatadogLogger<A> extends ActionEvent<A, A> {
}
