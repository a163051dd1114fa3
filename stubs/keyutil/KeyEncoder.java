// Stand-in for BouncyCastle's key encoding helpers (SubjectPublicKeyInfoFactory,
// PrivateKeyInfoFactory), which do the encoding.
package keyutil;

import asn1.StringUtils;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;
import params.AlgorithmIdentifier;
import params.KeyInfo;

import java.io.IOException;

public final class KeyEncoder
{
    private KeyEncoder() {
    }

    /** The DER X.509 SubjectPublicKeyInfo of the key. */
    public static byte[] encodePublicKey( KeyInfo key ) {
        try {
            return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo( key.getKey() ).getEncoded( ASN1Encoding.DER );
        } catch( IOException e ) {
            throw new IllegalStateException( "Cannot encode public key", e );
        }
    }

    /** The DER PKCS#8 PrivateKeyInfo of the key, with its attributes when it has any. */
    public static byte[] encodePrivateKey( AlgorithmIdentifier key, StringUtils attributes ) {
        try {
            return PrivateKeyInfoFactory.createPrivateKeyInfo( key.getKey(), attributes == null ? null : attributes.toASN1Set() )
                    .getEncoded( ASN1Encoding.DER );
        } catch( IOException e ) {
            throw new IllegalStateException( "Cannot encode private key", e );
        }
    }
}
