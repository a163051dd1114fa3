/*
 * Checks how PaymentProviderFactory hands a payment request to a nonce provider and which result
 * handlers it reports as available. A fake PayPal provider counts its initialize calls and reports
 * a chosen availability flag from evaluate. A fake Cash App resolver supports only CashAppVault
 * requests. Lookup goes by the request's class, and the first registered provider whose supports()
 * accepts it wins.
 */
package app.payment.provider

import app.payment.NonceItem
import app.payment.PaymentIntent
import app.payment.PaymentMethod
import app.payment.PaymentMethodDetails
import app.payment.VaultRequest
import initialization.Initializable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import payments.model.DeviceData
import payments.model.toNonce

class PaymentProviderFactoryTest {
    /**
     * The class is open and takes an availability flag, so two instances of the same type can be
     * registered and told apart by identity.
     */
    private open class PayPalProvider(val available: Boolean = true) :
        NonceProvider<PaymentMethodDetails>, PaymentResultHandler, Initializable {
        /**
         * This counts calls to initialize(). The tests expect exactly one call per provider.
         */
        var initialized = 0

        override fun supports(clazz: Class<*>) = PaymentMethodDetails.PayPalVault::class.java.isAssignableFrom(clazz)

        /**
         * The nonce embeds the instance's toString, so each instance yields a different nonce.
         */
        override suspend fun handle(request: PaymentMethodDetails) = PaymentStep.NonceStep("nonce-$this".toNonce())

        override suspend fun evaluate(): NonceItem = NonceItem.Success(available, PaymentMethod.PayPal)

        override fun initialize() {
            initialized++
        }
    }

    private object CashAppProvider : PaymentProviderResolver {
        override fun supports(clazz: Class<*>) = VaultRequest.CashAppVault::class.java.isAssignableFrom(clazz)

        override suspend fun authenticate(request: VaultRequest) = PaymentIntent("seti_1", false)
    }

    private val payPal = PaymentMethodDetails.PayPalVault(DeviceData("dd"))

    @Test
    fun theFirstProviderThatSupportsTheRequestGetsIt() {
        val first = PayPalProvider()
        val second = PayPalProvider()
        val factory = PaymentProviderFactory(listOf(first, second), listOf(CashAppProvider))

        // Both providers accept PayPalVault, and the one listed first is returned.
        assertSame(first, factory.getNonceProviderFor(payPal))
        // Both providers have been initialized exactly once by the time the lookup returns,
        // including the one that was not chosen.
        assertEquals(listOf(1, 1), listOf(first.initialized, second.initialized))
        // Neither list supports VenmoVault, so the lookup throws IllegalArgumentException, and its
        // message names the request's simple class.
        val error = assertThrows(IllegalArgumentException::class.java) {
            factory.getNonceProviderFor(PaymentMethodDetails.VenmoVault(DeviceData("dd")))
        }
        assertTrue(error.message!!.startsWith("No matching Provider for VenmoVault"))
    }

    @Test
    fun onlyValidResultHandlersAreAvailable() {
        val available = PayPalProvider(available = true)
        val factory = PaymentProviderFactory(listOf(available, PayPalProvider(available = false)), listOf(CashAppProvider))
        // filterAvailable is a suspend function, so it runs under runBlocking. The provider whose
        // evaluate reports false is dropped.
        assertEquals(listOf(available), runBlocking { factory.filterAvailable() })
    }
}
