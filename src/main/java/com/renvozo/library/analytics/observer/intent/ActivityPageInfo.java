/*
 * The intent summary is a query string built from the intent's action, data URI and categories. It
 * is computed once in the constructor and again on each updateIntent call, and getIntentSummary
 * returns the most recent value.
 */
package com.renvozo.library.analytics.observer.intent;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.renvozo.library.gid.base.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds an id, an optional name and a text summary of an intent. updateIntent can replace the
 * summary later.
 */
public class ActivityPageInfo {

    public static final String KEY_DATA = "data";
    public static final String KEY_CATEGORIES = "categories";
    public static final String KEY_ACTION = "action";

    public final int id;
    @Nullable
    public final String name;
    private String intentSummary;
    public ActivityPages.EventParam[] params = null;
    public ActivityPages.EventParam[] extraParams = null;

    public ActivityPageInfo(int id, @Nullable String name, Intent intent) {
        this.id = id;
        this.name = name;
        intentSummary = summarize(intent);
    }

    /**
     * A null intent yields an empty summary. Otherwise all three keys go into the map, with null
     * for any part the intent lacks, and StringUtils.toQueryString renders the map.
     */
    private static String summarize(Intent intent) {
        if (intent == null) {
            return "";
        }
        String action = intent.getAction();
        String data = null;
        if (intent.getData() != null) {
            data = intent.getData().toString();
        }
        Set<String> categories = intent.getCategories();
        String categoriesStr = null;
        // A null or empty category set leaves the value null. Otherwise the categories are passed
        // to StringUtils.join with "=" as the separator, in the set's iteration order.
        if (categories != null && categories.size() > 0) {
            categoriesStr = StringUtils.join(categories.toArray(new String[categories.size()]), "=");
        }
        Map<String, String> intentMap = new HashMap<>();
        intentMap.put(KEY_ACTION, action);
        intentMap.put(KEY_DATA, data);
        intentMap.put(KEY_CATEGORIES, categoriesStr);
        return StringUtils.toQueryString(intentMap);
    }

    public String getIntentSummary() {
        return intentSummary;
    }

    public void updateIntent(Intent intent) {
        intentSummary = summarize(intent);
    }
}
