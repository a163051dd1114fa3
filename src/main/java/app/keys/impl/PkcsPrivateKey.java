/*
 * PKCS#8 private key that keeps its parsed algorithm identifier and attributes and produces its
 * encoded bytes on demand. The constructor and deserialization both go through load, which
 * converts the PrivateKeyInfo and passes the result to setKeyData to set the fields and a
 * normalized algorithm name. getEncoded builds and caches the encoding from those fields, and
 * equals and hashCode both work from that encoding. All state is transient: serialization writes
 * the encoding instead and rebuilds the fields from it.
 */
package app.keys.impl;

import params.AlgorithmIdentifier;
import asn1.StringUtils;
import keyutil.KeyEncoder;
import pkcs.PrivateKeyInfo;
import util.AlgorithmNames;
import util.ByteArrayUtil;
import converters.PrivateKeyConverter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;

/**
 * PKCS8 PrivateKey base implementation.
 */
public class PkcsPrivateKey implements PrivateKey, Key
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient so default serialization skips them; writeObject stores the encoding and
     * readObject restores these through load. encodedKey stays null until getEncoded first fills
     * it.
     */
    public transient AlgorithmIdentifier algorithmIdentifier;
    public transient String algorithm;
    public transient byte[] encodedKey;

    public transient StringUtils attributes;

    //----------------------------------------------------------------------------------------------------------------
    /**
     * Creates an instance from a PKCS#8 encoded private key.
     * @param keyInfo an instance of PrivateKeyInfo.
     */
    public PkcsPrivateKey( PrivateKeyInfo keyInfo ) {
        load( keyInfo );
    }


    //----------------------------------------------------------------------------------------------------------------

    private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException {
        // Reads in the order writeObject wrote: default fields first, then the encoded byte array,
        // which is parsed back into a PrivateKeyInfo.
        in.defaultReadObject();
        byte[] pki = (byte[]) in.readObject();
        load( PrivateKeyInfo.getInstance( pki ) );
    }

    private void writeObject( ObjectOutputStream out ) throws IOException {
        out.defaultWriteObject();
        byte[] key = getEncoded();
        out.writeObject( key );
    }


    //----------------------------------------------------------------------------------------------------------------
    public final void setKeyData( AlgorithmIdentifier algId, StringUtils attributes ) {
        this.attributes = attributes;
        algorithmIdentifier = algId;
        // Throws NullPointerException if algId or its parameters are null, since getName is
        // reached without a check.
        algorithm = AlgorithmNames.normalize( algId.getParameters().getName() );
    }

    public final void load( PrivateKeyInfo keyInfo ) {
        setKeyData( (AlgorithmIdentifier) PrivateKeyConverter.createKey( keyInfo ), keyInfo.getAttributes() );
    }


    //----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean equals( Object obj ) {
        if( obj == this ) {
            return true;
        }
        if( obj instanceof PkcsPrivateKey) {
            PkcsPrivateKey key = (PkcsPrivateKey) obj;
            // Subclass instances qualify too; two keys match when their encodings hold the same
            // bytes, which may build and cache either key's encoding.
            return ByteArrayUtil.areEqual( getEncoded(), key.getEncoded() );
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return algorithm;
    }

    @Override
    public byte[] getEncoded() {
        // Built once from algorithmIdentifier and attributes; later calls reuse it, and callers
        // receive ByteArrayUtil.copy of the cached array.
        if(encodedKey == null) {
            encodedKey = KeyEncoder.encodePrivateKey( algorithmIdentifier, attributes );
        }
        return ByteArrayUtil.copy( encodedKey );
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public int hashCode() {
        // Derived from the same encoding that equals compares, so keys that are equal hash alike.
        return ByteArrayUtil.hashCode( getEncoded() );
    }
}
