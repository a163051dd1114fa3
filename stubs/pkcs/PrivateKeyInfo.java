// Stand-in for a PKCS#8 PrivateKeyInfo structure; BouncyCastle's
// org.bouncycastle.asn1.pkcs.PrivateKeyInfo parses and holds it.
package pkcs;

import asn1.StringUtils;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class PrivateKeyInfo
{
    private final org.bouncycastle.asn1.pkcs.PrivateKeyInfo info;

    private PrivateKeyInfo( org.bouncycastle.asn1.pkcs.PrivateKeyInfo info ) {
        this.info = info;
    }

    /** Parses a DER-encoded PrivateKeyInfo; malformed input throws IllegalArgumentException. */
    public static PrivateKeyInfo getInstance( byte[] encoded ) {
        return new PrivateKeyInfo( org.bouncycastle.asn1.pkcs.PrivateKeyInfo.getInstance( encoded ) );
    }

    /** The algorithm OID of the key. */
    public ASN1ObjectIdentifier getAlgorithm() {
        return info.getPrivateKeyAlgorithm().getAlgorithm();
    }

    /** The key's attributes, or null when it has none. */
    public StringUtils getAttributes() {
        return info.getAttributes() == null ? null : new StringUtils( info.getAttributes() );
    }

    public org.bouncycastle.asn1.pkcs.PrivateKeyInfo toASN1Structure() {
        return info;
    }
}
