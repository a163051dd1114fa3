/*
 * DeviceInfo whose getters return fixed field values: every string is empty, the type is MOBILE,
 * and only the API level can change.
 */
package deviceinfo;

import device.DeviceType;

public final class DeviceInfoImpl implements DeviceInfo {
    /**
     * These initializers are constants and the fields are final, so every instance reports the
     * same values for its whole life.
     */
    public final String deviceModel = "";
    public final String deviceBrand = "";
    public final String deviceName = "";
    public final String osName = "";
    public final DeviceType deviceType = DeviceType.MOBILE;
    public final String architecture = "";
    public final String deviceId = "";
    public final String osVersion = "";
    public final String osBuild = "";
    /**
     * Has no initializer and no setter, so getApiLevel returns null until a caller assigns this
     * public field.
     */
    public Integer apiLevel;

    @Override
    public String getDeviceModel() {
        return deviceModel;
    }
    @Override
    public String getDeviceBrand() {
        return deviceBrand;
    }
    @Override
    public String getDeviceName() {
        return deviceName;
    }
    @Override
    public String getOsName() {
        return osName;
    }
    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }
    @Override
    public Integer getApiLevel() {
        return apiLevel;
    }
    @Override
    public String getOsVersion() {
        return osVersion;
    }
    @Override
    public String getArchitecture() {
        return architecture;
    }
    @Override
    public String getDeviceId() {
        return deviceId;
    }
    @Override
    public String getOsBuild() {
        return osBuild;
    }
}
