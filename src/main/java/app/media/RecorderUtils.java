/*
 * Holds one static release method whose empty body makes calling it do nothing.
 */
package app.media;

public abstract class RecorderUtils {

	public static void release() {

	}

}
