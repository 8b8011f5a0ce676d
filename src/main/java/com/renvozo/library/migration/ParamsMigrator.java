/*
 * Copies state left by an older SDK into the new SDK's storage once per install. migrate first
 * checks the IS_MIGRATED_BEFORE_3 marker and a legacy "IsMigrated" preference. Otherwise it reads
 * a static file and a per-app-key file from the external directory; readJsonFile unmasks each with
 * xorBytes before ConfigParser parses it. It then copies four device identifiers and the last
 * upload time into StorageManager, clears the first-launch preference when old prefs exist, and
 * sets the marker. All members are static.
 */
package com.renvozo.library.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.content.StoragePaths.PrefsLocator;
import com.renvozo.library.migration.params.OldDataUploadParams;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.storage.StorageKey;
import com.renvozo.library.analytics.storage.StorageManager;
import com.renvozo.library.statistics.core.utils.ConfigParser;
import com.renvozo.library.statistics.core.utils.ConfigParser.Config;
import com.renvozo.library.statistics.core.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONObject;

/**
 * 旧 SDK 数据迁移辅助类。
 */
final class ParamsMigrator
{
    /**
     * 日志 Tag。
     */
    private static final String TAG = "ParamsMigrationHelper";

    /**
     * 是否安装后第一次使用
     */
    private static final String APK_FIRST_LAUNCH_KEY = "ApkFirstLaunch";


    /**
     * 字节异或运算。<br>
     * 掩码 0x3ab9347c (每 4 个 byte 以 LITTLE_ENDIAN 处理, 余下的字节使用掩码的高位部分)。
     *
     * @param bytes 要进行异或运算的原始数组
     */
    static byte[] xorBytes(byte[] bytes) {

        final int xor_base = 0x3ab9347c;
        // The shifted masks are used only for trailing bytes: the short mask takes the top 16 bits
        // and the byte mask the top 8. The mask's sign bit is clear, so the arithmetic shift adds
        // no sign bits.
        final int xor_short_base = xor_base >> 16;
        final int xor_byte_base = xor_base >> 24;

        // Example: a 10-byte array gives quotient 2 and remainder 2. Bytes 0–7 are masked as two
        // ints, and bytes 8–9 as one short.
        int quotient = bytes.length / 4;
        int remainder = bytes.length % 4;

        // One 4-byte scratch buffer is reused for every chunk. Little-endian order makes the byte
        // at pos the least significant byte of the int.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[4]);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < quotient; i++) {
            int pos = i * 4;

            // The mark is at position 0. put moves the position to 4, and reset returns to 0 so
            // the int can be read. A second reset lets the masked value overwrite the same four
            // bytes.
            buffer.mark();
            buffer.put(bytes, pos, 4);
            buffer.reset();
            int xored = buffer.getInt() ^ xor_base;
            buffer.reset();
            buffer.putInt(xored);

            // The result is written back into the caller's array, so the input is changed in
            // place. Because XOR with the same masks undoes itself, applying xorBytes twice
            // restores the original bytes.
            System.arraycopy(buffer.array(), 0, bytes, pos, 4);

            // clear sets the position back to 0 and drops the mark before the next chunk.
            buffer.clear();
        }

        if (remainder > 0) {
            int pos = quotient * 4;
            // The position is reset to 0 so the tail bytes land at the start of the scratch
            // buffer.
            buffer.clear();
            buffer.mark();
            buffer.put(bytes, pos, remainder);
            buffer.reset();

            // The tail uses masks by length: one byte takes the byte mask; two bytes are read as a
            // little-endian short and take the short mask; three bytes take the short mask on the
            // first two and the byte mask on the third.
            if (1 == remainder) {
                byte xored = (byte) (buffer.get() ^ xor_byte_base);
                buffer.reset();
                buffer.put(xored);
            } else if (2 == remainder) {
                short xored = (short) (buffer.getShort() ^ xor_short_base);
                buffer.reset();
                buffer.putShort(xored);
            } else if (3 == remainder) {
                short shortOne = buffer.getShort();
                byte byteOne = buffer.get();
                buffer.reset();
                buffer.putShort((short) (shortOne ^ xor_short_base));
                buffer.put((byte) (byteOne ^ xor_byte_base));
            }

            // Only the remainder bytes are copied back. Stale bytes left in the buffer from
            // earlier chunks are ignored.
            System.arraycopy(buffer.array(), 0, bytes, pos, remainder);

            buffer.clear();
        }

        // An empty array has quotient and remainder 0 and is returned unchanged.
        return bytes;
    }

    /**
     * 读取 sd 上的旧 SDK 的 SharedPreferences 信息。
     */
    @Nullable
    private static Config loadOldEntry(String appKey) {
        // Returns null if the external directory is empty, the file is missing, or readJsonFile
        // yields nothing.
        String SDBasePath = PrefsLocator.externalDir;
        if (TextUtils.isEmpty(SDBasePath)) {
            return null;
        }

        // Each app key has its own file, ".analytics/<appKey>.data", under the external directory.
        File file = new File(SDBasePath, ".analytics/" + appKey + ".data");
        if (!file.exists()) {
            return null;
        }

        JSONObject root = readJsonFile(file);
        if (root == null) {
            return null;
        }

        return ConfigParser.parse(root);
    }

    /**
     * 读取 sd 上的旧 SDK 的静态信息。
     */
    @Nullable
    private static Config loadStaticEntry() {
        String SDBasePath = PrefsLocator.externalDir;
        if (TextUtils.isEmpty(SDBasePath)) {
            return null;
        }

        // The static file has a fixed name, so it is shared by all app keys.
        File file = new File(SDBasePath, ".analytics/" + "static" + ".data");
        if (!file.exists()) {
            return null;
        }

        JSONObject root = readJsonFile(file);
        if (root == null) {
            return null;
        }

        return ConfigParser.parse(root);
    }

    /**
     * 迁移静态信息。
     *
     * @param staticConfig 静态存储文件
     * @param sm           新 SDK 的存储方法
     */
    private static void migrateStaticParams(Config staticConfig, StorageManager sm) {
        if (staticConfig == null) {
            return;
        }

        // All four puts run whether or not each key exists in the old config. A missing key is
        // passed as null.
        final String imei = staticConfig.getString(OldDataUploadParams.STATIC_IMEI_KEY, null);
        sm.put(StorageKey.O_IMEI, imei);

        final String iccid = staticConfig.getString(OldDataUploadParams.STATIC_ICCID_KEY, null);
        sm.put(StorageKey.O_ICC_ID, iccid);

        final String androidId = staticConfig.getString(OldDataUploadParams.STATIC_ANDROID_ID_KEY, null);
        sm.put(StorageKey.O_ANDROID_ID, androidId);

        final String ads = staticConfig.getString(OldDataUploadParams.STATIC_ADVERTISING_ID_KEY, null);
        sm.put(StorageKey.O_ADS, ads);

        AnalyticsLog.debugFormat(TAG, "Migrated Params imei[%s] iccid[%s] androidId[%s] ads[%s]",
                imei, iccid, androidId, ads);
    }

    /**
     * 迁移上次最后上传数据时间。
     *
     * @param sp          旧 SKD 的 SharedPreferences 文件.
     * @param oldSDConfig 旧 SKD 的外存文件。
     * @param sm          新 SDK 的存储管理器。
     */
    private static void migrateLastUploadTime(
            @Nullable SharedPreferences sp,
            @Nullable Config oldSDConfig,
            StorageManager sm
    ) {

        // 尝试从旧的 SharedPreferences 中读取。
        long lastUploadTimeWithOldSP = sp != null
                ? sp.getLong(OldDataUploadParams.LAST_UPLOAD_DATA_TIME_KEY, -1)
                : -1;

        // -1 marks "no value". The old SharedPreferences win, and the external file is used only
        // when the prefs are missing or lack the key. Example: prefs lack the key and the file
        // holds 1000, so 1000 is stored.
        long lastUploadTime = -1;
        if (lastUploadTimeWithOldSP == -1) {
            if (oldSDConfig != null) {
                // 尝试从旧的 sd card 数据中读取。
                long lastUploadTimeWithOldSD = oldSDConfig.getLong(OldDataUploadParams.LAST_UPLOAD_DATA_TIME_KEY, -1);
                if (lastUploadTimeWithOldSD != -1) {
                    AnalyticsLog.debugFormat(TAG, "Migrated SP lastUploadTimeWithOldSD[%s]", lastUploadTimeWithOldSD);
                    lastUploadTime = lastUploadTimeWithOldSD;
                }
            }
        } else {
            AnalyticsLog.debugFormat(TAG, "Migrated SP lastUploadTimeWithOldSP[%s]", lastUploadTimeWithOldSP);
            lastUploadTime = lastUploadTimeWithOldSP;
        }

        // When neither source has a value, LAST_TIME_GET_APPS is not written and keeps whatever it
        // held.
        if (lastUploadTime != -1) {
            sm.put(StorageKey.LAST_TIME_GET_APPS, lastUploadTime);
        }
    }

    /**
     * 执行迁移。
     *
     * @param ctx SDK 上下文引用。
     */
    static void migrate(AnalyticsContext ctx) {

        final StorageManager sm = ctx.getStateManager();
        // 1、首先确定是否已经执行过数据迁移。
        if (sm.get(StorageKey.IS_MIGRATED_BEFORE_3)) {
            // 已迁移。
            return;
        }

        // 2、检查新 SDK 的 SharedPreferences 中的迁移标记。
        SharedPreferences newSp = sm.getPrivatizedPrefs();
        // A flag found in the new prefs is copied into StorageManager without migrating any old
        // data.
        if (newSp.getBoolean("IsMigrated", false)) {
            // 含有迁移标记，直接无视对应的迁移信息。
            sm.put(StorageKey.IS_MIGRATED_BEFORE_3, true);
            // The new prefs' first-launch flag is left untouched on this path.
            return;
        }

        // The marker is set only at the end, so an exception thrown before then leaves it unset
        // and the migration runs again on the next call.
        AnalyticsLog.debug(TAG, "Migrated SP Start");
        // 3、迁移旧 SDK 中的信息至新 SDK 的存储中。
        SharedPreferences.Editor e = newSp.edit();

        // a 优先迁移静态信息。
        // 先尝试在 SD 卡上的静态文件中读取然后存储至 StorageManager 中。
        Config staticConfig = loadStaticEntry();
        // Static identifiers are migrated before the per-app data.
        if (staticConfig != null) {
            migrateStaticParams(staticConfig, sm);
        }

        // b 再迁移统计 SDK 相关信息
        // 优先尝试从旧的 SharedPreference 中读取, 如果没有则尝试从外存的统计 SDK 的相关文件中读取。
        Context context = ctx.getAppContext();
        // This may return null when no old preferences exist for the app key;
        // migrateLastUploadTime and the check below both handle that.
        SharedPreferences sp = PrefsLocator.getExistingPrefs(context, ctx.getAppKey());
        Config oldSDConfig = loadOldEntry(ctx.getAppKey());
        migrateLastUploadTime(sp, oldSDConfig, sm);

        // The first-launch flag is cleared only when old prefs exist. An old external file alone
        // does not change it.
        if (sp != null) {
            // 存在旧数据, 标记不是安装后第一次使用
            e.putBoolean(APK_FIRST_LAUNCH_KEY, false).apply();
            AnalyticsLog.debug(TAG, "Migrated SP STORE_LAUNCH_APK_FIRST is False[OldSP is Exists]");
        }

        // 标记旧数据已迁移完成。
        sm.put(StorageKey.IS_MIGRATED_BEFORE_3, true);
    }

    /**
     * 从 sd 卡恢复 json 数据信息。
     *
     * @param file 相关文件。
     * @return json object 信息。
     */
    private static JSONObject readJsonFile(File file) {
        // Returns null for an empty file. Any IO, encoding or JSON error is printed and also
        // yields null, and the stream is closed in every case.
        JSONObject root = null;
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // The size comes from available(), and the whole file is read with a single call into
            // that array.
            int length = is.available();
            if (length > 0) {
                byte[] readTarget = new byte[length];
                int byteRead = is.read(readTarget);
                if (byteRead == -1) {
                    return null;
                }

                byte[] bytes = xorBytes(readTarget);
                if (bytes == null) {
                    return null;
                }
                String json = new String(bytes, "UTF-8");
                root = new JSONObject(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(is);
        }
        return root;
    }
}
