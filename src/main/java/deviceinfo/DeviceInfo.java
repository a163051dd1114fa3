/*
 * Read-only view of device and OS attributes; getApiLevel returns a boxed Integer, which
 * DeviceInfoImpl can leave null.
 */
package deviceinfo;

import device.DeviceType;

public interface DeviceInfo {
    String getDeviceModel();
    String getDeviceBrand();
    String getDeviceName();
    String getOsName();
    DeviceType getDeviceType();
    Integer getApiLevel();
    String getOsVersion();
    String getArchitecture();
    String getDeviceId();
    String getOsBuild();
}
