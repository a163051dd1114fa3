// Stands in for the Datadog logs feature's DeviceInfo (the device part of a generated log).
package device;

public class DeviceInfo {
}
