package com.renvozo.library.gid2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renvozo.library.a.s.page.PageModels;
import com.renvozo.library.gid.base.JsonUtil;
import com.renvozo.library.gid.base.provider.callback.ValueSnapshot;

import org.json.JSONObject;

/**
 * The gid, its status, and the device identifiers it was issued for. Stored encoded as JSON
 * (StorageKey.GID), broadcast as JSON, and read by analytics (name = gid, type = status) and the
 * gid clients (value = gid, code = status).
 */
public class GidInfo implements ValueSnapshot, PageModels.PageInfo {

    String gid;
    int status;
    String imei;
    String iccId;
    String androidId;
    String adsId;
    String guuId;
    String vaid;
    String oaid;
    String aaid;

    public String getGid() {
        return gid;
    }

    public int getStatus() {
        return status;
    }

    void setInfo(String gid, int status) {
        this.gid = gid;
        this.status = status;
    }

    @Override
    public String getValue() {
        return gid;
    }

    @Override
    public int getCode() {
        return status;
    }

    @Override
    public String getName() {
        return gid;
    }

    @Override
    public int getType() {
        return status;
    }

    public String encode() {
        return JsonUtil.wrap(new JSONObject())
                .putString("gid", gid)
                .putInt("status", status)
                .putString("imei", imei)
                .putString("iccId", iccId)
                .putString("androidId", androidId)
                .putString("adsId", adsId)
                .putString("guuId", guuId)
                .putString("vaid", vaid)
                .putString("oaid", oaid)
                .putString("aaid", aaid)
                .toString();
    }

    /** The info encoded in json; an empty info (no gid, status 0) when json is empty. */
    public static GidInfo decode(@Nullable String json) {
        GidInfo info = new GidInfo();
        if (TextUtils.isEmpty(json)) {
            return info;
        }
        JsonUtil.JsonBuilder in = JsonUtil.parse(json);
        info.gid = in.getString("gid", null);
        info.status = in.getInt("status", 0);
        info.imei = in.getString("imei", null);
        info.iccId = in.getString("iccId", null);
        info.androidId = in.getString("androidId", null);
        info.adsId = in.getString("adsId", null);
        info.guuId = in.getString("guuId", null);
        info.vaid = in.getString("vaid", null);
        info.oaid = in.getString("oaid", null);
        info.aaid = in.getString("aaid", null);
        return info;
    }

    @Override
    public String toString() {
        return encode();
    }
}
