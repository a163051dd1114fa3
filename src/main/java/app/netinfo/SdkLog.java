package app.netinfo;

public abstract class SdkLog {
    /**
     * Written only while the developer logs are on (Log2.enabled).
     */
    public static void logInfo(String tag, String message) {
        Log2.log(tag, message);
    }
}
