// Stand-in for expo.modules.updates.EnabledUpdatesController (expo-updates, not on Maven). It asks
// the configured update server for the newest manifest (GET the update URL with the configured
// request headers and expo-platform / expo-current-update-id; 204 or the running update's id means
// no update, a JSON manifest with another "id" is an update), fetches it (the manifest again, then
// its launchAsset.url, stored under the app's files), and relaunch switches the running update to
// the fetched one. The embedded update is "embedded"; start() does not check at launch. Requests
// run on the controller's own thread, which also calls back.
package expo.modules.updates

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import updates.UpdatesStateContext

class EnabledUpdatesController internal constructor(
    internal val context: Context,
    val updatesConfiguration: UpdatesConfiguration,
) {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "expo-updates").apply { isDaemon = true } }
    private val client = OkHttpClient()

    @Volatile private var started = false
    @Volatile private var checking = false
    @Volatile private var downloading = false

    @Volatile
    var launchedUpdateId: String = EMBEDDED_UPDATE_ID
        private set

    @Volatile private var downloadedUpdateId: String? = null

    /**
     * Only sets a flag, while the library's start also runs its launch procedure, which picks and
     * loads the update to run.
     */
    fun start() {
        started = true
    }

    fun checkForUpdate(callback: (CheckForUpdateResult) -> Unit) = executor.execute {
        checking = true
        val result = try {
            val manifest = requestManifest()
            val id = manifest?.getString("id")
            if (id == null || id == launchedUpdateId) CheckForUpdateResult.NoUpdateAvailable
            else CheckForUpdateResult.UpdateAvailable(id)
        } catch (e: Exception) {
            CheckForUpdateResult.ErrorResult(e)
        } finally {
            checking = false
        }
        callback(result)
    }

    fun fetchUpdate(callback: (FetchUpdateResult) -> Unit) = executor.execute {
        downloading = true
        val result = try {
            val manifest = requestManifest()
            val id = manifest?.getString("id")
            if (manifest == null || id == null || id == launchedUpdateId) {
                FetchUpdateResult.Failure
            } else {
                if (id != downloadedUpdateId) {
                    download(manifest, id)
                    downloadedUpdateId = id
                }
                FetchUpdateResult.Success(id)
            }
        } catch (e: Exception) {
            FetchUpdateResult.ErrorResult(e)
        } finally {
            downloading = false
        }
        callback(result)
    }

    /** Relaunches on the fetched update, if any; fails when the controller was never started. */
    fun relaunchReactApplication(callback: (Exception?) -> Unit) = executor.execute {
        if (!started) {
            callback(IllegalStateException("Cannot relaunch: the updates controller is not started"))
            return@execute
        }
        // Only the recorded id changes: no React instance is reloaded and the downloaded bundle is
        // never run, while the library restarts the app on the new update.
        downloadedUpdateId?.let { launchedUpdateId = it }
        downloadedUpdateId = null
        callback(null)
    }

    /** The controller's state as the start-up tracker reads it. */
    fun N(): UpdatesStateContext = UpdatesStateContext(
        canCheckForUpdate = started && updatesConfiguration.updateUrl != null &&
            updatesConfiguration.checkOnLaunch != UpdatesConfiguration.CheckAutomaticallyConfiguration.NEVER,
        isCheckRequested = checking,
        isDownloadRequired = downloading,
    )

    private fun requestManifest(): JSONObject? {
        check(started) { "The updates controller is not started" }
        val url = updatesConfiguration.updateUrl ?: throw IOException("No update URL is configured")
        val request = Request.Builder().url(url).apply {
            updatesConfiguration.requestHeaders.forEach { (name, value) -> header(name, value) }
            header("expo-platform", "android")
            header("expo-protocol-version", "1")
            header("expo-current-update-id", launchedUpdateId)
            header("accept", "application/expo+json,application/json")
        }.build()
        client.newCall(request).execute().use { response ->
            if (response.code == 204) return null
            if (!response.isSuccessful) throw IOException("Update server answered ${response.code}")
            return JSONObject(response.body!!.string())
        }
    }

    private fun download(manifest: JSONObject, id: String) {
        val assetUrl = manifest.optJSONObject("launchAsset")?.optString("url")?.takeIf { it.isNotEmpty() } ?: return
        val resolved = updatesConfiguration.updateUrl!!.toHttpUrl().resolve(assetUrl)
            ?: throw IOException("Bad launch asset URL: $assetUrl")
        client.newCall(Request.Builder().url(resolved).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Launch asset download answered ${response.code}")
            val directory = File(context.filesDir, ".expo-internal").apply { mkdirs() }
            File(directory, "$id.bundle").writeBytes(response.body!!.bytes())
        }
    }

    sealed class CheckForUpdateResult {
        object NoUpdateAvailable : CheckForUpdateResult()
        class UpdateAvailable(val updateId: String) : CheckForUpdateResult()
        class ErrorResult(val error: Exception) : CheckForUpdateResult()
    }

    sealed class FetchUpdateResult {
        class Success(val updateId: String) : FetchUpdateResult()
        /** Nothing newer than the running update. */
        object Failure : FetchUpdateResult()
        class ErrorResult(val error: Exception) : FetchUpdateResult()
    }

    companion object {
        const val EMBEDDED_UPDATE_ID = "embedded"
    }
}
