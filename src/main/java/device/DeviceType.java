/*
 * Seven device categories returned by DeviceInfo.getDeviceType; DeviceInfoImpl reports MOBILE.
 */
package device;

public enum DeviceType {
    MOBILE,
    TABLET,
    TV,
    DESKTOP,
    GAMING_CONSOLE,
    BOT,
    OTHER
}
