/*
 * Gathers device, app and usage data into one object and serializes it into a single byte array
 * for upload. The constructor reads the device fields, battery, CPU and storage figures once from
 * the helper utilities and the upload params. Callers then add apps, launches, sessions, pages and
 * wifi records before calling toBytes. toBytes writes every field through one shared writer into
 * one in-memory stream, in a fixed order and with no field tags. The decoder therefore depends on
 * that exact order. Optional values are written as a 0 marker for absent, or a 1 marker followed
 * by the value.
 */
package com.renvozo.library.analytics.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renvozo.library.a.s.serial.NullSafeCodedOutput;
import com.renvozo.library.a.s.serial.CodedOutputFactory;
import com.renvozo.library.a.s.serial.ByteString;
import com.renvozo.library.statistics.core.utils.DeviceInfo.BatteryUtil;
import com.renvozo.library.statistics.core.utils.DeviceInfo.CpuUtil;
import com.renvozo.library.statistics.core.utils.DeviceInfo.DeviceUtil;
import com.renvozo.library.statistics.core.utils.DeviceInfo.DisplayUtil;
import com.renvozo.library.statistics.core.utils.DeviceInfo.MemoryUtil;
import com.renvozo.library.statistics.core.utils.DeviceInfo.NetworkUtil;
import com.renvozo.library.analytics.device.PermissionUtils;
import com.renvozo.library.analytics.device.SimOperatorUtils;
import com.renvozo.library.migration.params.OldDataUploadParams;
import com.renvozo.library.analytics.sdk.db.UuidUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class ReportPacker {

    // Collects everything the writer emits; toBytes returns its contents, and nothing ever resets
    // it.
    private ByteArrayOutputStream byteStream;
    // Shared by every write method, so the order of calls in toBytes decides the byte layout.
    private NullSafeCodedOutput writer;

    // Filled only by the add methods. The constructor creates these lists, so in practice the null
    // checks in the writers only ever meet the empty case.
    private List<AppInfo> apps;
    private List<SessionInfo> sessions;
    private List<LaunchEvent> launches;
    private List<PageInfo> pages;
    private List<WifiEntity> wifis;

    // Filled once in the constructor under the static key constants; each map is later written as
    // a list of key/value pairs.
    private Map<CharSequence, CharSequence> batteryInfo;
    private Map<CharSequence, CharSequence> cpuInfo;
    private Map<CharSequence, CharSequence> ramInfo;
    private Map<CharSequence, CharSequence> romInfo;
    private Map<CharSequence, CharSequence> sdCardInfo;

    // Set once in the constructor and read only by the write methods; nothing here changes them
    // after that.
    private String appKey;
    private String deviceId;
    private String osName;
    private String sdkVersion;
    private String imeiPrimary;
    private String imei;
    private String deviceModel;
    private String uuid;
    private String macAddress;
    private String serialNumber;
    private String wifiMac;
    private String platform;
    private String osVersion;
    private String resolution;
    private String language;
    private String appVersion;
    private int versionCode;
    private String imeiSecondary;
    private String imeiSecondaryFallback;
    private String imeiTertiary;
    private String imeiTertiaryFallback;
    private String bluetoothMac;
    private String bootId;
    // Never assigned in this class, so the two location fields are always written as 0.0.
    private double longitude;
    private double latitude;
    private int networkType;
    private String wifiSsid;
    private String uid;
    private String carrier;
    private String packageName;
    private boolean debugFlag;
    private long lastUploadTime;
    private String bluetoothAddress;

    // Never assigned, so writeLegacyMeid and writeLegacyImei always emit the absent marker.
    @Deprecated
    private String legacyMeid;
    @Deprecated
    private String legacyImei;

    // Reads all device and param values up front, so a report reflects the device state at
    // construction time, not at toBytes time.
    public ReportPacker(OldDataUploadParams params) {
        Context context = params.getContext();
        byteStream = new ByteArrayOutputStream();
        writer = CodedOutputFactory.getInstance().obtainOutput(byteStream, null);
        apps = new ArrayList<>();
        sessions = new ArrayList<>();
        launches = new ArrayList<>();
        pages = new ArrayList<>();
        wifis = new ArrayList<>();
        batteryInfo = new HashMap<>();
        cpuInfo = new HashMap<>();
        ramInfo = new HashMap<>();
        romInfo = new HashMap<>();
        sdCardInfo = new HashMap<>();

        appKey = params.getAppId();
        deviceId = PermissionUtils.getDeviceId(context);
        // Fixed constants, so osName, platform and sdkVersion are the same in every report from
        // this build.
        osName = "android";
        sdkVersion = "3.9.2";
        imeiPrimary = DeviceUtil.getImei(context, null);
        // imei is still null at this point, so this copies imeiPrimary whenever that is non-empty;
        // the two fallback copies below work the same way.
        if (TextUtils.isEmpty(imei) && !TextUtils.isEmpty(imeiPrimary)) {
            imei = imeiPrimary;
        }
        deviceModel = Build.MODEL;
        uuid = UuidUtils.getUuid("");
        // Several fields are filled from helpers other than their names suggest (this one from
        // DisplayUtil.getResolution); the writers just emit whatever was stored.
        macAddress = DisplayUtil.getResolution(context);
        wifiMac = SimOperatorUtils.getOperatorName(context, null);
        serialNumber = NetworkUtil.getNetworkType(context, null);
        platform = "android";
        osVersion = Build.VERSION.RELEASE;
        resolution = PermissionUtils.getResolution();
        language = NetworkUtil.getWifiMac(context, "");
        // Stored as 1 when PermissionUtils.isNetworkEnabled is true, otherwise 2; it is written as
        // a plain int with no marker.
        networkType = PermissionUtils.isNetworkEnabled(context) ? 1 : 2;
        imeiSecondary = DeviceUtil.getSimSerial(context, null);
        if (TextUtils.isEmpty(imeiSecondaryFallback) && !TextUtils.isEmpty(imeiSecondary)) {
            imeiSecondaryFallback = imeiSecondary;
        }
        // appVersion comes from params.getCipherKey() and versionCode from params.getKeyVersion();
        // writeLatitude and writeLongitude emit them.
        appVersion = params.getCipherKey();
        versionCode = params.getKeyVersion();
        imeiTertiary = DeviceUtil.getAndroidId(context, null);
        if (TextUtils.isEmpty(imeiTertiaryFallback) && !TextUtils.isEmpty(imeiTertiary)) {
            imeiTertiaryFallback = imeiTertiary;
        }
        bootId = DeviceUtil.getPseudoDeviceId();
        bluetoothMac = DeviceUtil.getSerial(context);
        wifiSsid = PermissionUtils.getWifiSsid();
        uid = params.getUid();
        carrier = PermissionUtils.getCarrier(context, null);
        bluetoothAddress = NetworkUtil.getWifiIp(context, null);

        packageName = params.getContext().getPackageName();
        // debugFlag holds params.isCompressed(); writeDebugFlag turns it into 1 or 0.
        debugFlag = params.isCompressed();
        lastUploadTime = params.getLastUploadTime();

        // The static key constants are already initialized here, because static fields are set
        // before any constructor runs.
        batteryInfo.put(BATTERY_HEALTH_KEY, BatteryUtil.getHealth(context));
        batteryInfo.put(BATTERY_STATUS_KEY, BatteryUtil.getStatus(context));
        batteryInfo.put(BATTERY_LEVEL_KEY, BatteryUtil.getLevel(context));
        batteryInfo.put(BATTERY_TEMPERATURE_KEY, BatteryUtil.getTemperature(context));
        batteryInfo.put(BATTERY_VOLTAGE_KEY, BatteryUtil.getVoltage(context));

        cpuInfo.put(CPU_KERNELS_KEY, CpuUtil.getCoreCount(context));
        cpuInfo.put(CPU_MAX_FREQ_KEY, CpuUtil.getMaxCpuFreq(context));
        cpuInfo.put(CPU_MIN_FREQ_KEY, CpuUtil.getMinCpuFreq(context));
        cpuInfo.put(CPU_PROCESSOR_KEY, CpuUtil.getCpuModel(context));

        // Index 0 is stored as total and index 1 as free, so each MemoryUtil result needs at least
        // two elements or this throws ArrayIndexOutOfBoundsException.
        String[] ramInfoContent = MemoryUtil.getMemoryInfo(context);
        ramInfo.put(RAM_TOTAL_KEY, ramInfoContent[0]);
        ramInfo.put(RAM_FREE_KEY, ramInfoContent[1]);

        String[] romInfoContent = MemoryUtil.getInternalStorage(context);
        romInfo.put(ROM_TOTAL_KEY, romInfoContent[0]);
        romInfo.put(ROM_FREE_KEY, romInfoContent[1]);

        String[] sdCardInfoContent = MemoryUtil.getExternalStorage(context);
        sdCardInfo.put(SD_CARD_TOTAL_KEY, sdCardInfoContent[0]);
        sdCardInfo.put(SD_CARD_FREE_KEY, sdCardInfoContent[1]);
    }

    // None of the add methods check for null; a null element fails later, when toBytes reads its
    // fields.
    public void addApp(AppInfo app) {
        apps.add(app);
    }

    public void addLaunch(LaunchEvent launch) {
        launches.add(launch);
    }

    public void addSession(SessionInfo session) {
        sessions.add(session);
    }

    public void addPage(PageInfo page) {
        pages.add(page);
    }

    // Copies the elements into the packer's list; a null collection throws at once.
    public void addWifis(Collection<WifiEntity> wifiEntities) {
        wifis.addAll(wifiEntities);
    }

    // Returns the live list, so changes made by the caller show up in the next toBytes output.
    public List<SessionInfo> getSessions() {
        return sessions;
    }

    @SuppressWarnings("DuplicateExpressions")
    public byte[] toBytes() throws IOException {
        writeLegacyMeid();
        writeOsName();
        writeWifiSsid();
        writeMacAddress();
        writeWifiMac();
        writeNetworkType();
        writeUuid();
        writeAppKey();
        writeLongitudeField();
        writeLatitudeField();
        writeImeiSecondary();
        writeOsVersion();
        writeDeviceModel();
        writeDeviceId();
        writeResolution();
        writeLegacyImei();
        writePlatform();
        writeSerialNumber();
        writeImei();
        writeLanguage();
        writeSdkVersion();
        writeBluetoothAddress();
        writeUid();
        writeLaunches();
        writeSessions();
        writeApps();
        writeNullSlotNine();
        writeBatteryInfo();
        writeCpuInfo();
        writeRamInfo();
        writeRomInfo();
        writeSdCardInfo();

        // The five literal zeros after carrier keep later fields at their expected positions, so
        // they must stay even though they carry no data.
        writeCarrier();
        // unused slots, always written as null
        writer.writeEnum(0);
        writer.writeEnum(0);
        writer.writeEnum(0);
        writer.writeEnum(0);
        writer.writeEnum(0);
        writeDebugFlag();

        writePackageName();
        writePages();

        // Written as a bare varint with no presence marker, so a reader always finds a value here.
        writeLastUploadTime();

        // This block repeats several identifiers (raw and fallback forms) after the earlier ones;
        // its order is part of the layout too.
        writeImeiPrimary();
        writeImeiSecondaryRaw();
        writeImeiTertiaryFallback();
        writeBootId();
        writeBluetoothMac();
        writeLatitude();
        writeLongitude();
        writeNullSlotH();
        writeNullSlotT();
        writeImeiTertiary();
        writeNullSlotF();
        writeWifis();

        // Flushes before reading the buffer so that any bytes still held by the writer reach
        // byteStream.
        writer.flush();
        byteStream.close();
        return byteStream.toByteArray();
    }

    // A boolean written as int 1 or 0, not as a presence marker.
    private void writeDebugFlag() throws IOException {
        if (debugFlag) {
            writer.writeInt32(1);
        } else {
            writer.writeInt32(0);
        }
    }


    private void writeSdkVersion() throws IOException {
        // Marked present unconditionally, because sdkVersion is always set in the constructor.
        writer.writeEnum(1);// write version not null
        writer.writeStringUtf8(sdkVersion);

    }

    // Written with no marker, so language must not be null at this point; the same holds for the
    // other plain writeStringUtf8 fields.
    private void writeLanguage() throws IOException {
        writer.writeStringUtf8(language);
    }

    // Per app: appKey, timestamp, appVersion, a fixed 0, duration, a fixed 0, the extras pairs,
    // then extraInfo. app.params must not be null, because its size is always read.
    private void writeApps() throws IOException {
        if (apps == null || apps.isEmpty()) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);
            int count = apps.size();
            // Framing used by every list here: a 1 marker, the item count, endMessage before each
            // item, and writeEmptyMessage after the last. For example, two apps give 1, 2, item,
            // item, end.
            writer.startMessage();
            writer.writePositiveInt64(count);
            for (AppInfo app : apps) {
                writer.endMessage();
                writer.writeStringUtf8(app.eventId);
                writer.writeVarInt64(app.startTime);
                writer.writeStringUtf8(app.sessionId);
                // The fixed 0 and the 0 marker around duration hold slots the decoder expects but
                // that this packer never fills.
                writer.writeInt32(0);
                writer.writeDouble(app.duration);
                writer.writeEnum(0);
                List<KeyValue> kvs = app.params;
                // The nested params list uses the same count/items/end framing; an empty list
                // writes count 0 and then the end.
                writer.startMessage();
                writer.writePositiveInt64(kvs.size());
                for (KeyValue kv : kvs) {
                    writer.endMessage();
                    writer.writeStringUtf8(kv.key);
                    writer.writeStringUtf8(kv.value);
                }
                writer.writeEmptyMessage();
                // eventType is checked only for null, so an empty string is still written as
                // present.
                if (app.eventType == null) {
                    writer.writeEnum(0);
                } else {
                    writer.writeEnum(1);// extra info version not null
                    writer.writeStringUtf8(app.eventType);
                }
            }
            writer.writeEmptyMessage();
        }
    }

    // The null-slot writers each emit a single absent marker to hold a position in the fixed
    // layout.
    private void writeNullSlotNine() throws IOException {
        writer.writeEnum(0);
    }

    private void writeNullSlotT() throws IOException {
        writer.writeEnum(0);
    }

    private void writeNullSlotH() throws IOException {
        writer.writeEnum(0);
    }

    private void writeSessions() throws IOException {
        if (sessions == null || sessions.isEmpty()) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// sessions not null
            int count = sessions.size();
            writer.startMessage();
            writer.writePositiveInt64(count);
            for (SessionInfo session : sessions) {

                // Per session: startTime, endTime and sessionId with no markers, then optional
                // appVersion, optional network and optional int list.
                writer.endMessage();
                writer.writeVarInt64(session.startTime);
                writer.writeVarInt64(session.endTime);
                writer.writeStringUtf8(session.sessionId);
                // Uses TextUtils.isEmpty, so both null and "" are written as absent.
                if (TextUtils.isEmpty(session.appVersion)) {
                    writer.writeEnum(0);
                } else {
                    writer.writeEnum(1);// app_version version not null
                    writer.writeStringUtf8(session.appVersion);
                }
                if (!TextUtils.isEmpty(session.network)) {
                    writer.writeEnum(1);// os_version version not null
                    writer.writeStringUtf8(session.network);
                } else {
                    writer.writeEnum(0);
                }
                int[] array = null;
                if (!TextUtils.isEmpty(session.abCodes)) {
                    String split = session.abCodes;
                    // Example: "[3, 5, x]" becomes "3,5,x", then {"3","5","x"}, and is written as
                    // [3, 5, 0]. "[]" becomes "", which split turns into one empty element, giving
                    // [0].
                    String[] realSplit = split.replace("[", "").replace("]", "").replace(" ", "").split(",");
                    // This guard matters for input such as ",,", where split drops the trailing
                    // empty strings, returns zero elements and leaves array null, so the marker is
                    // 0.
                    if (realSplit.length > 0) {
                        array = new int[realSplit.length];
                        for (int i = 0; i < realSplit.length; i++) {
                            try {
                                // Any entry that fails to parse keeps the int array's default of 0
                                // instead of aborting the whole report.
                                array[i] = Integer.parseInt(realSplit[i]);
                            } catch (Exception e) {
                                // unparsable entries stay 0
                            }

                        }
                    }
                }

                if (array != null) {// counts
                    writer.writeEnum(1);// counts version not null
                    writer.startMessage();
                    writer.writePositiveInt64(array.length);
                    for (int count2 : array) {
                        writer.endMessage();
                        writer.writeInt32(count2);
                    }
                    writer.writeEmptyMessage();
                } else {
                    writer.writeEnum(0);
                }
            }
            writer.writeEmptyMessage();
        }
    }

    private void writeLaunches() throws IOException {
        if (launches != null && !launches.isEmpty()) {
            writer.writeEnum(1);// launches version not null
            int size = launches.size();
            writer.startMessage();
            writer.writePositiveInt64(size);
            for (LaunchEvent launch : launches) {
                // Per launch: startTime, a fixed present marker, duration, sessionId, then source
                // (optional).
                writer.endMessage();
                writer.writeVarInt64(launch.startTime);
                // Always 1, because duration is a primitive and can never be absent.
                writer.writeEnum(1);
                writer.writeDouble(launch.duration);
                writer.writeStringUtf8(launch.sessionId);
                if (!TextUtils.isEmpty(launch.source)) {
                    writer.writeEnum(1);// extra version not null
                    writer.writeStringUtf8(launch.source);
                } else {
                    writer.writeEnum(0);
                }
            }
            writer.writeEmptyMessage();
        } else {
            writer.writeEnum(0);
        }
    }

    // Plain string writers like this emit no marker and pass the field straight to the writer.
    private void writeAppKey() throws IOException {
        writer.writeStringUtf8(appKey);
    }

    private void writeDeviceId() throws IOException {
        writer.writeStringUtf8(deviceId);
    }

    private void writeOsName() throws IOException {
        writer.writeStringUtf8(osName);
    }

    private void writeImei() throws IOException {
        if (TextUtils.isEmpty(imei)) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// imei version not null
            writer.writeStringUtf8(imei);
        }
    }

    private void writeImeiPrimary() throws IOException {
        if (TextUtils.isEmpty(imeiPrimary)) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// imeiPrimary version not null
            writer.writeStringUtf8(imeiPrimary);
        }
    }

    private void writeDeviceModel() throws IOException {
        writer.writeStringUtf8(deviceModel);
    }

    private void writeUuid() throws IOException {
        writer.writeStringUtf8(uuid);
    }

    private void writeMacAddress() throws IOException {
        writer.writeStringUtf8(macAddress);
    }

    // Only null counts as absent here, so an empty string is written as a present value; writers
    // that use TextUtils.isEmpty treat "" as absent instead.
    private void writeSerialNumber() throws IOException {
        if (serialNumber == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// serial number version not null
            writer.writeStringUtf8(serialNumber);
        }
    }

    // Written as a ByteString instead of a UTF-8 string, so the reader must decode this slot as
    // bytes.
    private void writeWifiMac() throws IOException {
        if (wifiMac == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);
            writer.writeByteString(new ByteString(wifiMac));
        }
    }

    private void writePlatform() throws IOException {
        writer.writeStringUtf8(platform);
    }

    private void writeOsVersion() throws IOException {
        writer.writeStringUtf8(osVersion);
    }

    private void writeResolution() throws IOException {
        writer.writeStringUtf8(resolution);
    }

    private void writeNetworkType() throws IOException {
        writer.writeInt32(networkType);
    }

    private void writeUid() throws IOException {
        if (uid == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// uid version not null
            writer.writeStringUtf8(uid);
        }
    }

    // legacyMeid is never set, so this always writes 0.
    private void writeLegacyMeid() throws IOException {
        if (legacyMeid == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// meid version not null
            writer.writeByteString(new ByteString(legacyMeid));
        }
    }

    // legacyImei is never set, so this always writes 0.
    private void writeLegacyImei() throws IOException {
        if (legacyImei == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);
            writer.writeStringUtf8(legacyImei);
        }
    }

    private void writeCarrier() throws IOException {
        if (carrier == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// carrier version not null
            writer.writeStringUtf8(carrier);
        }
    }

    private void writeWifis() throws IOException {
        if (wifis != null && !wifis.isEmpty()) {
            writer.writeEnum(1);// wifi version not null
            writer.startMessage();
            writer.writePositiveInt64(wifis.size());
            for (WifiEntity wifi : wifis) {
                writer.endMessage();
                // Only sessionId, time and name are written; rowId and macAddress stay out of the
                // report.
                writer.writeStringUtf8(wifi.sessionId);
                writer.writeVarInt64(wifi.time);
                if (TextUtils.isEmpty(wifi.name)) {
                    writer.writeEnum(0);
                } else {
                    writer.writeEnum(1);
                    writer.writeStringUtf8(wifi.name);
                }
            }
            writer.writeEmptyMessage();
        } else {
            writer.writeEnum(0);
        }
    }

    private void writePackageName() throws IOException {
        if (packageName == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// packageName version not null
            writer.writeStringUtf8(packageName);
        }
    }

    // Two levels of lists: each page record gives its sessionId and then its own event list, each
    // list with its own count and end.
    private void writePages() throws IOException {
        if (pages != null && !pages.isEmpty()) {
            writer.writeEnum(1);// pages version not null
            writer.startMessage();
            writer.writePositiveInt64(pages.size());
            for (PageInfo page : pages) {
                writer.endMessage();
                writer.writeStringUtf8(page.sessionId);

                // page.pages must not be null, because its size is read unconditionally.
                List<PageEvent> events = page.pages;
                writer.startMessage();
                writer.writePositiveInt64(events.size());
                for (PageEvent event : events) {
                    writer.endMessage();
                    writer.writeStringUtf8(event.pageId);
                    writer.writeVarInt64(event.startTime);
                    writer.writeVarInt64(event.endTime);
                }
                writer.writeEmptyMessage();
            }
            writer.writeEmptyMessage();
        } else {
            writer.writeEnum(0);
        }
    }

    // Writes appVersion, not a coordinate, as an optional string that is absent when null or
    // empty.
    private void writeLatitude() throws IOException {
        if (TextUtils.isEmpty(appVersion)) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);
            writer.writeStringUtf8(appVersion);
        }


    }

    // Always present. For example, versionCode 7 is written as the string "7".
    private void writeLongitude() throws IOException {
        writer.writeEnum(1);
        writer.writeStringUtf8("" + versionCode);

    }

    // Writes the copied fallback value; writeImeiSecondaryRaw later writes the source value into
    // its own slot.
    private void writeImeiSecondary() throws IOException {

        if (TextUtils.isEmpty(imeiSecondaryFallback)) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// imeiSecondary version not null
            writer.writeStringUtf8(imeiSecondaryFallback);
        }
    }

    private void writeImeiSecondaryRaw() throws IOException {

        if (TextUtils.isEmpty(imeiSecondary)) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// imeiSecondary version not null
            writer.writeStringUtf8(imeiSecondary);
        }
    }

    private void writeImeiTertiary() throws IOException {

        if (TextUtils.isEmpty(imeiTertiary)) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// imeiTertiary version not null
            writer.writeStringUtf8(imeiTertiary);
        }
    }

    // Same value pattern as writeImeiTertiary, but in an earlier slot of the second identifier
    // block.
    private void writeImeiTertiaryFallback() throws IOException {

        if (TextUtils.isEmpty(imeiTertiaryFallback)) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// imeiTertiary version not null
            writer.writeStringUtf8(imeiTertiaryFallback);
        }
    }

    private void writeBootId() throws IOException {

        if (TextUtils.isEmpty(bootId)) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// bootId version not null
            writer.writeStringUtf8(bootId);
        }
    }

    private void writeBluetoothMac() throws IOException {

        if (TextUtils.isEmpty(bluetoothMac)) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// bluetoothMac version not null
            writer.writeStringUtf8(bluetoothMac);
        }
    }

    private void writeLastUploadTime() throws IOException {
        writer.writeVarInt64(lastUploadTime);
    }


    // HashMap iteration order is not insertion order, so the pairs can come out in any order; a
    // reader must match them by key. Battery always yields five entries.
    private void writeBatteryInfo() throws IOException {
        if (batteryInfo == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);
            writer.startMessage();
            writer.writePositiveInt64(batteryInfo.size());
            for (Map.Entry<CharSequence, CharSequence> entry : batteryInfo.entrySet()) {
                writer.endMessage();
                // writeCharSequence receives the helper results unchanged, including any null a
                // helper returned.
                writer.writeCharSequence(entry.getKey());
                writer.writeCharSequence(entry.getValue());
            }
            writer.writeEmptyMessage();
        }
    }

    // Four CPU entries, framed the same way as the battery map.
    private void writeCpuInfo() throws IOException {

        if (cpuInfo == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);
            writer.startMessage();
            writer.writePositiveInt64(cpuInfo.size());
            for (Map.Entry<CharSequence, CharSequence> entry : cpuInfo.entrySet()) {
                writer.endMessage();
                writer.writeCharSequence(entry.getKey());
                writer.writeCharSequence(entry.getValue());
            }
            writer.writeEmptyMessage();
        }
    }

    // Two entries: total and free, taken from the first two elements of the array.
    private void writeRamInfo() throws IOException {
        if (ramInfo == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);
            writer.startMessage();
            writer.writePositiveInt64(ramInfo.size());
            for (Map.Entry<CharSequence, CharSequence> entry : ramInfo.entrySet()) {
                writer.endMessage();
                writer.writeCharSequence(entry.getKey());
                writer.writeCharSequence(entry.getValue());
            }
            writer.writeEmptyMessage();
        }
    }

    private void writeBluetoothAddress() throws IOException {

        if (bluetoothAddress == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// bluetoothAddress version not null
            writer.writeStringUtf8(bluetoothAddress);
        }
    }

    // latitude is never assigned, so this always writes a present 0.0.
    private void writeLatitudeField() throws IOException {
        writer.writeEnum(1);
        writer.writeDouble(latitude);
    }

    // Written before writeLatitudeField, so longitude comes first in the layout.
    private void writeLongitudeField() throws IOException {
        writer.writeEnum(1);
        writer.writeDouble(longitude);

    }

    // Two entries: internal storage total and free.
    private void writeRomInfo() throws IOException {

        if (romInfo == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);
            writer.startMessage();
            writer.writePositiveInt64(romInfo.size());
            for (Map.Entry<CharSequence, CharSequence> entry : romInfo.entrySet()) {
                writer.endMessage();
                writer.writeCharSequence(entry.getKey());
                writer.writeCharSequence(entry.getValue());
            }
            writer.writeEmptyMessage();
        }

    }

    // Two entries: external storage total and free.
    private void writeSdCardInfo() throws IOException {
        if (sdCardInfo == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);
            writer.startMessage();
            writer.writePositiveInt64(sdCardInfo.size());
            for (Map.Entry<CharSequence, CharSequence> entry : sdCardInfo.entrySet()) {
                writer.endMessage();
                writer.writeCharSequence(entry.getKey());
                writer.writeCharSequence(entry.getValue());
            }
            writer.writeEmptyMessage();
        }

    }

    // A null SSID is absent; an empty SSID is written as present.
    private void writeWifiSsid() throws IOException {

        if (wifiSsid == null) {
            writer.writeEnum(0);
        } else {
            writer.writeEnum(1);// wifiSsid version not null
            writer.writeStringUtf8(wifiSsid);
        }
    }


    // These key strings travel in the report and name each map entry, so changing one changes what
    // the reader receives.
    private static final String BATTERY_STATUS_KEY = "battery_status";
    private static final String BATTERY_HEALTH_KEY = "battery_health";
    private static final String BATTERY_LEVEL_KEY = "battery_level";
    private static final String BATTERY_VOLTAGE_KEY = "battery_voltage";
    private static final String BATTERY_TEMPERATURE_KEY = "battery_temperature";

    private static final String CPU_MAX_FREQ_KEY = "cpu_max_freq";
    private static final String CPU_MIN_FREQ_KEY = "cpu_min_freq";
    private static final String CPU_PROCESSOR_KEY = "cpu_processor";
    private static final String CPU_KERNELS_KEY = "cpu_kernels";

    private static final String RAM_TOTAL_KEY = "ram_total";
    private static final String RAM_FREE_KEY = "ram_free";

    private static final String ROM_TOTAL_KEY = "rom_total";
    private static final String ROM_FREE_KEY = "rom_free";

    private static final String SD_CARD_TOTAL_KEY = "sd_card_total";
    private static final String SD_CARD_FREE_KEY = "sd_card_free";

    // Lists only a few fields and the collections; the other device fields are left out.
    @Override
    public String toString() {
        return "{" +
                "uid=" + uid +
                ", imei=" + imei +
                ", events=" + apps +
                ", sessions=" + sessions +
                ", launches=" + launches +
                ", pages=" + pages +
                ", appKey=" + appKey +
                ", last_upload_time=" + lastUploadTime +
                '}';
    }

    // One more absent marker, placed just before the wifi list.
    private void writeNullSlotF() throws IOException {
        writer.writeEnum(0);
    }
}
