/*
 * Builds one upload packet from raw bytes. pack gzips the data, encrypts it with fresh random key
 * bytes through AesUtils, encrypts those key bytes with the given public key through
 * KeyStringCipher, and computes a sign over the timestamp, the cipher text and the aesKey string.
 * It then writes an 8-byte frame header and a header holding magic, models, the app key,
 * timestamp, sign and encrypted key, and appends the cipher text. Each step checked in pack
 * returns null on failure instead of throwing.
 */
package com.renvozo.library.analytics.migration.data.security;

import android.util.Log;

import com.renvozo.library.a.s.crypto.AesUtils;
import com.renvozo.library.analytics.sdk.security.crypto.KeyStringCipher;
import com.renvozo.library.analytics.sdk.utils.Base64Utils;
import com.renvozo.library.analytics.sdk.utils.PayloadEncoder;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.GZIPOutputStream;

public class DataPacketEncoder {
    private interface HeaderVersions {
        byte PROTOCOL_VERSION = 0x01;
        byte FLAG_DEFAULT = 0x01;
    }

    private interface HeaderConstants {
        short VERSION_MAJOR = 0x02;
        short VERSION_MINOR = 0x02;
        short CODEC_GZIP = 0x01;
        short SIGN_ALGO_ID = 0x03;
        /**
         * An app key must decode from hex to exactly this many bytes, that is 16 hex characters.
         */
        short KEY_LENGTH = 0x08;
        short IV_LENGTH = 0x08;
        short DIGEST_LENGTH = 0x10;

        byte FRAME_TYPE = 0x01;
        byte FRAME_FLAGS = 0x03;
    }

    private static final String TAG = "AnalyticsDataSecurity";

    private static byte[] generateKeyBytes() {
        String randomHex = randomHexString();
        return hexToBytes(randomHex);
    }

    // magic, models, fixed bytes, app key, timestamp, sign and the encrypted key
    private static byte[] buildHeader(int totalSize, short magic, byte models, String appKey, long frameTimestamp,
            byte[] bizHeaderSign, byte[] bodyBytes) {
        // Fills exactly totalSize bytes: 8 leading bytes, the 8-byte app key, the 8-byte
        // timestamp, then the sign and the encrypted key. pack passes the encrypted key length
        // plus 40, which leaves room for a 16-byte sign. An app key of the wrong length makes this
        // return null.
        byte[] off = new byte[totalSize];
        ByteBuffer buffer = ByteBuffer.wrap(off);
        buffer.putShort(magic);
        buffer.put(models);
        buffer.put((byte) 44);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.putShort((short) 0);
        byte[] appKeyBytes = hexToBytes(appKey);
        if (appKeyBytes.length != HeaderConstants.KEY_LENGTH) {
            Log.e(TAG, "Failed call generateHeader, appKey hex byte len:" + appKeyBytes.length);
            return null;
        }
        buffer.put(appKeyBytes);
        buffer.putLong(frameTimestamp);
        buffer.put(bizHeaderSign);
        buffer.put(bodyBytes);
        return off;
    }

    /**
     * Joins the three arrays in argument order; pack passes frame header, header and cipher text.
     */
    private static byte[] concatBytes(byte[] header, byte[] bodyBytes, byte[] frameBytes) {
        byte[] off = new byte[header.length + bodyBytes.length + frameBytes.length];
        ByteBuffer buffer = ByteBuffer.wrap(off);
        buffer.put(header);
        buffer.put(bodyBytes);
        buffer.put(frameBytes);
        return off;
    }

    // two marker bytes, total packet length and the length of both headers
    private static byte[] buildFrameHeader(int bodySize, int headerSize) {
        // ByteBuffer writes big-endian. The int is the full packet length and the short the length
        // of both headers; with a 168-byte header and a 1000-byte body they are 1176 and 176.
        byte[] off = new byte[8];
        ByteBuffer buffer = ByteBuffer.wrap(off);
        buffer.put(HeaderConstants.FRAME_TYPE);
        buffer.put((byte) 1);
        buffer.putInt(8 + headerSize + bodySize);
        buffer.putShort((short) (headerSize + 8));
        return off;
    }

    /**
     * The sign covers the 8-byte timestamp, the cipher text and the bytes of the aesKey string in
     * the platform default charset, which is UTF-8 on Android; pack writes the same timestamp into
     * the header. The aesKey argument of pack is used only here.
     */
    private static byte[] buildBizHeaderSign(long headerTimestamp, byte[] cipherBuffer, String aesKey) {
        byte[] aesKeyBytes = aesKey.getBytes();
        ByteBuffer buffer = ByteBuffer.allocate(8 + cipherBuffer.length + aesKeyBytes.length);
        buffer.putLong(headerTimestamp);
        buffer.put(cipherBuffer);
        buffer.put(aesKeyBytes);
        return PayloadEncoder.encode(buffer.array());
    }

    private static final String HEX_CHARS = "0123456789ABCDEF";

    private static byte hexValue(char ch) {
        return (byte) HEX_CHARS.indexOf(ch);
    }

    /**
     * Each pair of hex digits becomes one byte, case-insensitive, and a trailing odd digit is
     * ignored. Example: "0a1B" becomes 0x0A, 0x1B.
     */
    private static byte[] hexToBytes(String hex) {
        hex = hex.toUpperCase();
        int len = hex.length() / 2;
        char[] chars = hex.toCharArray();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (hexValue(chars[pos]) << 4 | hexValue(chars[pos + 1]));
        }
        return bytes;
    }

    /**
     * Gzips and encrypts the data with a random key, encrypts that key and frames everything into one packet.
     */
    public static byte[] pack(String appKey, String aesKey, String rsaPubKey, short magic, int models, byte[] raw) {
        byte[] gzipBody = gzip(raw);
        if (gzipBody == null) {
            return null;
        }
        // The payload key is new for each packet; only its encrypted form is placed in the header.
        byte[] aesKeyBytes = generateKeyBytes();
        byte[] cipherBody = AesUtils.encrypt(aesKeyBytes, gzipBody);
        if (cipherBody == null) {
            return null;
        }
        byte[] rsaBuffer;
        try {
            rsaBuffer = KeyStringCipher.encrypt(rsaPubKey, aesKeyBytes);
        } catch (Exception e) {
            return null;
        }

        int headerSize = rsaBuffer.length + 40;
        byte[] frameHeader = buildFrameHeader(cipherBody.length, headerSize);
        long frameTimestamp = System.currentTimeMillis();
        byte[] bizHeaderSign = buildBizHeaderSign(frameTimestamp, cipherBody, aesKey);
        if (bizHeaderSign == null) {
            Log.e(TAG, "bizHeaderSign is null");
            return null;
        }
        // models is narrowed to a byte, so 257 is written as 1.
        byte[] header = buildHeader(headerSize, magic, (byte) models, appKey, frameTimestamp, bizHeaderSign,
                rsaBuffer);
        if (header == null) {
            return null;
        }

        return concatBytes(frameHeader, header, cipherBody);
    }

    private static byte[] gzip(byte[] data) {
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        try {
            baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);
            gzip.write(data);
            // finish writes the gzip trailer so the array is complete before it is read; errors
            // while closing in finally are ignored.
            gzip.finish();
            return baos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "Failed processGzip:" + e.getMessage());
            return null;
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception e) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static String randomHexString() {
        return Base64Utils.randomHex(32);
    }

}
