// Stand-in for the system-info snapshot (battery and power state) of the Datadog SDK bundled in the
// Forage SDK (served only as an AAR), under the minified name the code uses.
package com.joinforage.datadog.android.core.internal.system;

public final class a_2 {
}
