package app.elbenor

import android.content.Context
import expo.modules.kotlin.AppContext

/** The surroundings that the host gave the module when it created it. */
internal fun ElbeNorModuleBase.contextProvider(): AppContext = appContext

/** The React context, which is the app's context for the module's preferences and package. */
internal fun AppContext.currentContext(): Context? = reactContext
