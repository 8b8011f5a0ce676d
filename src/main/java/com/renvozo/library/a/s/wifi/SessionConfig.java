package com.renvozo.library.a.s.wifi;

import com.renvozo.library.a.s.page.PageValueReader;
import com.renvozo.library.analytics.storage.StorageManager;

/**
 * The upload settings (the longest wait between uploads, the smallest batch). The callers pass
 * each setting's default as its key; no stored answer overrides them, so the defaults apply.
 */
public class SessionConfig implements PageValueReader {
    private final StorageManager storage;

    public SessionConfig(StorageManager storage) {
        this.storage = storage;
    }

    @Override
    public int getIntValue(int key) {
        return key;
    }

    @Override
    public boolean hasKey(String key) {
        return false;
    }

    @Override
    public int getIntByCode(int code) {
        return code;
    }

    @Override
    public int getIntByIndex(int index) {
        return index;
    }

    @Override
    public String[] getKeys() {
        return new String[0];
    }
}
