// Stand-in for the card-scan SDK's analyzer type (an AAR) whose nested Frame is one camera frame,
// under a name read from its use; the code calls no member of either.
package scanner;

public class FrameAnalyzer {

    /** One camera frame handed to the analyzer. */
    public static class Frame {
    }
}
