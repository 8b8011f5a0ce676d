/*
 * Builds a BaseStorage on the context's prefs file and adds nothing else.
 */
package com.renvozo.library.analytics.storage;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;

/**
 * 不进行文件监听的存取器
 */
class BasicStorage extends BaseStorage {

    BasicStorage(AnalyticsContext context) {
        super(context.getPrefsFile());
    }
}
