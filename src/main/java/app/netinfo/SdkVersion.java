/*
 * Both fields are compile-time copies of SdkConstants.DEFAULT_CODE, so they always hold the same
 * number.
 */
package app.netinfo;

/**
 * The SDK's build number, read as versionCode or code.
 */
public abstract class SdkVersion {
    public static final int versionCode = SdkConstants.DEFAULT_CODE;
    public static final int code = versionCode;
}
