/*
 * Declares how a timestamped event record is inserted and later updated, each call taking an
 * isSync flag and returning a long.
 */
package com.renvozo.library.analytics.core.provider;

import android.content.ContentValues;

interface EventRecordWriter {
    long insertRecord(boolean isSync, long timestamp, String eventId, ContentValues contentValues);

    long updateRecord(boolean isSync, boolean stillUpdating, long timestamp, String eventId, String eventParamsJson, ContentValues exception);
}
