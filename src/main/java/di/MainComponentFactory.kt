package di

import android.app.Activity
import app.di.AppComponent

/**
 * The graph an activity's application holds.
 */
object MainComponentFactory {
    /**
     * Throws ClassCastException when the activity's application holds no graph.
     */
    fun create(activity: Activity): MainComponent = AppComponent.from(activity.application)
}
