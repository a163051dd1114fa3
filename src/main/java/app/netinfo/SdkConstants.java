/*
 * Holds one shared Integer constant, DEFAULT_CODE.
 */
package app.netinfo;

public abstract class SdkConstants {
    public static final Integer DEFAULT_CODE = 78;
}
