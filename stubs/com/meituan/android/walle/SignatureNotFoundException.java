// Stand-in for walle's SignatureNotFoundException (walle is not served on Maven Central): thrown
// when an APK has no APK Signing Block.
package com.meituan.android.walle;

public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
