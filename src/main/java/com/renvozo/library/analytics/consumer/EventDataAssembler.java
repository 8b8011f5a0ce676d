/*
 * Reads stored analytics events older than a fixed cutoff, serialises each into a length-prefixed
 * binary record and joins them into one upload batch headed by a one-byte record count. nextBatch
 * first calls discardBatch, which deletes the rows read into the previous batch, so each new call
 * also settles the last one. builtIds, maxId and the session-marker ids are shared state between
 * those two methods. Session start and end rows are never written; they only set the session
 * string attached to the following events. Each record combines the row's own fields with device
 * details parsed from its stored device_info text.
 */
package com.renvozo.library.analytics.consumer;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.a.s.serial.CodedOutput;
import com.renvozo.library.a.s.serial.CodedOutputFactory;
import com.renvozo.library.a.s.serial.NullSafeCodedOutput;
import com.renvozo.library.statistics.core.utils.ConfigParser;
import com.renvozo.library.statistics.core.utils.ConfigParser.Config;
import com.renvozo.library.statistics.core.utils.DeviceInfo.DisplayUtil;
import com.renvozo.library.statistics.core.utils.IoUtils;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.db.EventDbContract;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件数据组装器
 * <p>
 * 拼装单次上传的事件数据。
 */
class EventDataAssembler implements UploadDataSource {
    private static final String TAG = "EventDataAssembler";

    //操作系统
    private static final String OS_TYPE = "Android";
    //SDK类型
    private static final String SDK_TYPE = "Android";

    // 定义 BuildCount 最大值
    private static final int MAX_BUILD_COUNT = 8;

    /**
     * Incremented at the start of every nextBatch call; with a limit of 8, calls one to seven may
     * build a batch and the eighth and later return null.
     */
    private int buildCount = 0;

    /*App Key*/
    private final String appKey;
    /*App 签名*/
    private final String appSign;
    /*包名*/
    private final String packageName;
    /*分辨率*/
    private final String resolution;
    /**
     * Supplies the app context, the app key and the immediate-debug and internal-test flags read
     * for each record.
     */
    private final AnalyticsContext config;

    /**
     * 上次组装上传数据的最大ID值。
     *
     * @see #buildOnceData()
     */
    private long maxId;

    /**
     * Ids of the latest session start and end rows seen; discardBatch never deletes these two, and
     * they are not reset between batches.
     */
    private long lastStartId;
    private long lastEndId;
    /**
     * Every id read into the current batch, session markers included; emptied by discardBatch.
     */
    private final List<Long> builtIds = new ArrayList<>();
    /**
     * Only rows whose time is strictly below this value are queried, so events stored after the
     * assembler was built wait for a later instance.
     */
    private final long cutoffTime;

    /**
     * Per-app values are read once here and written unchanged into every record.
     */
    EventDataAssembler(long cutoffTime, AnalyticsContext config) {
        this.config = config;
        this.cutoffTime = cutoffTime;
        appKey = config.getAppKey();
        Context context = config.getAppContext();
        appSign = com.renvozo.library.gid.base.DeviceInfo.getSignature(context);
        packageName = context.getPackageName();
        resolution = DisplayUtil.getResolution(context);
        AnalyticsLog.debugFormat(TAG, "DataAssembler with AppKey[%s] AppSign[%s] Package[%s] Resolution[%s] OSType[%s] SDKType[%s]",
                                 appKey, appSign, packageName, resolution, OS_TYPE, SDK_TYPE);
    }

    /**
     * Walks the cursor, writing each event row as one record into resultStream and returning how
     * many were written. A session start row sets the session string carried by every following
     * event until a session end row clears it; events before any start in this batch get a null
     * session. The count is a byte because nextBatch stores it in a single byte.
     */
    private byte writeRows(Cursor rows, ByteArrayOutputStream resultStream) {
        EventRecord model = new EventRecord();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        String session = null;
        byte writeSize = 0;
        // The cap of 127 is the largest value a byte holds, so the count written by nextBatch
        // cannot overflow.
        while (rows.moveToNext() && writeSize < 127) {
            long id = rows.getLong(0);
            String eventId = rows.getString(1);
            int eventType = rows.getInt(2);
            //会话开始事件不写入，只记录其ID与会话
            if (eventType == EventDbContract.EVENT_TYPE_SESSION_START) {
                lastStartId = id;
                builtIds.add(id);
                session = eventId;
                continue;
            }
            //会话结束事件不写入，只记录其ID
            if (eventType == EventDbContract.EVENT_TYPE_SESSION_END) {
                lastEndId = id;
                builtIds.add(id);
                session = null;
                continue;
            }
            // Column indexes follow the projection order in nextBatch; changing one without the
            // other reads the wrong column.
            int eventSource = rows.getInt(3);
            long eventTime = rows.getLong(4);
            long duration = rows.getLong(5);
            String params = rows.getString(6);
            String deviceInfo = rows.getString(7);
            // maxId grows only on written events, never on session markers, so a batch holding
            // only markers leaves it at 0.
            if (id > maxId) {
                maxId = id;
            }
            model.id = id;
            model.eventId = eventId;
            model.eventType = eventType;
            model.eventSource = eventSource;
            model.time = eventTime;
            model.duration = duration;
            model.params = params;
            model.deviceInfo = deviceInfo;
            model.session = session;
            // Log type is 2 when either immediate debug or internal test is on, otherwise 1.
            model.logType = (config.isImmediateDebug() || config.isInternalTest()) ? 2 : 1;
            AnalyticsLog.debugFormat(TAG, "Assembler:%s", model);
            // writeRecord resets and refills the shared scratch stream, and appendRecord then
            // copies it out with its length prefix.
            writeRecord(stream, model);
            appendRecord(resultStream, stream);
            builtIds.add(id);
            writeSize++;
        }
        IoUtils.close(stream);
        return writeSize;
    }

    /**
     * Serialises one event into out. The order of the writes below is the record layout, so
     * inserting, removing or reordering one write shifts every field after it. An exception is
     * printed and swallowed, and writeRows still appends whatever was written up to that point.
     */
    private void writeRecord(ByteArrayOutputStream out, EventRecord model) {
        out.reset();
        NullSafeCodedOutput output = CodedOutputFactory.getInstance().obtainOutput(out, null);
        try {
            // Event ID string
            output.writeStringUtf8(model.eventId);
            // Event Type int32
            output.writeVarInt32(model.eventType);
            // Event Source int32
            output.writeVarInt32(model.eventSource);
            // Event Time int64
            output.writeVarInt64(model.time);

            // A null device_info column is parsed as an empty string, so every lookup below falls
            // back to its default: "" for required strings, null (sent as absent) for optional
            // ones.
            Config deviceInfo = ConfigParser.parse(model.deviceInfo != null ? model.deviceInfo : "");

            // Event Params text
            writeParams(output, model.eventId, model.eventType, model.params);

            //Session
            writeOptionalString(output, model.session);

            //持续时间
            writeOptionalLong(output, model.duration);

            // APP Key string
            output.writeStringUtf8(appKey);

            // App Version string
            output.writeStringUtf8(deviceInfo.getString("app_version", ""));
            // OS Type string
            output.writeStringUtf8(OS_TYPE);
            // SDK Version string
            output.writeStringUtf8(deviceInfo.getString("sdk_version", ""));
            // Device Model string
            output.writeStringUtf8(deviceInfo.getString("device_model", ""));
            // Resolution string
            output.writeStringUtf8(resolution);
            // Channel ID string
            output.writeStringUtf8(deviceInfo.getString("channel", ""));
            // Carrier string
            output.writeStringUtf8(deviceInfo.getString("carrier", ""));
            // Network
            output.writeStringUtf8(deviceInfo.getString("network", ""));
            // SDK Type string
            output.writeStringUtf8(SDK_TYPE);
            // OS Version string
            output.writeStringUtf8(deviceInfo.getString("os_version", ""));
            // Language string
            output.writeStringUtf8(deviceInfo.getString("language", ""));
            // Is Root int32
            output.writeVarInt32(deviceInfo.getInt("is_root", 2));
            // UID optional string
            writeOptionalString(output, deviceInfo.getString("uid", null));
            // TIMEZONE optional string
            writeOptionalString(output, deviceInfo.getString("timezone", null));
            // LATITUDE optional double
            writeOptionalDouble(output, deviceInfo.getDouble("latitude", 0d));
            // LONGITUDE optional double
            writeOptionalDouble(output, deviceInfo.getDouble("longitude", 0d));
            // SIGNATURE optional string
            writeOptionalString(output, appSign);
            // PACKAGE optional string
            writeOptionalString(output, packageName);
            // IMEI optional string
            writeOptionalString(output, deviceInfo.getString("imei", null));
            // CUR_IMEI optional string
            writeOptionalString(output, deviceInfo.getString("current_imei", null));
            // ICCID optional string
            writeOptionalString(output, deviceInfo.getString("iccid", null));
            // CUR_ICCID optional string
            writeOptionalString(output, deviceInfo.getString("current_iccid", null));
            // MAC optional string
            writeOptionalString(output, deviceInfo.getString("mac_addr", null));
            // ANDROID_ID optional string
            writeOptionalString(output, deviceInfo.getString("android_id", null));
            // CUR_ANDROID_ID optional string
            writeOptionalString(output, deviceInfo.getString("current_android_id", null));
            // AD_ID optional string
            writeOptionalString(output, deviceInfo.getString("advertising_id", null));
            // CUR_AD_ID optional string
            writeOptionalString(output, deviceInfo.getString("current_advertising_id", null));
            // PSEUDO_ID optional string
            writeOptionalString(output, deviceInfo.getString("pseudo_unique_id", null));
            // HARDWARE_SERIAL_NUMBER optional string
            writeOptionalString(output, deviceInfo.getString("hardware_serial_number", null));
            // G_ID optional string
            writeOptionalString(output, deviceInfo.getString("gid", null));
            // G_ID_STATUS optional string
            writeOptionalString(output, deviceInfo.getString("gid_status", null));
            // IMSI optional string
            writeOptionalString(output, deviceInfo.getString("imsi", null));
            // SDK_AB_CODE repeated int
            writeAbCodes(output, deviceInfo.getString("ab_codes", null));
            // CPU_INFO map<string, string>
            writeJsonMap(output, deviceInfo.getString("cpu_info", null));
            // RAM_INFO map<string, string>
            writeJsonMap(output, deviceInfo.getString("ram_info", null));
            // ROM_INFO map<string, string>
            writeJsonMap(output, deviceInfo.getString("rom_info", null));
            // SDCARD_INFO map<string, string>
            writeJsonMap(output, deviceInfo.getString("sd_card_info", null));
            // BATTERY_INFO map<string, string>
            writeJsonMap(output, deviceInfo.getString("battery_info", null));
            // CAMERA_INFO map<string, string>
            writeJsonMap(output, deviceInfo.getString("camera_info", null));
            // DEVICE_BRAND string
            output.writeStringUtf8(deviceInfo.getString("brand", ""));
            // AB_INFO message
            writeAbInfo(output, deviceInfo.getString("ab_info", null));
            //Log type int32
            output.writeVarInt32(model.logType);
            // APP_GLOBAL_PARAMS map<string, string>
            writeJsonMap(output, deviceInfo.getString("app_global_params", null));

            // Pushes any bytes the coded output still holds into out before appendRecord reads its
            // size.
            output.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes flag 1 and the version, then either flag 0 or flag 1 followed by the pair count and
     * each code/count pair. For example, {"version":"v2","ab_codes":[{"code":3,"count":5}]} gives
     * 1, "v2", 1, endMessage, count 1, startMessage, 3, 5, then an empty message. An empty,
     * missing or "{}" input, or a null parse result, gives a single 0 flag.
     */
    private static void writeAbInfo(CodedOutput output, String abInfo) throws IOException {
        Config abInfoConfig = TextUtils.isEmpty(abInfo) ? null : ConfigParser.parse(abInfo);
        if (abInfoConfig != null) {
            if (abInfoConfig.getJson().length() > 0) {
                output.writeEnum(1);
                // 设置版本
                output.writeStringUtf8(abInfoConfig.getString("version", ""));
                // 读取 ab_codes 中的 code 与 count
                List<int[]> list = new ArrayList<>();
                try {
                    // A missing or non-array ab_codes lands in the catch below and leaves the list
                    // empty, so flag 0 follows the version.
                    JSONArray jsonArray = abInfoConfig.getJson().getJSONArray("ab_codes");
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        try {
                            JSONObject item = jsonArray.getJSONObject(i);
                            list.add(new int[] {item.getInt("code"), item.getInt("count")});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int len = list.size();
                if (len > 0) {
                    output.writeEnum(1);
                    output.endMessage();
                    // 设置子抽屉数量
                    output.writePositiveInt64(len);
                    int[] data;
                    for (int i = 0; i < len; i++) {
                        data = list.get(i);
                        // 设置子抽屉
                        output.startMessage();
                        // code
                        output.writeVarInt32(data[0]);
                        // count
                        output.writeVarInt32(data[1]);
                    }
                    // 为上次子抽屉添加结束信息
                    output.writeEmptyMessage();
                } else {
                    output.writeEnum(0);
                }
            } else {
                output.writeEnum(0);
            }
        } else {
            output.writeEnum(0);
        }
    }

    /**
     * Strips brackets and spaces, splits on commas and sends each piece as an int. A piece that
     * fails to parse stays 0 and is still sent, so "[4, x]" sends 4 and 0, and "[]" becomes one
     * empty piece that sends a single 0. Empty or null input sends flag 0.
     */
    private static void writeAbCodes(CodedOutput output, String sdkAbCode) throws IOException {
        int[] ints = null;
        if (!TextUtils.isEmpty(sdkAbCode)) {
            String[] list = sdkAbCode.replace("[", "").replace("]", "").replace(" ", "").split(",");
            if (list.length > 0) {
                ints = new int[list.length];
                for (int j = 0; j < list.length; j++) {
                    try {
                        ints[j] = Integer.parseInt(list[j]);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (ints != null) {
            output.writeEnum(1);
            output.endMessage();
            // 设置子抽屉数量
            output.writePositiveInt64(ints.length);
            for (int anInt : ints) {
                // 设置子抽屉
                output.startMessage();
                // 开始填写抽屉中的变量
                output.writeVarInt32(anInt);
            }
            // 为上次子抽屉添加结束信息
            output.writeEmptyMessage();
        } else {
            output.writeEnum(0);
        }
    }

    /**
     * A value of 0 is sent as absent. A latitude of exactly 0 therefore cannot be told
     * apart from a missing one.
     */
    private static void writeOptionalDouble(CodedOutput output, double value) throws IOException {
        if (value == 0d) {
            output.writeEnum(0);
        } else {
            output.writeEnum(1);
            output.writeDouble(value);
        }
    }

    /**
     * Zero and negative durations are both sent as absent.
     */
    private static void writeOptionalLong(CodedOutput output, long value) throws IOException {
        if (value <= 0) {
            output.writeEnum(0);
        } else {
            output.writeEnum(1);
            output.writeVarInt64(value);
        }
    }

    /**
     * Null and "" are both sent as absent, so an empty value cannot be told apart from a missing
     * one.
     */
    private static void writeOptionalString(CodedOutput output, String value) throws IOException {
        if (TextUtils.isEmpty(value)) {
            output.writeEnum(0);
        } else {
            output.writeEnum(1);
            output.writeStringUtf8(value);
        }
    }

    /**
     * Sends a JSON object as flag 1, a nested block with the key count, then a key and value for
     * each entry in the object's key iteration order. Values are read as strings, with "" as the
     * default. Empty input, "{}" or a null parse result sends flag 0.
     */
    private static void writeJsonMap(CodedOutput output, String jsonStr) throws IOException {
        Config json = TextUtils.isEmpty(jsonStr) ? null : ConfigParser.parse(jsonStr);
        if (json != null) {
            if (json.getJson().length() > 0) {
                output.writeEnum(1);
                output.startNested();
                output.writePositiveInt64(json.getJson().length());
                Iterator<String> iterator = json.getJson().keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    output.startMessage();
                    output.writeStringUtf8(key);
                    output.writeStringUtf8(json.getString(key, ""));
                }
                output.endNested();
            } else {
                output.writeEnum(0);
            }
        } else {
            output.writeEnum(0);
        }
    }

    /**
     * Only events with a positive type send their params map; any other type sends the absent flag
     * without reading params.
     */
    private static void writeParams(CodedOutput output, String eventId, int eventType, String params)
            throws IOException {
        if (eventType > 0) {
            writeJsonMap(output, params);
        } else {
            output.writeEnum(0);
        }
    }

    /**
     * Prefixes the record with its size as a two-byte big-endian short (ByteBuffer's default
     * order). For example, a 300-byte record gets 0x01 0x2C. The cast keeps only the low 16 bits
     * of the size.
     */
    private void appendRecord(ByteArrayOutputStream resultStream, ByteArrayOutputStream stream) {
        byte[] bytes = new byte[stream.size() + 2];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.putShort((short) stream.size());
        buffer.put(stream.toByteArray());
        try {
            resultStream.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除上次构建时已组装的事件，保留会话开始与结束事件。
     *
     * @see #buildOnceData()
     */
    @Override
    public void discardBatch() {
        // maxId is 0 when no event row has been written since the last discard, either before the
        // first build or when a batch read only session markers.
        if (maxId == 0) {
            // 尚未进行[buildOnceData]，无需删除。
            builtIds.clear();
            return;
        }

        // Removes every row read into the last batch, including older session markers, except the
        // latest session start and end ids.
        for (long id : builtIds) {
            // One delete per id; the two != conditions leave the latest session start and end rows
            // in the store even when their ids are in the list.
            EventStoreManager.deleteEvents(
                    config.getAppContext(),
                    "_id = ? AND _id != ? AND _id != ?",
                    new String[]{String.valueOf(id), String.valueOf(lastStartId), String.valueOf(lastEndId)});
        }

        // Resetting both makes a second call without a new build a no-op.
        builtIds.clear();
        maxId = 0;
    }

    /**
     * 构建单次用于上传的数据
     *
     * @return 要上传的数据。
     */
    @Override
    public byte[] nextBatch() {
        // Building a new batch first deletes the rows of the previous one, so the caller must only
        // ask for the next batch once the last one is done with.
        discardBatch();

        // The pre-increment counts this call, so the eighth call is the first to stop.
        if (++buildCount >= MAX_BUILD_COUNT) {
            // 建立次数已经达到阈值，直接返回
            AnalyticsLog.warn(TAG, "BuildOnceData count is maximum number of MAX_BUILD_COUNT.");
            return null;
        }
        // Rows come back oldest first, and deleted rows no longer match, so each call continues
        // after the last batch. The kept session start row is read again, which restores the
        // session string for the events that follow it.
        Cursor cursor =
                EventStoreManager.queryEvents(config.getAppContext(),
                                      new String[]{
                                              "_id",
                                              "event_id",
                                              "event_type",
                                              "event_source",
                                              "time",
                                              "duration",
                                              "params",
                                              "device_info"
                                      },
                                      "time < ?", new String[]{String.valueOf(cutoffTime)},
                                      "time ASC");
        // A null cursor is treated like an empty store.
        if (null == cursor) {
            return null;
        }
        ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
        try {
            byte writeSize = writeRows(cursor, resultStream);
            AnalyticsLog.info(TAG, "Build upload size:" + writeSize);
            // With no records written, null is returned, but any session marker ids read stay in
            // builtIds until the next discard.
            if (writeSize == 0) {
                return null;
            }
            // Batch layout is one count byte followed by the records; two records of 10 and 12
            // bytes give 1 + (2 + 10) + (2 + 12) = 27 bytes.
            ByteBuffer buffer = ByteBuffer.wrap(new byte[resultStream.size() + 1]);
            buffer.put(writeSize);
            buffer.put(resultStream.toByteArray());
            return buffer.array();
        } catch (Exception e) {
            AnalyticsLog.error(TAG, "Failed buildOnceData:" + e.getMessage());
            return null;
        } finally {
            // The cursor is closed on every path, including the early null return.
            cursor.close();
            IoUtils.close(resultStream);
        }
    }

    /**
     * One mutable instance is reused for every row in writeRows, and each field is overwritten
     * before the record is written; toString feeds the debug log.
     */
    private class EventRecord {
        long id;
        String eventId;
        int eventType;
        int eventSource;
        long time;
        long duration;
        String params;
        String deviceInfo;
        String session;
        int logType;

        @Override
        public String toString() {
            return "Model{" +
                    "mId=" + id +
                    ", mEventId='" + eventId + '\'' +
                    ", mEventType=" + eventType +
                    ", mEventSource=" + eventSource +
                    ", mTime=" + time +
                    ", mDuration=" + duration +
                    ", mParams='" + params + '\'' +
                    ", mDeviceInfo='" + deviceInfo + '\'' +
                    ", mSession='" + session + '\'' +
                    ", mLogType=" + logType +
                    '}';
        }
    }

}
