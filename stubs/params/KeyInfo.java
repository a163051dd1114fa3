// Stand-in for the public key parameters of the app's key classes: an EdDSA public key held as
// BouncyCastle key parameters, with its parameter set as the JDK's NamedParameterSpec.
package params;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.params.Ed448PublicKeyParameters;

import java.security.spec.NamedParameterSpec;

public final class KeyInfo extends AsymmetricKeyParameter
{
    private final AsymmetricKeyParameter key;
    private final NamedParameterSpec parameters;

    /** Takes an Ed25519 or Ed448 public key; any other key throws IllegalArgumentException. */
    public KeyInfo( AsymmetricKeyParameter key ) {
        super( false );
        if( key instanceof Ed25519PublicKeyParameters ) {
            parameters = NamedParameterSpec.ED25519;
        } else if( key instanceof Ed448PublicKeyParameters ) {
            parameters = NamedParameterSpec.ED448;
        } else {
            throw new IllegalArgumentException( "Unsupported public key: " + key.getClass().getName() );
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
