package app.braze

import android.content.Context
import expo.modules.kotlin.AppContext

/** The module's surroundings: the app context it was created in. */
internal val BrazeModule.moduleContext: AppContext
    get() = appContext

/** The React context the module runs in. */
internal val AppContext.context: Context
    get() = reactContext
