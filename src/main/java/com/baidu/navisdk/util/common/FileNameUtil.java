package com.baidu.navisdk.util.common;

import java.security.MessageDigest;

/**
 * File names for cached resources.
 */
public class FileNameUtil {

    /** A file name made from a URL: the hex MD5 of the URL, the same for the same URL. */
    public static String toFileName(String url) {
        try {
            // String.valueOf hashes a null url as the text "null".
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                // %02x keeps leading zeros, so a hashed name is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(url).replaceAll("[^A-Za-z0-9._-]", "_");
        }
    }
}
