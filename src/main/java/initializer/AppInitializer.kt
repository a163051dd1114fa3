/*
 * Contract for ordered start-up: dependencies lists the step classes that must finish first, and
 * initialize receives a Context.
 */
package initializer

import android.content.Context
import initialization.InitResult

/**
 * One start-up step: initialize() runs after the steps named by dependencies() and reports how it
 * went.
 */
interface AppInitializer {
    fun dependencies(): List<Class<out AppInitializer>>

    fun initialize(context: Context): InitResult
}
