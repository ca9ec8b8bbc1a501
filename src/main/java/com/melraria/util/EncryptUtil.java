/*
 * Makes SHA-1 hex digests of UTF-8 text for request signatures. The input must not be null.
 */
package com.melraria.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests used for request signatures.
 */
public class EncryptUtil {

    /**
     * SHA-1 of the UTF-8 text as lower-case hex.
     */
    public static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps each byte's leading zero and prints negative bytes unsigned, so the
                // result is always 40 characters. For example, 0x0a gives "0a" and -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
