// Stand-in for Expo modules core's expo.modules.kotlin.events.EventEmitter under another name (the
// spelling that appupdate.AppUpdatesModule uses): sends a module's event with a bridge map as body.
package events

import com.facebook.react.bridge.ReadableMap

fun interface EventEmitter {
    fun emit(eventName: String, eventBody: ReadableMap?)
}
