// Stand-in for an X.509 SubjectPublicKeyInfo structure; BouncyCastle's
// org.bouncycastle.asn1.x509.SubjectPublicKeyInfo parses and holds it.
package x509;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class SubjectPublicKeyInfo
{
    private final org.bouncycastle.asn1.x509.SubjectPublicKeyInfo info;

    private SubjectPublicKeyInfo( org.bouncycastle.asn1.x509.SubjectPublicKeyInfo info ) {
        this.info = info;
    }

    /** Parses a DER-encoded SubjectPublicKeyInfo; malformed input throws IllegalArgumentException. */
    public static SubjectPublicKeyInfo getInstance( byte[] encoded ) {
        return new SubjectPublicKeyInfo( org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance( encoded ) );
    }

    /** The algorithm OID of the key. */
    public ASN1ObjectIdentifier getAlgorithm() {
        // BouncyCastle's getAlgorithm returns the AlgorithmIdentifier with its parameters; this
        // returns only its OID.
        return info.getAlgorithm().getAlgorithm();
    }

    public org.bouncycastle.asn1.x509.SubjectPublicKeyInfo toASN1Structure() {
        return info;
    }
}
