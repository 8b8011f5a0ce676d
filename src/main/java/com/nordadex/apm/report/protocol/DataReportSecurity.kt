/*
 * Turns one report payload into a binary upload packet. The client info JSON and the caller's data
 * are each AES-encrypted with the constructor's key and then gzip-compressed. A fixed 8-byte
 * system block and a 17-byte header of section lengths are placed before them. All numbers are
 * big-endian, and the sections appear in this order: system, header, client info, data, extra.
 */
package com.nordadex.apm.report.protocol

import androidx.annotation.RestrictTo
import com.nordadex.apm.report.ReportContext
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.error.AesUtil
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPOutputStream

/**
 * <pre>
 *     desc   :  数据上报加密类
 * </pre>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class DataReportSecurity(appKey: String?, private val mAesKey: String, private val mEncryptVersion: Short) {


    companion object {

        private const val SYSTEM_MAGIC_VALUE: Byte = 1
        private const val SYSTEM_VERSION_VALUE: Byte = 1
        /**
         * 1 magic + 1 version + 4 total length + 2 header length = 8 bytes.
         */
        private const val SYSTEM_LENGTH = 8
        /**
         * 2 encrypt version + 3 separators + three 4-byte lengths = 17 bytes, which must match
         * what generateHeader writes.
         */
        private const val HEADER_LENGTH = 17

        /**
         * The lengths are sizes after encryption and compression, which lets a reader split the
         * sections that follow.
         */
        private fun generateHeader(
            encryptVersion: Short,
            clientInfoLen: Int,
            bizLen: Int,
            extraLen: Int
        ): ByteArray {
            val headerBytes = ByteArray(HEADER_LENGTH)
            val buffer = ByteBuffer.wrap(headerBytes)
            buffer.order(ByteOrder.BIG_ENDIAN)
            buffer.putShort(encryptVersion)
            // 分隔符 '$'
            buffer.put(36.toByte())
            buffer.putInt(clientInfoLen)
            buffer.put(36.toByte())
            buffer.putInt(bizLen)
            buffer.put(36.toByte())
            buffer.putInt(extraLen)
            return headerBytes
        }

        /**
         * packageLen counts the whole packet including this block; headerLen counts this block
         * plus the header.
         */
        private fun generateSystem(packageLen: Int, headerLen: Short): ByteArray {
            val systemBytes = ByteArray(SYSTEM_LENGTH)
            val buffer = ByteBuffer.wrap(systemBytes)
            buffer.order(ByteOrder.BIG_ENDIAN)
            buffer.put(SYSTEM_MAGIC_VALUE)
            buffer.put(SYSTEM_VERSION_VALUE)
            buffer.putInt(packageLen)// 上报信息总长度
            buffer.putShort(headerLen)
            return systemBytes
        }
    }

    private val aesKeyBytes: ByteArray = mAesKey.toByteArray()

    /**
     * time only feeds the cost log. Any exception, including one from encryption, makes the result
     * null.
     */
    fun process(apmContext: ReportContext, time: Long, data: ByteArray): ByteArray? {
        return try {
            val clientInfoBody: String = ClientInfoBuilder.buildClientInfoBody(apmContext)
            val clientInfo: ByteArray = clientInfoBody.toByteArray(StandardCharsets.UTF_8)
            val descInfo = buildPacket(clientInfo, data, null)

            if (ReportLog.isLogOpen()) {
                ReportLog.logDebug("clientInfoBody : $clientInfoBody")
                ReportLog.logDebug("build report data size:" + descInfo.size)
                ReportLog.logDebug("report data process cost=" + (System.currentTimeMillis() - time))
            }

            return descInfo

        } catch (ex: Exception) {
            if (ReportLog.isLogOpen()) {
                ReportLog.logDebugThrowable("failed process body", ex)
            }

            null
        }
    }

    // aes加密+压缩
    private fun aesAndCompress(origin: ByteArray?): ByteArray {
        // A null section becomes zero bytes, so the header records 0 rather than the size of a
        // gzip of empty input.
        if (origin == null) {
            return ByteArray(0)
        }
        // Encryption runs before compression, so a reader must gunzip first and then decrypt.
        return processGzip(encryptWithAes(origin))
    }

    // GZIP压缩
    private fun processGzip(data: ByteArray): ByteArray {
        var gzip: GZIPOutputStream? = null
        var baos: ByteArrayOutputStream? = null
        return try {
            baos = ByteArrayOutputStream()
            // 创建GZIPOutputStream对象
            gzip = GZIPOutputStream(baos)
            gzip.write(data)
            // finish writes the gzip trailer; reading baos before it would give a truncated
            // stream.
            gzip.finish()
            baos.toByteArray()
        } catch (ex: Exception) {
            // A compression failure gives an empty section, and the packet still builds with that
            // length set to 0.
            ByteArray(0)
        } finally {
            try {
                gzip?.close()
            } catch (ex: Exception) {
            }
            try {
                baos?.close()
            } catch (ex: Exception) {
            }
        }
    }

    // aes加密
    private fun encryptWithAes(data: ByteArray): ByteArray {
        return AesUtil.encrypt(aesKeyBytes, data)
    }

    // 构建数据报文体
    private fun buildPacket(clientInfo: ByteArray?, dataBody: ByteArray?, descInfo: ByteArray?): ByteArray {
        // 加密压缩处理
        val encryptedClientInfo = aesAndCompress(clientInfo)
        val encryptedData = aesAndCompress(dataBody)
        // The only caller passes null here, so the extra section is always empty.
        val encryptedDesc = aesAndCompress(descInfo)
        val header = generateHeader(
            mEncryptVersion,
            encryptedClientInfo.size,
            encryptedData.size,
            encryptedDesc.size
        )
        // 8 + 17 = 25. With 100 bytes of client info and 200 of data, finalSize is 25 + 100 + 200
        // + 0 = 325.
        val headerLength = (SYSTEM_LENGTH + header.size).toShort()
        val finalSize =
            headerLength + encryptedClientInfo.size + encryptedData.size + encryptedDesc.size
        val system = generateSystem(finalSize, headerLength)
        // The puts below exactly fill this buffer, so array() returns a complete packet.
        val finalPacketBuffer = ByteBuffer.wrap(ByteArray(finalSize))
        finalPacketBuffer.order(ByteOrder.BIG_ENDIAN)
        finalPacketBuffer.put(system)
        finalPacketBuffer.put(header)
        finalPacketBuffer.put(encryptedClientInfo)
        finalPacketBuffer.put(encryptedData)
        finalPacketBuffer.put(encryptedDesc)
        return finalPacketBuffer.array()
    }
}
