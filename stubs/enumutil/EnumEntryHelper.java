// Stands in for the Kotlin standard library's enumEntries helper (kotlin.enums.EnumEntriesKt)
// under a minified name: hands on to the real library.
package enumutil;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class EnumEntryHelper {
    private EnumEntryHelper() {
    }

    public static <E extends Enum<E>> EnumEntries<E> entriesOf(E[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }
}
