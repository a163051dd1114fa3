/*
 * These Robolectric tests start the app the way Android does, either through the manifest's
 * application or through subclasses that first write an MMKV store as an older install would have
 * left it, and then check what start-up leaves behind. The migration finishes asynchronously, so
 * awaitMigration polls the shared preferences for the migration marker and then drains the main
 * looper so that work posted afterwards, such as applying night mode, has run. With the
 * manufacturer set through ShadowBuild, the same store is only marked as migrated. The last test
 * waits for the dynamic shortcuts and checks that the backup agent covers the same preferences
 * file that the migration writes to.
 */
package com.main.mirobex

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import com.main.mirobex.backup.GpBackupAgent
import injection.InjectorHolder
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import app.tracing.GpTracer
import release.ReleaseChannel
import tracking.EventTracker
import releasesettings.ReleaseChannelSettings

/** Writes an MMKV "default" store (MMKV's own file format) before the app starts, as an older install left it. */
private fun writeMmkvStore(context: Context, values: Map<String, String>) {
    // The body is built up here by varint and chunk; the 4-byte size header is put in front of it
    // only at the end, once the size is known.
    val data = java.io.ByteArrayOutputStream()
    // Writes 7 bits per byte, lowest bits first, and sets the high bit on every byte except the
    // last; 300 becomes 0xAC, 0x02, and any value below 128 takes a single byte.
    fun varint(value: Int) {
        var v = value
        // The mask 0x7f.inv() checks whether any bits above the low seven are still set; ushr
        // shifts in zeros, so a negative value also ends after five bytes.
        while (v and 0x7f.inv() != 0) { data.write((v and 0x7f) or 0x80); v = v ushr 7 }
        data.write(v)
    }
    // Each chunk is its length as a varint followed by the bytes themselves.
    fun chunk(bytes: ByteArray) { varint(bytes.size); data.write(bytes) }
    // This value has 24 significant bits, so it is written as four varint bytes at the start of
    // the body, before any key/value pair.
    varint(0x00ffffff)
    values.forEach { (key, value) ->
        chunk(key.toByteArray())
        val text = value.toByteArray()
        // Each value is wrapped in a second layer: an inner buffer holding one length byte and the
        // UTF-8 text, and that whole buffer is then chunked. For "\"dark\"" (6 bytes) this gives
        // 0x07, 0x06 and then the six bytes. write(Int) keeps only the low 8 bits of the length.
        chunk(java.io.ByteArrayOutputStream().apply { write(text.size); write(text) }.toByteArray())
    }
    val body = data.toByteArray()
    // The header is the body length in four bytes, least significant first; a 300-byte body gives
    // 0x2C, 0x01, 0x00, 0x00.
    val size = body.size
    // mkdirs creates the mmkv directory under filesDir before the "default" file is written into
    // it.
    File(context.filesDir, "mmkv").apply { mkdirs() }.resolve("default").writeBytes(
        byteArrayOf(size.toByte(), (size shr 8).toByte(), (size shr 16).toByte(), (size shr 24).toByte()) + body,
    )
}

/** The app as an install that still has its MMKV store (theme "dark"). */
class MmkvInstallApplication : MainApplication() {
    /**
     * The store is written before super.onCreate, so start-up finds it the way it would on an
     * existing install.
     */
    override fun onCreate() {
        writeMmkvStore(this, mapOf("theme_preference" to "\"dark\"", "cart" to "{\"items\":2}"))
        super.onCreate()
    }
}

/** The same install on a Xiaomi device. */
class XiaomiInstallApplication : MainApplication() {
    /**
     * The manufacturer is set before super.onCreate so that start-up already sees it; the second
     * test expects the theme in this store to be ignored.
     */
    override fun onCreate() {
        ShadowBuild.setManufacturer("Xiaomi")
        writeMmkvStore(this, mapOf("theme_preference" to "\"dark\""))
        super.onCreate()
    }
}

/** App start as Android runs it: the graph, the start-up steps, the storage migration, the night mode. */
@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    /**
     * Polls every 20 ms, for up to 10 s, until the marker appears, then sleeps and drains the main
     * looper 25 times (about half a second) so that tasks posted after the migration have run.
     * Running out of time does not fail here; the assertions that follow do.
     */
    private fun awaitMigration(context: Context) {
        val prefs = context.getSharedPreferences("mirobex_rn_kv", Context.MODE_PRIVATE)
        val deadline = System.currentTimeMillis() + 10_000
        while (prefs.getString("__kvstore_migrated__", null) == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    @Config(application = MmkvInstallApplication::class)
    fun startMigratesTheMmkvStoreThenAppliesItsNightMode() {
        // Robolectric has already run onCreate on the application named in @Config by the time it
        // returns it.
        val app = RuntimeEnvironment.getApplication() as MainApplication
        awaitMigration(app)

        val prefs = app.getSharedPreferences("mirobex_rn_kv", Context.MODE_PRIVATE)
        assertEquals("{\"items\":2}", prefs.getString("cart", null))
        // Values are copied as they were stored, so the theme stays JSON-quoted.
        assertEquals("\"dark\"", prefs.getString("theme_preference", null))
        assertEquals("1", prefs.getString("__kvstore_migrated__", null))
        // The migrated "\"dark\"" theme leads to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(ReleaseChannel.STABLE, ReleaseChannelSettings.channel)
        assertTrue(MiroBexApplication.launchTimeMillis > 0)
        assertSame(app.mainComponent, InjectorHolder.get())
        assertTrue(EventTracker.hasPublisher && GpTracer.isGlobalTracerSet())
    }

    @Test
    @Config(application = XiaomiInstallApplication::class)
    fun onXiaomiTheStoreIsOnlyMarkedMigratedAndTheNightModeFallsBackToLight() {
        val app = RuntimeEnvironment.getApplication()
        awaitMigration(app)

        val prefs = app.getSharedPreferences("mirobex_rn_kv", Context.MODE_PRIVATE)
        // Any "version" and "build" keys are left out of the comparison, so the test asserts that
        // the marker is the only other key and no migrated value such as theme_preference arrived.
        assertEquals(setOf("__kvstore_migrated__"), prefs.all.keys - setOf("version", "build"))
        // With no theme migrated, night mode is MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun startUpStepsPublishTheLauncherShortcutsAndTheBackupAgentGetsItsFiles() {
        // This test uses the manifest's own application, with no MMKV store written beforehand.
        val app = RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + 10_000
        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!
        // Start-up publishes the shortcuts asynchronously, so this polls for up to 10 s, draining
        // the main looper on each round.
        while (shortcuts.dynamicShortcuts.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(setOf("profile_id", "search_id", "order_id"), shortcuts.dynamicShortcuts.map { it.id }.toSet())
        assertEquals("CARD_SCAN_API_KEY_PLACEHOLDER", cardscan.CardScan.apiKey)

        // setupBackupAgent creates the agent, and prefKeys must name exactly the preferences file
        // the migration fills.
        val agent = Robolectric.setupBackupAgent(GpBackupAgent::class.java)
        assertArrayEquals(arrayOf("mirobex_rn_kv"), agent.prefKeys)
    }
}
