/*
 * Builds Kotlin property delegates that read and write SharedPreferences entries. stringPreference
 * gives newDelegate a getter over getString and a setter bound to an editor created once, at that
 * call. PreferenceProperty resolves the key on each access, and every write calls the setter and
 * then apply().
 */
package app.prefs.delegates

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegates(private val preferences: SharedPreferences) {

    fun stringPreference(
        default: String,
        key: String? = null
    ): ReadWriteProperty<Any, String> {
        return newDelegate(
            default = default,
            key = key,
            getter = { k, d -> preferences.getString(k, d) as String },
            setter = preferences.edit()::putString
        )
    }

    private fun <T> newDelegate(
        default: T,
        key: String?,
        getter: (String, T) -> T,
        setter: (String, T) -> SharedPreferences.Editor
    ) = PreferenceProperty(key, getter, default, setter)

    private class PreferenceProperty<T>(
        private val key: String?,
        private val getter: (String, T) -> T,
        private val defaultValue: T,
        private val setter: (String, T) -> SharedPreferences.Editor
    ) : ReadWriteProperty<Any, T> {

        // An explicit key wins; otherwise, for example, `var theme by
        // delegates.stringPreference("dark")` reads and writes the entry named theme, returning
        // "dark" while it is unset.
        private fun resolveKey(property: KProperty<*>) = key ?: property.name

        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            getter(resolveKey(property), defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            setter(resolveKey(property), value).apply()
        }
    }
}
