// Stand-in for the Datadog SDK's Encryption (com.datadog.android.security.Encryption, served only as
// an AAR), under the package name the code uses.
package security

/** Encrypts the data the SDK writes to disk and decrypts what it reads back. */
interface Encryption {
    fun encrypt(data: ByteArray): ByteArray

    fun decrypt(data: ByteArray): ByteArray
}
