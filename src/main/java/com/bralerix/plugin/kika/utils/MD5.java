/*
 * Turns a string into the lower-case hex form of its MD5 digest.
 */
package com.bralerix.plugin.kika.utils;

import java.security.MessageDigest;

public class MD5 {
    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String getMD5(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // "%02x" writes each byte as two unsigned hex digits: byte -1 becomes "ff" and
                // byte 10 becomes "0a". The 16-byte digest therefore always gives 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing MD5 algorithm, a missing UTF-8 charset or a null content all surface as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
