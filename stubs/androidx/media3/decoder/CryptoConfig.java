// Stand-in for media3's marker interface androidx.media3.decoder.CryptoConfig (an AAR); it has no
// members.
package androidx.media3.decoder;

public interface CryptoConfig {
}
