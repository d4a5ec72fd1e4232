/*
 * Hashes text as lower-case hex MD5 for the SDK.
 */
package com.beldedor.ads.tool.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {
    /**
     * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMd5Value(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero, so byte 0x0a gives "0a" and the 16 digest bytes
                // give 32 digits; a negative byte such as -1 formats as "ff".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked to keep the signature free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
