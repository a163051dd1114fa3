/*
 * Contract for turning parsed X.509 public-key and PKCS#8 private-key structures into JCA key
 * objects.
 */
package app.keys.api;

import pkcs.PrivateKeyInfo;
import x509.SubjectPublicKeyInfo;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Defines converters for various key types.
 */
public interface KeyConverter
{
    PublicKey generatePublicKey( SubjectPublicKeyInfo info );

    PrivateKey generatePrivateKey( PrivateKeyInfo info );
}
