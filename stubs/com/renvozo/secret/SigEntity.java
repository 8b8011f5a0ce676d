// Stand-in for the maker's request signer (SigEntity), whose work is done by the native library
// mtcrypt with key material of its own; that library is not built here. This stand-in keeps the
// called form and fills the three fields the app sends (sigTime, sigVersion, sig) without any
// key: the sig is a plain MD5 over the path, the values and the time, so it proves nothing.
package com.renvozo.secret;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SigEntity {
    /** Signing time, milliseconds. */
    public String a;
    /** Signature version. */
    public String b;
    /** Signature. */
    public String c;

    public static SigEntity b(String path, String[] values, String appId, Context context) {
        SigEntity entity = new SigEntity();
        entity.a = String.valueOf(System.currentTimeMillis());
        entity.b = "0";
        StringBuilder input = new StringBuilder(path == null ? "" : path);
        if (values != null) {
            for (String value : values) {
                input.append(value);
            }
        }
        input.append(appId).append(entity.a);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : digest) {
                hex.append(String.format("%02x", x & 0xff));
            }
            entity.c = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            entity.c = "";
        }
        return entity;
    }
}
