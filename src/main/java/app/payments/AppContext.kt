/*
 * AppContextModule.onCreate calls inject with the module itself; release takes the same module
 * back.
 */
package app.payments

/**
 * The app's side of PaymentsModule: gives a newly created module its dependencies (the payments
 * manager provider) and lets it go when the module is torn down.
 */
interface AppContext {
    fun inject(module: PaymentsModule)

    fun release(module: PaymentsModule)
}
