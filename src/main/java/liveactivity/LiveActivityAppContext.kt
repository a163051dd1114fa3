package liveactivity

import android.content.Context

/** What LiveActivityModule works in: the application's context. */
internal class LiveActivityAppContext(val context: Context)
