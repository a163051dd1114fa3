// Stand-in for the private key parameters of the app's key classes: an EdDSA private key held as
// BouncyCastle key parameters, with its parameter set as the JDK's NamedParameterSpec.
package params;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed448PrivateKeyParameters;

import java.security.spec.NamedParameterSpec;

public final class AlgorithmIdentifier extends AsymmetricKeyParameter
{
    private final AsymmetricKeyParameter key;
    private final NamedParameterSpec parameters;

    /** Takes an Ed25519 or Ed448 private key; any other key throws IllegalArgumentException. */
    public AlgorithmIdentifier( AsymmetricKeyParameter key ) {
        super( true );
        if( key instanceof Ed25519PrivateKeyParameters ) {
            parameters = NamedParameterSpec.ED25519;
        } else if( key instanceof Ed448PrivateKeyParameters ) {
            parameters = NamedParameterSpec.ED448;
        } else {
            throw new IllegalArgumentException( "Unsupported private key: " + key.getClass().getName() );
        }
        this.key = key;
    }

    public NamedParameterSpec getParameters() {
        return parameters;
    }

    public AsymmetricKeyParameter getKey() {
        return key;
    }
}
