/*
 * Verifies a channel payload against an RSA signature, using a public key decoded from the build's
 * string resource. A missing input, a bad key or a failed check gives false or null instead of an
 * exception.
 */
package com.renvozo.library.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the signature of the channel payload (its own block of the APK Signing Block).
 */
final class SignatureVerifier {

    private SignatureVerifier() {
    }

    /** SHA256withRSA over the payload's UTF-8 bytes; false when anything is missing or wrong. */
    static boolean verify(@Nullable String payload, @Nullable byte[] signature, @Nullable PublicKey publicKey) {
        if (payload == null || signature == null || publicKey == null) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey);
            verifier.update(payload.getBytes(StandardCharsets.UTF_8));
            // A signature that does not match gives false. A malformed one may throw
            // SignatureException, which the catch also turns into false.
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    @Nullable
    static PublicKey getPublicKey(Context context) {
        // An empty resource means no key is configured. verify then gets a null key and returns
        // false for every payload.
        String encoded = context.getString(ChannelResourceIds.Strings.PUBLIC_KEY);
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            byte[] der = Base64.decode(encoded, Base64.DEFAULT);
            // A string that is not valid Base64, or bytes that are not an RSA X.509 key, throw
            // here and give null.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            return null;
        }
    }
}
