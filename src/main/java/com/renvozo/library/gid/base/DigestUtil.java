/*
 * Hashes strings or byte arrays with MessageDigest and renders the digest as uppercase hex through
 * HexUtil. digest is the shared core; it returns null when the algorithm cannot be obtained, and
 * both hex helpers turn that null into an empty string.
 */
package com.renvozo.library.gid.base;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    public static String hashToHex(String text) {
        // Null or empty text yields null, which callers can tell apart from the empty string that
        // a failed digest produces.
        if (null == text || text.isEmpty()) {
            return null;
        }
        byte[] bytes = digest(text.getBytes());
        return null != bytes ? HexUtil.bytesToHex(bytes) : "";
    }

    public static String hashBytesToHex(byte[] bytes) {
        byte[] digest = digest(bytes);
        return (null != digest) ? HexUtil.bytesToHex(digest) : "";
    }

    public static byte[] digest(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(bytes);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
