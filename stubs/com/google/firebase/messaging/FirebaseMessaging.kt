// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging, an AAR):
// the process's one instance. Its registration token is made once per installation (a random id
// kept in the app's files, as Firebase keeps its installation id) and given out as a finished
// task; auto-init is a kept flag.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {
    /**
     * Starts false, where Firebase's auto-init defaults to true.
     */
    @Volatile
    var isAutoInitEnabled: Boolean = false
        private set

    fun setAutoInitEnabled(enable: Boolean) {
        isAutoInitEnabled = enable
    }

    val token: Task<String>
        get() = try {
            Tasks.forResult(installationToken())
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    @Synchronized
    private fun installationToken(): String {
        val file = File(context.filesDir, "firebase_messaging_installation")
        if (!file.exists()) file.writeText(UUID.randomUUID().toString())
        return "${context.packageName}:${file.readText().trim()}"
    }

    companion object {
        @Volatile
        private var instance: FirebaseMessaging? = null

        /** The instance for the application that Firebase was set up with. */
        @JvmStatic
        fun getInstance(): FirebaseMessaging = checkNotNull(instance) { "Default FirebaseApp is not initialized in this process." }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseMessaging =
            instance ?: FirebaseMessaging(context.applicationContext ?: context).also { instance = it }
    }
}
