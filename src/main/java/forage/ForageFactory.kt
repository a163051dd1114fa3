package forage

import app.forage.payment.ForageClient
import app.forage.payment.ForageRepositoryImpl
import foragesdk.ForageSdk

class ForageFactory {
    fun createSdk(): ForageSdk = ForageSdk()
    /**
     * The client wraps the SDK instance passed in, not a new one.
     */
    fun createClient(forageSDK: ForageSdk): ForageClient = ForageRepositoryImpl(forageSDK)
}
