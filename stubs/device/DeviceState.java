// Stands in for the Datadog logs feature's DeviceState (the device part of a generated log).
package device;

public class DeviceState {
}
