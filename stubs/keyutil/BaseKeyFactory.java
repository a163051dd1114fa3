// Stand-in for BouncyCastle's BaseKeyFactorySpi: a KeyFactorySpi that reads X.509 and PKCS#8
// encoded keys of the algorithms it is given and hands them to the subclass's converter.
package keyutil;

import app.keys.api.KeyConverter;
import pkcs.PrivateKeyInfo;
import x509.SubjectPublicKeyInfo;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Set;

public abstract class BaseKeyFactory extends java.security.KeyFactorySpi implements KeyConverter
{
    private final Set keyOids;

    protected BaseKeyFactory( Set keyOids ) {
        this.keyOids = keyOids;
    }

    @Override
    public PrivateKey engineGeneratePrivate( KeySpec keySpec ) throws InvalidKeySpecException {
        if( keySpec instanceof PKCS8EncodedKeySpec ) {
            try {
                PrivateKeyInfo info = PrivateKeyInfo.getInstance( ( (PKCS8EncodedKeySpec) keySpec ).getEncoded() );
                checkAlgorithm( info.getAlgorithm() );
                return generatePrivateKey( info );
            } catch( InvalidKeySpecException e ) {
                throw e;
            } catch( Exception e ) {
                throw new InvalidKeySpecException( e.toString(), e );
            }
        }
        throw new InvalidKeySpecException( "Unsupported key specification: " + spec( keySpec ) + "." );
    }

    @Override
    public PublicKey engineGeneratePublic( KeySpec keySpec ) throws InvalidKeySpecException {
        if( keySpec instanceof X509EncodedKeySpec ) {
            try {
                SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance( ( (X509EncodedKeySpec) keySpec ).getEncoded() );
                checkAlgorithm( info.getAlgorithm() );
                return generatePublicKey( info );
            } catch( InvalidKeySpecException e ) {
                throw e;
            } catch( Exception e ) {
                throw new InvalidKeySpecException( e.toString(), e );
            }
        }
        throw new InvalidKeySpecException( "Unsupported key specification: " + spec( keySpec ) + "." );
    }

    private void checkAlgorithm( Object oid ) throws InvalidKeySpecException {
        if( !keyOids.contains( oid ) ) {
            throw new InvalidKeySpecException( "Unexpected key algorithm: " + oid );
        }
    }

    private static String spec( KeySpec keySpec ) {
        return keySpec == null ? "null" : keySpec.getClass().getName();
    }
}
