/*
 * Creates a ForageSDK and wraps it in ForageRepositoryImpl, exposed as a ForageClient.
 */
package forage

import app.forage.payment.ForageClient
import app.forage.payment.ForageRepositoryImpl
import com.joinforage.forage.android.ecom.services.ForageSDK

class ForageFactory {
    fun createSdk(): ForageSDK = ForageSDK()
    fun createClient(forageSDK: ForageSDK): ForageClient = ForageRepositoryImpl(forageSDK)
}
