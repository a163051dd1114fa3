// Stand-in for expo.modules.updates.d_2 (expo-updates, minified name): UpdatesController's
// companion as the code reaches it: a() is the instance, d(context, map) initializes with a
// configuration map.
package expo.modules.updates

import android.content.Context

object d_2 {
    fun a(): EnabledUpdatesController = UpdatesController.instance

    fun d(context: Context, configuration: Map<String, Any>) = UpdatesController.d(context, configuration)
}
