// Stand-in for the system-info snapshot (battery and power state), SystemInfo, of the Datadog SDK
// bundled in the Forage SDK (served only as an AAR).
package com.joinforage.datadog.android.core.internal.system;

public final class SystemInfo {
}
