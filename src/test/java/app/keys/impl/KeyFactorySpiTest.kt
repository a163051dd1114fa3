/*
 * Registers KeyFactorySpi as "KeyFactory.EdDSA" in a Provider built just for the test, and drives
 * it through the standard KeyFactory API using keys made by the JDK's own generators. It checks
 * that X.509 and PKCS#8 encodings of Ed25519 and Ed448 keys become X509PublicKey and
 * PkcsPrivateKey, and that other algorithms, wrong spec types and junk bytes are refused. It also
 * checks that getKeySpec and translateKey accept only the factory's own key classes, and that keys
 * round-trip through Java serialization and compare by their encoding.
 */
package app.keys.impl

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Provider
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

class KeyFactorySpiTest {
    /**
     * The provider holds only this one service entry, so getInstance finds the SPI by its class
     * name and creates it by reflection.
     */
    private val provider = object : Provider("AppKeys", "1.0", "The app's key factory") {
        init {
            put("KeyFactory.EdDSA", KeyFactorySpi::class.java.name)
        }
    }

    private val factory = KeyFactory.getInstance("EdDSA", provider)

    /**
     * Uses the JDK's default providers, never the one under test, so the encodings come from an
     * independent source.
     */
    private fun pair(algorithm: String): KeyPair = KeyPairGenerator.getInstance(algorithm).generateKeyPair()

    /**
     * Runs the block and asserts that it threw a T. If it threw nothing, the null result fails the
     * is-check, so a missing exception also fails the test.
     */
    private inline fun <reified T : Throwable> thrown(block: () -> Unit): Throwable? =
        runCatching(block).exceptionOrNull().also { assertTrue("expected ${T::class.simpleName}, got $it", it is T) }

    @Test
    fun makesPublicAndPrivateKeysFromTheirEncodings() {
        val jdk = pair("Ed25519")

        val public = factory.generatePublic(X509EncodedKeySpec(jdk.public.encoded))
        val private = factory.generatePrivate(PKCS8EncodedKeySpec(jdk.private.encoded))

        assertTrue(public is X509PublicKey)
        assertEquals("ED25519", public.algorithm)
        assertEquals("X.509", public.format)
        // The public key re-encodes to exactly the bytes it was made from. The private encoding is
        // checked by signing below instead of byte for byte.
        assertArrayEquals(jdk.public.encoded, public.encoded)
        assertTrue(private is PkcsPrivateKey)
        assertEquals("ED25519", private.algorithm)
        assertEquals("PKCS#8", private.format)

        // The private key's own encoding still signs for the public key.
        val signer = Signature.getInstance("Ed25519")
        // The factory's private encoding is read back by the JDK's Ed25519 factory and must still
        // pair with the public key for the signature to verify.
        signer.initSign(KeyFactory.getInstance("Ed25519").generatePrivate(PKCS8EncodedKeySpec(private.encoded)))
        signer.update("order 42".toByteArray())
        val signature = signer.sign()
        val verifier = Signature.getInstance("Ed25519")
        verifier.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(X509EncodedKeySpec(public.encoded)))
        verifier.update("order 42".toByteArray())
        assertTrue(verifier.verify(signature))
    }

    @Test
    fun servesTheSecondAlgorithmAndRefusesOthers() {
        val ed448 = pair("Ed448")
        // Ed448 keys are served by the same factory, with an upper-case algorithm name.
        assertEquals("ED448", factory.generatePublic(X509EncodedKeySpec(ed448.public.encoded)).algorithm)
        assertEquals("ED448", factory.generatePrivate(PKCS8EncodedKeySpec(ed448.private.encoded)).algorithm)

        val rsa = pair("RSA")
        // RSA keys are refused in both forms, as is a private-key encoding passed in a public spec
        // and three bytes that are not DER at all.
        thrown<InvalidKeySpecException> { factory.generatePublic(X509EncodedKeySpec(rsa.public.encoded)) }
        thrown<InvalidKeySpecException> { factory.generatePrivate(PKCS8EncodedKeySpec(rsa.private.encoded)) }
        thrown<InvalidKeySpecException> { factory.generatePublic(PKCS8EncodedKeySpec(ed448.private.encoded)) }
        thrown<InvalidKeySpecException> { factory.generatePublic(X509EncodedKeySpec(byteArrayOf(1, 2, 3))) }
    }

    @Test
    fun givesEachKeyOnlyItsOwnSpecAndTranslatesOnlyItsOwnKeys() {
        val jdk = pair("Ed25519")
        val public = factory.generatePublic(X509EncodedKeySpec(jdk.public.encoded))
        val private = factory.generatePrivate(PKCS8EncodedKeySpec(jdk.private.encoded))

        assertArrayEquals(public.encoded, factory.getKeySpec(public, X509EncodedKeySpec::class.java).encoded)
        assertArrayEquals(private.encoded, factory.getKeySpec(private, PKCS8EncodedKeySpec::class.java).encoded)
        // The spec class must match the key kind. A JDK key is refused even with the right spec,
        // because only the factory's own key classes are accepted.
        thrown<InvalidKeySpecException> { factory.getKeySpec(public, PKCS8EncodedKeySpec::class.java) }
        thrown<InvalidKeySpecException> { factory.getKeySpec(private, X509EncodedKeySpec::class.java) }
        thrown<InvalidKeySpecException> { factory.getKeySpec(jdk.public, X509EncodedKeySpec::class.java) }

        // translateKey hands back the very same instance for its own keys, and rejects foreign
        // keys with InvalidKeyException instead of converting them.
        assertSame(public, factory.translateKey(public))
        assertSame(private, factory.translateKey(private))
        thrown<InvalidKeyException> { factory.translateKey(jdk.private) }
    }

    @Test
    fun keysSurviveJavaSerializationAndCompareByEncoding() {
        val jdk = pair("Ed25519")
        val public = factory.generatePublic(X509EncodedKeySpec(jdk.public.encoded))
        val private = factory.generatePrivate(PKCS8EncodedKeySpec(jdk.private.encoded))

        for (key in listOf(public, private)) {
            // Writes the key with Java serialization into a byte array, which is then read back as
            // a new object.
            val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(key) } }.toByteArray()
            val copy = ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() }
            // The copy is a different object but is equal to the original and has the same
            // hashCode, so equality follows the content rather than the identity.
            assertNotSame(key, copy)
            assertEquals(key, copy)
            assertEquals(key.hashCode(), copy.hashCode())
            assertEquals(key.algorithm, (copy as java.security.Key).algorithm)
        }
        val other = factory.generatePublic(X509EncodedKeySpec(pair("Ed25519").public.encoded))
        // A key from a different pair has a different encoding, so it is not equal.
        assertTrue(public != other)
    }
}
