// Stand-in for BouncyCastle's PrivateKeyFactory as the app's private key class calls it; the real
// PrivateKeyFactory reads the key.
package converters;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import params.AlgorithmIdentifier;
import pkcs.PrivateKeyInfo;

import java.io.IOException;

public final class PrivateKeyConverter
{
    private PrivateKeyConverter() {
    }

    /** The key parameters in the structure; a key that cannot be read throws IllegalArgumentException. */
    public static AsymmetricKeyParameter createKey( PrivateKeyInfo keyInfo ) {
        try {
            return new AlgorithmIdentifier( PrivateKeyFactory.createKey( keyInfo.toASN1Structure() ) );
        } catch( IOException e ) {
            throw new IllegalArgumentException( "Unreadable private key: " + e.getMessage(), e );
        }
    }
}
