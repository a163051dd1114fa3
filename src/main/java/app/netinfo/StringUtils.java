/*
 * String helpers for null-or-empty checks, hex digests by algorithm name, and replacing characters
 * outside a small allowed set.
 */
package app.netinfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public abstract class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Lower-case hex digest of the UTF-8 bytes with the named algorithm ("SHA-1", "SHA-256",
     * "MD5"...); null when the algorithm is unknown or the value is null.
     */
    public static String hash(String value, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The & 0xff mask turns a signed byte into 0 to 255, and %02x pads it to two
                // digits; -1 becomes "ff" and 10 becomes "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Trimmed, with every character other than letters, digits, '_', '-' and '.' replaced by '_', so
     * the result is safe as a JSON key; null becomes "".
     */
    public static String sanitize(String value) {
        if (value == null) {
            return "";
        }
        // For example, " a b/c " is trimmed to "a b/c", and the space and slash are replaced,
        // giving "a_b_c".
        return value.trim().replaceAll("[^A-Za-z0-9_.\\-]", "_");
    }
}
