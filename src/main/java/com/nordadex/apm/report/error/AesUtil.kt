/*
 * Encrypts a byte array with AES in CBC mode with PKCS5 padding, using the given bytes as key
 * material, and logs any failure, returning an empty result instead.
 */
package com.nordadex.apm.report.error

import androidx.annotation.RestrictTo
import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.report.ReportLog
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.JvmStatic

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AesUtil {

    private const val ALGORITHM = "AES"
    private const val DEFAULT_TRANSFORMATION = "AES/CBC/PKCS5Padding"

    @JvmStatic
    fun encrypt(password: ByteArray, data: ByteArray): ByteArray {
        BlockTrace.enterMethod(9624);
        // Any exception from cipher lookup, from a key or IV length the cipher rejects, or from
        // init is caught below, so callers get an empty array rather than a throw and should check
        // its size.
        return try {
            val cipher = Cipher.getInstance(DEFAULT_TRANSFORMATION)
            val secretKeySpec = SecretKeySpec(password, ALGORITHM)
            val ivParameterSpec = IvParameterSpec(password)
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
            cipher.doFinal(data)
        } catch (e: Exception) {
            ReportLog.logErrorThrowable(e)
            ByteArray(0)
        } finally {
            BlockTrace.exitMethod(9624);
        }
    }
}
