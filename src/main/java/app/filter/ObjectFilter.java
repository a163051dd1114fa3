/*
 * Declares a single yes-or-no test that callers apply to any object.
 */
package app.filter;

public interface ObjectFilter {

	boolean accept(Object obj);

}
