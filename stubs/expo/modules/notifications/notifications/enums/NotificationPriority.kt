// Stand-in for expo-notifications' NotificationPriority: Android's
// notification priorities with the names JavaScript uses.
package expo.modules.notifications.notifications.enums

enum class NotificationPriority(val nativeValue: Int, val enumValue: String) {
    MIN(-2, "min"),
    LOW(-1, "low"),
    DEFAULT(0, "default"),
    HIGH(1, "high"),
    MAX(2, "max");

    companion object {
        @JvmStatic
        fun fromNativeValue(value: Int): NotificationPriority? = entries.firstOrNull { it.nativeValue == value }
    }
}
