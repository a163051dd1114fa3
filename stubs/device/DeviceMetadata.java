// Stands in for the Datadog logs feature's DeviceMetadata (the device part of a generated log).
package device;

public class DeviceMetadata {
}
