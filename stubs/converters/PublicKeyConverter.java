// Stand-in for BouncyCastle's PublicKeyFactory as the app's public key class calls it; the real
// PublicKeyFactory reads the key.
package converters;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import params.KeyInfo;
import x509.SubjectPublicKeyInfo;

import java.io.IOException;

public final class PublicKeyConverter
{
    private PublicKeyConverter() {
    }

    /** The key parameters in the structure; a key that cannot be read throws IllegalArgumentException. */
    public static AsymmetricKeyParameter createKey( SubjectPublicKeyInfo keyInfo ) {
        try {
            return new KeyInfo( PublicKeyFactory.createKey( keyInfo.toASN1Structure() ) );
        } catch( IOException e ) {
            throw new IllegalArgumentException( "Unreadable public key: " + e.getMessage(), e );
        }
    }
}
