// Stand-in for the attribute set of a PKCS#8 key (BouncyCastle's ASN1Set), under the name the
// app's private key class imports.
package asn1;

import org.bouncycastle.asn1.ASN1Set;

public final class StringUtils
{
    private final ASN1Set attributes;

    public StringUtils( ASN1Set attributes ) {
        this.attributes = attributes;
    }

    public ASN1Set toASN1Set() {
        return attributes;
    }
}
