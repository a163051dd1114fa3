package app.action;

import enumutil.EnumEntryHelper;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum DatadogTarget {
    DATADOG;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntryHelper.entriesOf(values());

    @NotNull
    public static EnumEntries<DatadogTarget> getEntries() {
        return $ENTRIES;
    }
}
