/*
 * Builds the encrypted binary request for a gid refresh and unpacks the server's reply. The
 * constructor fixes everything a request needs: a fresh random AES key, the app key, the RSA
 * public key, the protocol version, device details and the update count. buildRequestData turns
 * the old and current identifiers into JSON, encrypts it with that AES key, digests timestamp plus
 * ciphertext, and frames it behind a header carrying the RSA-encrypted AES key. parseResponse must
 * run on the same instance, since it checks the reply with the same public key, decrypts it with
 * the same AES key and writes the result into the currentInfo passed in.
 */
package com.renvozo.library.gid2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renvozo.library.gid.base.DeviceInfoUtils;
import com.renvozo.library.gid.base.DigestUtil;
import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.base.HexUtil;
import com.renvozo.library.gid.base.JsonUtil;
import com.renvozo.library.gid.base.LogUtil;
import com.renvozo.library.gid.base.StringUtils;
import com.renvozo.library.a.s.crypto.AesUtils;
import com.renvozo.library.gid.base.crypto.cipher.RsaCipher;
import com.renvozo.library.gid.base.storage.StorageKey;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

class GidRequestBuilder {

    private static final String TAG = "GidNetWrapper";

    private final short protocolVersion;
    private final String appKey;
    private final String publicKey;
    /**
     * Random per instance, sent inside the header under RSA and reused in parseResponse, so a
     * reply can only be decrypted by the builder that sent the request.
     */
    private final byte[] aesKey;
    private final short testStatus;

    private final String updateCount;

    private final JSONObject deviceInfo;

    /**
     * Shared with the caller; parseResponse writes the new gid and status into this object and
     * returns it.
     */
    private final GidInfo currentInfo;
    private final GidInfo oldInfo;

    public GidRequestBuilder(GidContext ctx, GidInfo current, GidInfo old) {
        this.currentInfo = current;
        this.oldInfo = old;

        // encrypt the body
        aesKey = HexUtil.hexToBytes(AesUtils.generateRandomKey());
        appKey = ctx.getAppKey();
        publicKey = ctx.getRsaKey();

        // other
        final Context context = ctx.getContext();
        deviceInfo = buildDeviceInfo(context);
        protocolVersion = ctx.getEtVersion();
        // android 更新次数
        updateCount = ctx.getTrackerLoader().getValue(StorageKey.ANDROID_UPDATE_COUNT);

        // test
        testStatus = 0;
    }

    /**
     * True when any of imei, iccId, androidId, adsId or guuId differ between the two; vaid, oaid
     * and aaid are not compared.
     */
    static boolean isInfoChanged(GidInfo oldInfo, GidInfo currentInfo) {
        return !(StringUtils.isEqual(oldInfo.imei, currentInfo.imei)
                && StringUtils.isEqual(oldInfo.iccId, currentInfo.iccId)
                && StringUtils.isEqual("", "")
                && StringUtils.isEqual(oldInfo.androidId, currentInfo.androidId)
                && StringUtils.isEqual(oldInfo.adsId, currentInfo.adsId)
                && StringUtils.isEqual(oldInfo.guuId, currentInfo.guuId));
    }

    /**
     * Encodes the JSON as UTF-8 and encrypts it with the instance key; a null from AesUtils passes
     * straight through to the caller.
     */
    @Nullable
    private byte[] encryptBody(String jsonStr) {
        byte[] body;
        try {
            body = jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.logError(TAG, "Failed call encryptWithAes, UnsupportedEncodingException.");
            return null;
        }
        return AesUtils.encrypt(aesKey, body);
    }

    /**
     * Header layout, big-endian as ByteBuffer writes by default: 2-byte protocol, 8-byte app key,
     * 8-byte timestamp, 16-byte body digest, then the RSA-encrypted AES key; a 2048-bit RSA key
     * makes the last part 256 bytes, for 2 + 8 + 8 + 16 + 256 = 290.
     */
    @Nullable
    private static byte[] buildHeader(short protocol, String appKey, String rsaKey, byte[] aesKey, long timestamp,
                                      byte[] headerSign) {
        byte[] encryptAesKey;
        try {
            encryptAesKey = RsaCipher.encryptByPublicKey(rsaKey, aesKey);
        } catch (Exception e) {
            LogUtil.logError(TAG, "Failed call generateHeader, RsaCipher.encryptByPublicKey:" + e.getMessage());
            return null;
        }
        byte[] etHeader = new byte[2 /*protocol*/ + 8 /*appKey*/ + 8 /*timestamp*/ + 16 /*headerSign*/ + encryptAesKey.length /*eKey*/];
        ByteBuffer bb = ByteBuffer.wrap(etHeader);
        bb.putShort(protocol); // 2
        byte[] appKeyByte = HexUtil.hexToBytes(appKey);
        // The app key must be exactly 16 hex characters, decoding to 8 bytes; any other length
        // gives null.
        if (appKeyByte.length != 8) {
            LogUtil.logError(TAG, "Failed call generateHeader, appKey hex byte len:" + appKeyByte.length);
            return null;
        }
        bb.put(appKeyByte);     // 8
        bb.putLong(timestamp);  // 8
        // The slot holds exactly 16 bytes, so the digest from signBody must be that long for the
        // encrypted key to start at offset 34 and fill the buffer exactly.
        bb.put(headerSign);     // 16
        bb.put(encryptAesKey);
        return etHeader;
    }

    /**
     * Seven-byte frame prefix: a marker byte 1, the 4-byte total length including this prefix,
     * then the 2-byte header length.
     */
    private static byte[] buildPrefix(int returnSize, short headerSize) {
        byte[] prefixByte = new byte[7];
        ByteBuffer bb = ByteBuffer.wrap(prefixByte);
        bb.put((byte) 1);
        bb.putInt(returnSize);
        bb.putShort(headerSize);
        return prefixByte;
    }

    /**
     * Digests the 8-byte timestamp followed by the ciphertext; the same timestamp goes into the
     * header, tying the digest to it.
     */
    @Nullable
    private byte[] signBody(byte[] etBody, long timestamp) {
        ByteBuffer bb = ByteBuffer.allocate(8 + etBody.length);
        bb.putLong(timestamp);
        bb.put(etBody);
        return DigestUtil.digest(bb.array());
    }

    /**
     * Collected once in the constructor, so every request from this builder carries the same
     * snapshot.
     */
    private JSONObject buildDeviceInfo(Context context) {
        return JsonUtil.wrap(new JSONObject())
                .putString(DEVICE_MODEL_KEY, Build.MODEL)
                .putString(BRAND_KEY, Build.BRAND)
                .putString(OS_TYPE_KEY, "Android")
                .putString(OS_VERSION_KEY, Build.VERSION.RELEASE)
                .putString(CARRIER_KEY, DeviceInfoUtils.NetworkUtil.getOperatorName(context, null))
                .putString(NETWORK_KEY, DeviceInfoUtils.NetworkUtil.getNetworkType(context, null))
                .putString(CPU_PROCESSOR_KEY, DeviceInfoUtils.CpuUtil.getDeviceModel(context))
                .putString(CPU_ABIS_KEY, DeviceInfoUtils.CpuUtil.getSupportedAbis())
                .get();
    }

    @Nullable
    private String buildKeyInfoJson() {
        final GidInfo current = this.currentInfo;
        final GidInfo old = this.oldInfo;

        String oldGidStr = old.getGid();

        JSONObject oldInfoJsonObject;
        if (TextUtils.isEmpty(oldGidStr)) {
            // 设备首次生成 gid 时，需要的原始信息设为空
            oldInfoJsonObject = new JSONObject();
        } else {
            oldInfoJsonObject = JsonUtil.wrap(new JSONObject())
                    .putString(IMEI_KEY, old.imei)
                    .putString(ICCID_KEY, old.iccId)
                    .putString(ANDROID_ID_KEY, old.androidId)
                    .putString(MAC_ADDR_KEY, "")
                    .putString(ADVERTISING_ID_KEY, old.adsId)
                    .putString(G_UUID_KEY, old.guuId).putString(VAID_KEY, old.vaid)
                    .putString(OAID_KEY, old.oaid)
                    .putString(AAID_KEY, old.aaid).get();
        }

        JSONObject curInfoJsonObject = JsonUtil.wrap(new JSONObject())
                .putString(IMEI_KEY, current.imei)
                .putString(ICCID_KEY, current.iccId)
                .putString(ANDROID_ID_KEY, current.androidId)
                .putString(MAC_ADDR_KEY, "")
                .putString(ADVERTISING_ID_KEY, current.adsId)
                .putString(G_UUID_KEY, current.guuId)
                .putString(VAID_KEY, current.vaid)
                .putString(OAID_KEY, current.oaid)
                .putString(AAID_KEY, current.aaid)
                .get();

        LogUtil.logDebug(TAG, "KEY_INFO_OLD " + oldInfoJsonObject.toString());
        LogUtil.logDebug(TAG, "KEY_INFO_CUR " + curInfoJsonObject.toString());

        // The top-level object carries the old gid, a fixed SDK version, both identifier sets, the
        // device details and the update count.
        return JsonUtil.wrap(new JSONObject())
                .putString(GID_KEY, oldGidStr)
                .putString(SDK_VERSION_KEY, "1.0.0")
                .putJsonObject(OLD_INFO_KEY, oldInfoJsonObject)
                .putJsonObject(CURRENT_INFO_KEY, curInfoJsonObject)
                .putJsonObject(DEVICE_INFO_KEY, deviceInfo)
                .putString(ANDROID_UPDATE_COUNT_KEY, updateCount)
                .get().toString();
    }

    private String buildDebugInfo() {
        GidContext ctx = GidContext.getInstance();
        return "{Time：" + System.currentTimeMillis() +
                " mAppKey：" + appKey +
                " A_GUUID :" + DeviceInfoUtils.DeviceUtil.getGuuid(ctx.getContext(), null) +
                " A_ANDROID_ID：" + DeviceInfoUtils.DeviceUtil.getAndroidId(ctx.getContext(), null) + "}";
    }

    /**
     * Runs JSON, encryption, digest and header in that order, returning null at the first step
     * that fails; the result is prefix, header and encrypted body back to back.
     */
    @Nullable
    byte[] buildRequestData() {
        String jsonStr = buildKeyInfoJson();
        LogUtil.logDebug(TAG, "Gid info jsonData ->" + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            LogUtil.logError(TAG, "Failed call buildRequestData, jsonData isnull.");
            return null;
        }

        byte[] etBody = encryptBody(jsonStr);
        if (etBody == null) {
            LogUtil.logError(TAG, "Failed call buildRequestData, bodyData isnull.");
            return null;
        }

        // One timestamp is shared by the digest and the header so the two agree.
        long timestamp = System.currentTimeMillis();
        byte[] headerSign = signBody(etBody, timestamp);
        if (headerSign == null) {
            LogUtil.logError(TAG, "Failed call buildRequestData, bodySign isnull.");
            return null;
        }

        byte[] header = buildHeader(protocolVersion, appKey, publicKey, aesKey, timestamp, headerSign);
        if (header == null) {
            LogUtil.logError(TAG, "Failed call buildRequestData, header isnull.");
            return null;
        }

        // header length is stored in two bytes
        short headerSize = (short) header.length;

        // Total frame size, e.g. a 290-byte header and a 48-byte body give 7 + 290 + 48 = 345,
        // which the prefix stores along with 290.
        int returnSize = 7 /*prefix*/ + headerSize + etBody.length;
        byte[] prefix = buildPrefix(returnSize, headerSize);
        byte[] bytes = new byte[returnSize];
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        bb.put(prefix);
        bb.put(header);
        bb.put(etBody);

        return bytes;
    }

    /**
     * Reply layout: 4-byte total length, 2-byte header length, 2-byte status, then header and
     * body. Returns null on a short or inconsistent frame, a bad signature, a failed decrypt or a
     * missing gid; a status other than SUCCESS or REBUILD still returns currentInfo, holding a
     * null gid and that status.
     */
    @Nullable
    GidInfo parseResponse(final byte[] responseData) {
        final GidInfo currentInfo = this.currentInfo;
        // All eight bytes of fixed fields must be present before any is read.
        if (responseData.length < 8) {
            LogUtil.logError(TAG, "ParseResponseData response too short:" + responseData.length);
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(responseData);
        int totalLength = buffer.getInt();
        short headerLength = buffer.getShort();
        short status = buffer.getShort();

        final boolean statusGood;
        if (status == StatusCode.SUCCESS || status == StatusCode.REBUILD) {
            statusGood = true;

            // The header length counts the 2-byte status and the total counts the 6 bytes of
            // length fields, e.g. total 300 and header 130 give a 128-byte header and 300 - 130 -
            // 6 = 164 body bytes, since 4 + 2 + 2 + 128 + 164 = 300; long arithmetic keeps
            // negative or huge values from wrapping.
            long headerSize = (long) headerLength - 2;
            long bodySize = (long) totalLength - headerLength - 6;
            // Bytes left after the body are ignored; too few bytes reject the reply.
            if (headerSize < 0 || bodySize < 0 || headerSize + bodySize > buffer.remaining()) {
                LogUtil.logError(TAG, "ParseResponseData invalid length, total:" + totalLength
                        + ", header:" + headerLength + ", available:" + buffer.remaining());
                return null;
            }
            // The header part serves as the signature over the body and is checked against the
            // public key before anything is decrypted.
            byte[] header = new byte[(int) headerSize];
            buffer.get(header);
            byte[] body = new byte[(int) bodySize];
            buffer.get(body);

            //签名校验
            if (!RsaCipher.verifySign(body, header, publicKey)) {
                LogUtil.logError(TAG, "ParseResponseData check body sign error.");
                return null;
            }
            // Decrypts with this builder's own AES key, the one sent in the request.
            byte[] decrypt = AesUtils.decrypt(aesKey, body);
            if (decrypt == null) {
                LogUtil.logError(TAG, "ParseResponseData decrypt body error.");
                return null;
            }
            // The decrypted bytes are read as text in the default charset and must hold a
            // non-empty gid field.
            String gid = JsonUtil.parse(new String(decrypt)).getString(GID_KEY, null);

            if (TextUtils.isEmpty(gid)) {
                LogUtil.logError(TAG, "ParseResponseData get gid from json error.");
                return null;
            }
            // The status code is stored together with the gid, so callers can tell SUCCESS from
            // REBUILD.
            currentInfo.setInfo(gid, status);
        } else {
            statusGood = false;
            currentInfo.setInfo(null, status);
        }

        // test
        if (testStatus != 0 && statusGood) {
            currentInfo.setInfo(currentInfo.getGid(), testStatus);
            LogUtil.logInfoFormat(TAG, "ParseResponseData override gid status; real:%s, test:%s.",
                    status, (int) testStatus);
        }

        return currentInfo;
    }

    // json key of gid
    private static final String GID_KEY = "gid";
    private static final String SDK_VERSION_KEY = "sdk_version";
    private static final String OLD_INFO_KEY = "old_info";
    private static final String CURRENT_INFO_KEY = "current_info";
    private static final String DEVICE_INFO_KEY = "device_info";
    private static final String ANDROID_UPDATE_COUNT_KEY = "android_update_count";


    /**
     * Identifier keys, used alike in old_info and current_info.
     */
    private static final String IMEI_KEY = "imei";
    private static final String ICCID_KEY = "iccid";
    private static final String ANDROID_ID_KEY = "android_id";
    private static final String MAC_ADDR_KEY = "mac_addr";
    private static final String ADVERTISING_ID_KEY = "advertising_id";
    private static final String G_UUID_KEY = "g_uuid";
    private static final String VAID_KEY = "vaid";
    private static final String OAID_KEY = "oaid";
    private static final String AAID_KEY = "aaid";

    private static final String DEVICE_MODEL_KEY = "device_model";
    private static final String BRAND_KEY = "brand";
    private static final String OS_TYPE_KEY = "os_type";
    private static final String OS_VERSION_KEY = "os_version";
    private static final String CARRIER_KEY = "carrier";
    private static final String NETWORK_KEY = "network";
    private static final String CPU_PROCESSOR_KEY = "cpu_processor";
    private static final String CPU_ABIS_KEY = "cpu_abis";


    /**
     * The two statuses whose replies carry a signed, encrypted gid; any other value is stored with
     * a null gid.
     */
    interface StatusCode {
        short SUCCESS = 1;
        short REBUILD = 2;
    }
}
