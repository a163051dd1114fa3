/*
 * Declares one method that turns a log call's level, tag, cause, metadata, sequence number,
 * message and device details into a LogEvent. A nested static helper takes the same arguments plus
 * a bit mask, substitutes defaults for the last five, and forwards them to the given
 * implementation.
 */
package app.logging;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import device.DeviceInfo;
import device.DeviceMetadata;
import device.DeviceState;
import logs.LogEvent;

public interface LogGenerator {

    LogEvent generateLog(
            int level,
            String tag,
            Throwable cause,
            Map logMeta,
            Set customTags,
            long sequenceNumber,
            String message,
            DeviceInfo deviceInfo,
            boolean mask,
            String loggerName,
            boolean shouldUseLogcat,
            boolean useDataDog,
            DeviceState deviceState,
            DeviceMetadata deviceMetadata,
            List breadcrumbs);

    /**
     * Callers that omit trailing arguments pass placeholder values and set the matching bits, so a
     * single entry point serves every combination of omitted parameters.
     */
    public abstract class LogGeneratorDefaults {
        // Bits 10 to 14 of defaults select the default value for the trailing parameters.
        public static LogEvent generateLog(LogGenerator logGenerator, int level, String tag, Throwable cause, Map logMeta, Set customTags, long sequenceNumber, String message, DeviceInfo deviceInfo, boolean mask, String loggerName, boolean logToLogcat, boolean useDataDog, DeviceState deviceState, DeviceMetadata deviceMetadata, List breadcrumbs, int defaults, Object superCall) {
            // A non-null superCall is rejected before any argument is read, so the helper can only
            // dispatch to the given instance.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: generateLog");
            }
            // Set bits force the logcat and DataDog flags to true, state and metadata to null, and
            // breadcrumbs to an empty list; lower bits are ignored. For example, defaults 17408
            // (1024 plus 16384) turns logcat on and clears breadcrumbs while keeping the caller's
            // other values.
            return logGenerator.generateLog(level, tag, cause, logMeta, customTags, sequenceNumber, message, deviceInfo, mask, loggerName, (defaults & 1024) != 0 ? true : logToLogcat, (defaults & 2048) != 0 ? true : useDataDog, (defaults & 4096) != 0 ? null : deviceState, (defaults & 8192) != 0 ? null : deviceMetadata, (defaults & 16384) != 0 ? CollectionsKt.emptyList() : breadcrumbs);
        }
    }
}
