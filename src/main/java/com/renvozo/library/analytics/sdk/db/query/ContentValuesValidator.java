/*
 * Checks that every key in a ContentValues is a known column and throws IllegalArgumentException
 * on the first unknown one; validateKeys uses the projection map's keys as the allowed set.
 */
package com.renvozo.library.analytics.sdk.db.query;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Set;

public final class ContentValuesValidator {
    private ContentValuesValidator() {
    }

    public static void validateKeys(HashMap<String, String> projectionMap, ContentValues values) {
        final Set<String> columnSet = projectionMap.keySet();
        checkColumns(columnSet, values, "Is invalid.");
    }


    public static void checkColumns(Set<String> columnSet, ContentValues values, String exceptionTips) {
        // Empty values pass; for key foo the message reads Column 'foo'. Is invalid.
        for (String column : values.keySet()) {
            if (!columnSet.contains(column)) {
                throw new IllegalArgumentException("Column '"
                                                           + column
                                                           + "'. "
                                                           + exceptionTips);
            }
        }
    }
}
