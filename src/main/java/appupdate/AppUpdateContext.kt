package appupdate

import com.facebook.react.bridge.ReactContext

/** The React context that AppUpdatesModule works in: activity events and the app's context. */
typealias AppUpdateContext = ReactContext
