/*
 * Keeps one consent state per area in private SharedPreferences, one boolean per key, and exposes
 * each area as a flow. Three state flows are seeded from storage at construction. A registered
 * preference listener re-reads any changed key and pushes a fresh entry into the matching flow.
 * setState only writes storage, so observers and isGranted see a change only after that listener
 * has run.
 */
package app.consent

import androidx.core.content.edit
import consent.ConsentArea
import consent.ConsentEntry
import consent.ConsentManager
import consent.ConsentState
import consent.ConsentStateMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

class PreferencesConsentManager(
    context: android.content.Context
) : ConsentManager {

    /**
     * Each constant's key is the preference name for that area's boolean, and syncFromPreferences
     * matches incoming change keys against these strings.
     */
    enum class ConsentKey(val key: String) {
        ADVERTISING("consent_advertising"),
        FUNCTIONAL("consent_functional"),
        MARKETING("consent_marketing")
    }

    private fun areaFor(key: ConsentKey): ConsentArea =
        when (key) {
            ConsentKey.ADVERTISING -> ConsentArea.Advertising
            ConsentKey.FUNCTIONAL -> ConsentArea.Functional
            ConsentKey.MARKETING -> ConsentArea.Marketing
        }

    /**
     * Declared before the state flows because their initializers call entryFor, which reads these
     * preferences.
     */
    private val sharedPreferences =
        context.getSharedPreferences("NovusConsentPrefs", android.content.Context.MODE_PRIVATE)

    private fun keyFor(area: ConsentArea): ConsentKey =
        when (area) {
            ConsentArea.Advertising -> ConsentKey.ADVERTISING
            ConsentArea.Functional -> ConsentKey.FUNCTIONAL
            ConsentArea.Marketing -> ConsentKey.MARKETING
        }

    /**
     * The contains check tells a never-set consent apart from a stored false. Without it, the
     * false default would be mapped like a real value instead of giving Unknown.
     */
    private fun readState(key: ConsentKey): ConsentState =
        if (sharedPreferences.contains(key.key)) {
            ConsentStateMapper.fromBoolean(sharedPreferences.getBoolean(key.key, false))
        } else {
            ConsentState.Unknown
        }

    /**
     * A null value removes the key, which readState later reports as Unknown.
     */
    private fun writeValue(key: ConsentKey, value: Boolean?) {
        if (value == null) {
            sharedPreferences.edit { remove(key.key) }
        } else {
            sharedPreferences.edit { putBoolean(key.key, value) }
        }
    }

    private fun toBoolean(state: ConsentState): Boolean? =
        when (state) {
            ConsentState.Granted -> true
            ConsentState.Denied -> false
            ConsentState.Unknown -> null
        }

    private fun entryFor(area: ConsentArea): ConsentEntry =
        ConsentEntry(area, readState(keyFor(area)))

    private val advertisingState = MutableStateFlow(entryFor(ConsentArea.Advertising))
    private val functionalState = MutableStateFlow(entryFor(ConsentArea.Functional))
    private val marketingState = MutableStateFlow(entryFor(ConsentArea.Marketing))

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, and a
     * listener with no other reference could be collected and stop the updates.
     */
    private val preferenceListener =
        android.content.SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            syncFromPreferences(key)
        }

    init {
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    fun syncFromPreferences(key: String?) {
        // Null or unrelated keys are ignored. The entry is re-read from storage rather than taken
        // from the writer, so writes to these keys that bypass setState are picked up too.
        val consentKey = ConsentKey.entries.firstOrNull { it.key == key } ?: return
        val area = areaFor(consentKey)
        val entry = entryFor(area)
        when (consentKey) {
            ConsentKey.ADVERTISING -> advertisingState.update { entry }
            ConsentKey.FUNCTIONAL -> functionalState.update { entry }
            ConsentKey.MARKETING -> marketingState.update { entry }
        }
    }

    override fun observe(area: ConsentArea): Flow<ConsentEntry> =
        when (area) {
            ConsentArea.Advertising -> advertisingState
            ConsentArea.Functional -> functionalState
            ConsentArea.Marketing -> marketingState
        }.distinctUntilChanged { old, current -> old.state == current.state }

    /**
     * Granted stores true, Denied stores false and Unknown removes the key. The flows are updated
     * by the preference listener, not here.
     */
    override fun setState(area: ConsentArea, state: ConsentState) {
        writeValue(keyFor(area), toBoolean(state))
    }

    /**
     * Reads the cached flow value, not storage. Unknown maps to null and, like Denied, yields
     * false, so only Granted returns true.
     */
    override fun isGranted(area: ConsentArea): Boolean =
        toBoolean(
            when (area) {
                ConsentArea.Advertising -> advertisingState
                ConsentArea.Functional -> functionalState
                ConsentArea.Marketing -> marketingState
            }.value.state
        ) ?: false

    companion object
}
