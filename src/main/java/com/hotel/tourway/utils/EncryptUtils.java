/*
 * Hashes text with MD5 and returns 32 lowercase hex characters; encrypt is the same hash.
 */
package com.hotel.tourway.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /**
     * One-way encoding of a password before it is sent: its MD5 hex.
     */
    public static String encrypt(String password) {
        return md5(password);
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf turns null into the text "null", which is then hashed without an
            // exception.
            byte[] bytes = digest.digest(String.valueOf(text).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes positive, and %02x pads them, so -1 gives
                // "ff" and 5 gives "05".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

}
