package com.renvozo.library.a.s.wifi;

import android.text.TextUtils;
import android.util.Base64;

import com.renvozo.library.a.s.page.SwitchConfigProvider;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.analytics.storage.StorageKey;
import com.renvozo.library.analytics.storage.StorageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cloud-only switches, read from the stored cloud control answers (Base64 JSON, the
 * emergency answer before the regular one) under the switch's name; off when neither sets it.
 */
public class SwitchConfig implements SwitchConfigProvider {
    private final StorageManager storage;

    public SwitchConfig(StorageManager storage) {
        this.storage = storage;
    }

    @Override
    public boolean isAppListEnabled() {
        return isOn(Switcher.APP_LIST);
    }

    @Override
    public boolean isLocationEnabled() {
        return isOn(Switcher.LOCATION);
    }

    private boolean isOn(Switcher switcher) {
        for (StorageKey<String> key : new StorageKey[]{StorageKey.EMERGENCY_CLOUD_CONTROL, StorageKey.CLOUD_CONTROL}) {
            JSONObject config = decode(storage.get(key));
            if (config != null && config.has(switcher.getName())) {
                return config.optBoolean(switcher.getName(), false);
            }
        }
        return false;
    }

    private static JSONObject decode(String stored) {
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        try {
            return new JSONObject(new String(Base64.decode(stored, Base64.DEFAULT)));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}
