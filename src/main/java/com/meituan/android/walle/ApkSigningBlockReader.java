/*
 * Returns the value stored under one ID in an APK's signing block, as a byte array. getPairValue
 * calls readPairs, which opens the file read-only, rejects an archive that already has a zip
 * comment, then uses ApkUtil to locate the signing block and parse every ID-value pair.
 * toByteArray then copies the selected buffer's bytes. I/O errors and a missing signature both end
 * in null.
 */
package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class ApkSigningBlockReader {

    private ApkSigningBlockReader() {
    }

    /**
     * 获取 APK 签名块区域中指定 ID 的区块数据，以字节数组形式返回
     *
     * @param file apk
     * @param id 区块 ID
     * @return 区块数据，读取失败或不存在时返回 null
     */
    public static byte[] getPairValue(File file, int id) {
        // A null map means reading failed, while a null buffer below means the file was read but
        // holds no pair with this ID.
        Map<Integer, ByteBuffer> result = readPairs(file);
        if (result == null) {
            return null;
        }
        ByteBuffer buffer = result.get(id);
        if (buffer == null) {
            return null;
        }
        return toByteArray(buffer);
    }

    // 读取 APK 签名块区域中全部的 ID-value，读取失败时返回 null
    private static Map<Integer, ByteBuffer> readPairs(File file) {
        RandomAccessFile mFile = null;
        FileChannel mChannel = null;
        try {
            mFile = new RandomAccessFile(file, "r");
            mChannel = mFile.getChannel();

            // This IllegalArgumentException is not caught below, so it reaches the caller after
            // the finally block closes both handles.
            if (ApkUtil.checkComment(mChannel)) {
                throw new IllegalArgumentException("zip data already has an archive comment");
            }

            final ByteBuffer signingBlockBuffer = ApkUtil.findApkSigningBlock(mChannel).getFirst();

            return ApkUtil.findIdValues(signingBlockBuffer);

        } catch (IOException ignore) {
        } catch (SignatureNotFoundException ignore) {
        } finally {
            // Close failures are swallowed so the finally block never replaces the method's result
            // with an exception.
            if (mChannel != null) {
                try {
                    mChannel.close();
                } catch (IOException ignore) {
                }
            }

            if (mFile != null) {
                try {
                    mFile.close();
                } catch (IOException ignore) {
                }
            }

        }
        return null;
    }

    /**
     * Copies only the bytes between position and limit, shifted by arrayOffset: with offset 8,
     * position 4 and limit 20 it copies indices 12 to 27 (16 bytes). array() requires a heap
     * buffer with an accessible backing array.
     */
    private static byte[] toByteArray(ByteBuffer buffer) {
        final byte[] srcArray = buffer.array();
        final int srcArrayOffset = buffer.arrayOffset();
        final int begIdx = srcArrayOffset + buffer.position();
        final int endIdx = srcArrayOffset + buffer.limit();
        return Arrays.copyOfRange(srcArray, begIdx, endIdx);
    }


}
