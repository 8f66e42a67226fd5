/*
 * Hashes text with MD5 and writes the digest as 32 upper-case hex characters.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Hashes for the error keys of the stats. */
public class EncryptUtils {
    public static String encryptMD5ToString(String text) {
        try {
            // String.valueOf turns null into the text "null", which is hashed like any other
            // string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032X pads with leading zeros, so the result
            // is always 32 characters long.
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure gives an empty string, not an exception.
            return "";
        }
    }
}
