package app.di

/**
 * An application that holds the dependency graph, so that objects Android creates (the backup agent,
 * services) can reach it from their application context. The program also calls it di.NonceResult.
 */
interface BackupComponentProvider {
    val component: AppComponentApi
}
