/*
 * X.509 public key that keeps the KeyInfo produced from a SubjectPublicKeyInfo and produces its
 * encoded bytes on demand. Construction and deserialization both call load, which converts the
 * structure and passes it to setKeyInfo to store it with a normalized algorithm name. getEncoded
 * builds and caches the encoding from keyInfo, and equals and hashCode both work from it. Every
 * field is transient: serialization writes the encoding and rebuilds the fields from it.
 */
package app.keys.impl;

import params.KeyInfo;
import keyutil.KeyEncoder;
import x509.SubjectPublicKeyInfo;
import util.AlgorithmNames;
import util.ByteArrayUtil;
import converters.PublicKeyConverter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PublicKey;

/**
 * X.509 PublicKey base implementation.
 */
public class X509PublicKey implements PublicKey, Key
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient so default serialization skips them; writeObject stores the encoding and
     * readObject restores these through load. encodedKey stays null until the first getEncoded
     * call.
     */
    public transient KeyInfo keyInfo;
    public transient String algorithm;
    public transient byte[] encodedKey;

    //----------------------------------------------------------------------------------------------------------------

    /**
     * Creates an instance from an X.509 encoded public key.
     * @param keyInfo an instance of SubjectPublicKeyInfo.
     */
    public X509PublicKey( SubjectPublicKeyInfo keyInfo ) {
        load( keyInfo );
    }

    //----------------------------------------------------------------------------------------------------------------
    private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads in the order writeObject wrote: default fields, then the encoded byte array,
        // parsed back into a SubjectPublicKeyInfo.
        byte[] key = (byte[]) in.readObject();
        load( SubjectPublicKeyInfo.getInstance( key ) );
    }

    private void writeObject( ObjectOutputStream out ) throws IOException {
        out.defaultWriteObject();
        byte[] key = getEncoded();
        out.writeObject( key );
    }

    //----------------------------------------------------------------------------------------------------------------
    public final void setKeyInfo( KeyInfo info ) {
        keyInfo = info;
        // Throws NullPointerException if info or its parameters are null, since getName is reached
        // without a check.
        algorithm = AlgorithmNames.normalize( info.getParameters().getName() );
    }

    public final void load( SubjectPublicKeyInfo keyInfo ) {
        setKeyInfo( (KeyInfo) PublicKeyConverter.createKey( keyInfo ) );
    }

    //----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean equals( Object obj ) {
        if( obj == this ) {
            return true;
        }
        if( obj instanceof X509PublicKey ) {
            X509PublicKey key = (X509PublicKey) obj;
            // Subclass instances qualify too; keys match on identical encoded bytes.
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
        if( encodedKey == null ) {
            // Built once from keyInfo; later calls reuse the cached array, and callers receive
            // ByteArrayUtil.copy of it.
            encodedKey = KeyEncoder.encodePublicKey( keyInfo );
        }
        return ByteArrayUtil.copy( encodedKey );
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public int hashCode() {
        return ByteArrayUtil.hashCode( getEncoded() );
    }
}
