// Stand-in for media3's marker interface androidx.media3.decoder.CryptoConfig under the renamed
// package crypto; it has no members.
package crypto;

public interface CryptoSettings {
}
