/*
 * Stand-in for a helper of the Weibo SDK (com.sina.weibo.sdk, not served by any registry), named
 * `f` in the code: the MD5 digest that passwords are turned into before they are sent.
 */
package com.sina.weibo.sdk.a;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class f {

    /** The lowercase hex MD5 of the UTF-8 bytes of text. */
    public static String a(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
