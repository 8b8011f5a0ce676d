/*
 * Turns a plaintext batch into the byte packet that EventUploader posts. pack gzips the data and
 * encrypts it with AES using a random session key made once per builder. It then signs the
 * timestamp, the ciphertext and deviceId, and builds a header holding the app key, the timestamp,
 * the signature and the session key encrypted with RSA. The result is an 8-byte prefix, then the
 * header, then the ciphertext; any failed step makes pack return null.
 */
package com.renvozo.library.analytics.consumer;

import androidx.annotation.Nullable;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.a.s.crypto.AesUtils;
import com.renvozo.library.gid.base.crypto.cipher.RsaCipher;
import com.renvozo.library.tracking.sdk.util.DigestUtils;
import com.renvozo.library.gid.base.HexUtil;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.GZIPOutputStream;

/**
 * 打包任务
 */
class PacketBuilder {
    private static final String TAG = "DataSecurity";
    /**
     * Written as the first byte of every packet prefix, with TYPE_BYTE as the second.
     */
    private static final byte VERSION_BYTE = 1;
    private static final byte TYPE_BYTE = 3;
    private static final byte FLAG_BYTE = 0;
    /**
     * Made once in the constructor and reused for every pack call on this builder; every header
     * carries it in RSA-encrypted form.
     */
    private final byte[] sessionKey;
    private final String appKey;
    private final String publicKey;
    private final short sdkVersion;
    /**
     * Read from getAppPassword, and used only as the trailing input to the body signature.
     */
    private final String deviceId;
    private final byte platform;

    PacketBuilder(AnalyticsContext context) {
        sessionKey = HexUtil.hexToBytes(AesUtils.generateRandomKey());
        appKey = context.getAppKey();
        publicKey = context.getRsaKey();
        sdkVersion = context.getEtVersion();
        deviceId = context.getAppPassword();
        platform = context.getProtocolVersion();
    }

    @Nullable
    private byte[] encryptAes(byte[] zipData) {
        return AesUtils.encrypt(sessionKey, zipData);
    }

    @Nullable
    private static byte[] buildHeader(byte platform, short sdkVersion, String appKey, String publicKey, byte[] sessionKey, long timestamp, byte[] bodySign) {
        byte[] encryptedKey;
        try {
            encryptedKey = RsaCipher.encryptByPublicKey(publicKey, sessionKey);
        } catch (Exception e) {
            AnalyticsLog.error(TAG, "Failed call generateHeader, RsaCipher.encryptByPublicKey:" + e.getMessage());
            return null;
        }

        // The fixed fields add up to 24 bytes (2+1+1+4+8+8), so the 40 fixed bytes leave 16 for
        // bodySign. A longer signature would make put throw BufferOverflowException.
        int headerLen = (8 + 32) + encryptedKey.length;
        byte[] result = new byte[headerLen];
        ByteBuffer buf = ByteBuffer.wrap(result);

        // ByteBuffer writes big-endian by default, so multi-byte fields go out high byte first.
        buf.putShort(sdkVersion); // 2bytes
        buf.put(platform); // 1byte
        buf.put((byte) 0x2C); // 1byte
        buf.putInt(0); // 4bytes
        byte[] hexKey = HexUtil.hexToBytes(appKey);
        if (hexKey.length != 8) {
            AnalyticsLog.error(TAG, "Failed call generateHeader, appKey hex byte len:" + hexKey.length);
            return null;
        }
        buf.put(hexKey);    // app_key 8bytes
        buf.putLong(timestamp); // timestamp 8bytes
        buf.put(bodySign);
        buf.put(encryptedKey);

        return result;
    }

    /**
     * 构建包前缀
     */
    private static byte[] buildPacketPrefix(int bodyLen, short headerLen) {
        // 1 + 1 + 4 + 2 bytes fill the prefix exactly.
        byte[] result = new byte[8]; // 8bytes固定
        ByteBuffer buf = ByteBuffer.wrap(result);
        buf.put(VERSION_BYTE); // version 1byte
        buf.put(TYPE_BYTE);  // packet type 1byte
        // bodyLen is the full packet length, including this prefix and the header, as passed by
        // pack.
        buf.putInt((int) bodyLen); // 包总长度 4bytes
        buf.putShort(headerLen); // header size 2bytes
        return result;
    }


    /**
     * 计算Body签名
     *
     * @param body      压缩+加密后的内容
     * @param timestamp 时间戳
     */
    private byte[] buildBodySign(byte[] body, long timestamp, String password) {
        // Uses the platform default charset. The layout is the 8-byte timestamp, then the
        // ciphertext, then these bytes, all fed to DigestUtils.digest.
        byte[] arr2 = password.getBytes();
        ByteBuffer buffer = ByteBuffer.allocate(8 + body.length + arr2.length); //body_sign
        buffer.putLong(timestamp); //timestamp
        buffer.put(body); // encrypted content
        buffer.put(arr2);
        return DigestUtils.digest(buffer.array());
    }

    /**
     * gzip压缩
     *
     * @param content 待压缩数据
     * @return 返回压缩后的数据，失败返回null
     */
    private byte[] gzipCompress(byte[] content) {
        byte[] gzipData = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            //----------gzip压缩--------------
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(content);
            // finish() writes the gzip trailer; reading the stream before it would give an
            // incomplete archive.
            gzipOutputStream.finish();
            gzipData = byteArrayOutputStream.toByteArray();
            //----------gzip压缩结束--------------
            return gzipData;
        } catch (Exception e) {
            AnalyticsLog.error(TAG, "Failed processGzip:" + e.getMessage());
        } finally {
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (Exception ignore) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignore) {
                }
            }
        }
        // Reached only when an exception was caught; pack treats null as a failure.
        return null;
    }

    /**
     * 依次对明文进行gzip压缩，再用aes对数据加密，然后签名并加上包头
     *
     * @param data 明文数据
     * @return 返回打包后的请求数据
     */
    byte[] pack(byte[] data) {
        data = gzipCompress(data);
        if (data == null) {
            AnalyticsLog.error(TAG, "Failed call processGzip, data isnull.");
            return null;
        }
        data = encryptAes(data);
        if (data == null) {
            AnalyticsLog.error(TAG, "Failed call encryptWithAes, data isnull.");
            return null;
        }
        // The same timestamp goes into the signature and the header, so the signed value matches
        // the one sent.
        long timestamp = System.currentTimeMillis();
        byte[] bodySign = buildBodySign(data, timestamp, deviceId);
        if (bodySign == null) {
            AnalyticsLog.error(TAG, "Failed call buildRequestData, bodySign isnull.");
            return null;
        }
        byte[] header = buildHeader(platform, sdkVersion, appKey, publicKey, sessionKey, timestamp, bodySign);
        if (header == null) {
            AnalyticsLog.error(TAG, "Failed call buildRequestData, header isnull.");
            return null;
        }
        // headLen counts the 8-byte prefix as well. For example, a 200-byte header gives headLen
        // 208, and with a 1000-byte ciphertext totalLen is 1208.
        int headLen = (short) header.length + 8;//数据前8bytes耗费
        //---------------------------------------------最终包格式-------------------------------------------------------
        int totalLen = data.length + headLen;
        byte[] prefixData = buildPacketPrefix(totalLen, (short) headLen);
        byte[] output = new byte[totalLen];
        ByteBuffer buf = ByteBuffer.wrap(output);
        buf.put(prefixData);    //first 8bytes
        buf.put(header);    //header
        buf.put(data);  //encrypted content
        return output;
    }

}
