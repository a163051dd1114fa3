/*
 * Supplies a SystemInfo value; both initialize and release take a Context.
 */
package deviceinfo;

import android.content.Context;

public interface SystemInfoCollector {
    com.joinforage.datadog.android.core.internal.system.SystemInfo getSystemInfo();
    void initialize(Context context);
    void release(Context context);
}
