/*
 * Implementers expose the root graph through one read-only property, component.
 */
package app.di

/**
 * An application that holds the dependency graph, so that objects Android creates (the backup agent,
 * services) can reach it from their application context.
 */
interface BackupComponentProvider {
    val component: AppComponentApi
}
