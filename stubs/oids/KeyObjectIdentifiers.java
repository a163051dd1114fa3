// Stand-in for the object identifiers of the key algorithms the app's key factory serves
// (RFC 8410 EdDSA: id-Ed25519 and id-Ed448), as BouncyCastle ASN1ObjectIdentifiers.
package oids;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class KeyObjectIdentifiers
{
    /** id-Ed25519, 1.3.101.112. */
    public static final ASN1ObjectIdentifier primaryKeyAlgorithm = new ASN1ObjectIdentifier( "1.3.101.112" );

    /** id-Ed448, 1.3.101.113. */
    public static final ASN1ObjectIdentifier secondaryKeyAlgorithm = new ASN1ObjectIdentifier( "1.3.101.113" );

    private KeyObjectIdentifiers() {
    }
}
