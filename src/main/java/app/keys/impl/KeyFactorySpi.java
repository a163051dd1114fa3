/*
 * Key factory for two algorithm identifiers that wraps parsed key structures in PkcsPrivateKey or
 * X509PublicKey. generatePublicKey and generatePrivateKey just construct those wrappers, which
 * parse the structure themselves. engineGetKeySpec and engineTranslateKey accept only those two
 * wrapper classes. The identifier set is filled in a static block before any instance exists and
 * handed to the base class by each constructor.
 */
package app.keys.impl;

import keyutil.BaseKeyFactory;
import oids.KeyObjectIdentifiers;
import pkcs.PrivateKeyInfo;
import x509.SubjectPublicKeyInfo;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

/**
 * KeyFactory implementation for the supported key types.
 */
public class KeyFactorySpi extends BaseKeyFactory
{
    /**
     * Filled once by the static block below, and each constructor passes this same set object to
     * the superclass.
     */
    public static final Set SUPPORTED_OIDS = new HashSet();
    static {
        SUPPORTED_OIDS.add( KeyObjectIdentifiers.primaryKeyAlgorithm );
        SUPPORTED_OIDS.add( KeyObjectIdentifiers.secondaryKeyAlgorithm );
    }

    public KeyFactorySpi()  {
        super( SUPPORTED_OIDS );
    }

    @Override
    public PublicKey generatePublicKey( SubjectPublicKeyInfo keyInfo ) {
        return new X509PublicKey( keyInfo );
    }

    @Override
    public PrivateKey generatePrivateKey( PrivateKeyInfo keyInfo ) {
        return new PkcsPrivateKey( keyInfo );
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public final KeySpec engineGetKeySpec( Key key, Class keySpec ) throws InvalidKeySpecException {
        // A key of either wrapper type paired with a spec it can't produce falls through to the
        // "Unknown key specification" exception; only other key classes get "Unsupported key
        // type". For example, an X509PublicKey asked for PKCS8EncodedKeySpec reports an unknown
        // specification.
        if( key instanceof PkcsPrivateKey) {
            // Matches a request for PKCS8EncodedKeySpec or any subclass of it.
            if( PKCS8EncodedKeySpec.class.isAssignableFrom( keySpec ) ) {
                return new PKCS8EncodedKeySpec( key.getEncoded() );
            }
        } else if( key instanceof X509PublicKey) {
            if( X509EncodedKeySpec.class.isAssignableFrom( keySpec ) ) {
                return new X509EncodedKeySpec( key.getEncoded() );
            }
        } else {
            throw new InvalidKeySpecException( "Unsupported key type: " + key.getClass() + "." );
        }
        throw new InvalidKeySpecException( "Unknown key specification: " + keySpec + "." );
    }

    @Override
    public final Key engineTranslateKey( Key key ) throws InvalidKeyException {
        // Keys of the two wrapper classes come back as the same instance; any other key, even with
        // a matching algorithm, is rejected rather than converted.
        if( key instanceof PkcsPrivateKey ) {
            return key;
        } else if( key instanceof X509PublicKey) {
            return key;
        } else {
            throw new InvalidKeyException( "Unsupported key type" );
        }
    }
}
