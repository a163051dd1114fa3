/*
 * Produces the encrypted, Base64 form of a request body for RequestSender, deriving the key afresh
 * from the client's current settings on each call.
 */
package app.netinfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import model.SdkSettings;

/**
 * Encrypts event payloads for RequestSender. AES-256-GCM with a 12-byte random IV and a 128-bit tag;
 * the key is the SHA-256 of "siteId:mobileUid" of the client's settings, both of which the request
 * carries in clear (the site id header and the envelope's mobileUID), so the receiving server can
 * derive it. The result is Base64 of the IV followed by the ciphertext and tag.
 */
public abstract class Encoder {
    private static final SecureRandom random = new SecureRandom();

    public static String encode(String text) throws GeneralSecurityException {
        // Requires the client's settings to be set; with none, the getSiteId call throws a
        // NullPointerException.
        SdkSettings settings = AldabexClient.instance.getSettings();
        byte[] key = MessageDigest.getInstance("SHA-256")
                .digest((settings.getSiteId() + ":" + settings.getMobileUid()).getBytes(StandardCharsets.UTF_8));
        // A fresh random IV on every call is required because the key stays the same for every
        // message of one client, and GCM must never reuse an IV with the same key.
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The layout is the 12 IV bytes, then ciphertext as long as the UTF-8 input, then the
        // 16-byte tag; a 10-byte text gives 38 bytes, which is 52 Base64 characters.
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
