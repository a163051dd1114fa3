/*
 * A fun interface, so the program can supply a lambda as the injector.
 */
package app.icon

import com.mirobex.reactnative.appicon.AppIconModule

/** Gives a newly created AppIconModule its dependencies (the app context). */
fun interface AppIconInjector {
    fun inject(module: AppIconModule)
}
