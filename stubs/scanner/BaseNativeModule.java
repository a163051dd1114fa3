// Stand-in for the card-scan SDK's analyzer type whose nested Frame is one camera frame, under the
// renamed name scanner.BaseNativeModule; the code calls no member of either.
package scanner;

public class BaseNativeModule {

    /** One camera frame handed to the analyzer. */
    public static class Frame {
    }
}
