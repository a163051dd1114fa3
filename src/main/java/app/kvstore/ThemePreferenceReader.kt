package app.kvstore

import android.content.Context
import logging.AppLogger
import json.JsonCodec
import json.JsonCodecProvider

/**
 * Reads the persisted, JSON-encoded theme preference from the key-value SharedPreferences file.
 *
 * On any read or decode failure the stored value is treated as "no preference".
 */
internal object ThemePreferenceReader {
  private const val KEY = "theme_preference"
  private val json: JsonCodec = JsonCodecProvider.create()

  /** Returns the persisted theme string or null when unset/unreadable. */
  fun readThemePreference(context: Context): String? {
    val prefs = context.getSharedPreferences("mirobex_rn_kv", Context.MODE_PRIVATE)
    // getString throws if the key holds a non-string value; that case is logged and treated as
    // unset.
    val raw = try {
      prefs.getString(KEY, null)
    } catch (e: Throwable) {
      AppLogger.instance.error("ThemePreferenceReader", "Failed to read theme preference", e)
      return null
    } ?: return null
    return try {
      // The value is stored JSON-encoded, so a theme such as dark is stored with its JSON quotes.
      json.fromJson(raw, String::class.java)
    } catch (e: Throwable) {
      // Undecodable value — treat as unset rather than crash.
      AppLogger.instance.error("ThemePreferenceReader", "Failed to decode theme preference as JSON", e)
      null
    }
  }
}
