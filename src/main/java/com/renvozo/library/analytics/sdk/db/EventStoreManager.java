/*
 * Static gateway for the analytics event store. Inserts, updates, deletes and queries go through
 * the ContentResolver to a provider whose authority is the app package name plus
 * .analytics.EventDbProvider, using the events, appglobalparams and eventsparams paths. Failures
 * are logged or printed and reported as 0, -1 or null rather than thrown. Counting instead opens
 * the SQLite database directly, and trimOldEvents caps the number of non-session events by
 * building a delete selection.
 */
package com.renvozo.library.analytics.sdk.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.event.EventRecord;
import com.renvozo.library.a.s.logging.AnalyticsLog;

import java.util.List;

public final class EventStoreManager {
    private static final String TAG = "EventStoreManager";

    /**
     * 更新事件参数表中的某个字段
     *
     * @param context 上下文
     * @param key 字段名
     * @param value 字段值(null时写入空字符串)
     */
    public static void updateEventsParam(@NonNull Context context, String key, String value) {
        // A null or empty key returns without touching the provider.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        final ContentValues values = new ContentValues(1);
        values.put(key, value == null ? "" : value);
        final ContentResolver resolver = context.getContentResolver();
        try {
            // No selection is given, so which rows change is left to the provider for the params
            // path; errors are only printed.
            resolver.update(getEventsParamsUri(context), values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据行id删除event
     *
     * @param context 上下文
     * @param packId 数据库行id
     * @return 成功删除的数量
     */
    public static int deleteEventById(@NonNull Context context, long packId) {
        // Negative ids return 0 before any provider call, the same result as a delete that matched
        // nothing.
        if (packId < 0) {
            return 0;
        }
        // The id is bound as a selection argument rather than concatenated into the SQL.
        return deleteEvents(context, BaseColumns._ID + "=?", new String[] { String.valueOf(packId) });
    }

    /**
     * 根据selection和selectionArgs删除event
     *
     * @param context 上下文
     * @param selection 删除条件
     * @param selectionArgs 删除参数
     * @return 删除的数量
     */
    public static int deleteEvents(@NonNull Context context, String selection, String[] selectionArgs) {
        final ContentResolver resolver = context.getContentResolver();

        try {
            // Any exception is logged and turned into 0, so callers cannot tell a failure from no
            // match.
            return resolver.delete(getEventsUri(context), selection, selectionArgs);
        } catch (Exception e) {
            AnalyticsLog.error(TAG, e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除全局参数数据
     *
     * @param context 上下文
     */
    public static void deleteGlobalParams(@NonNull Context context, String[] whereArgs) {
        final ContentResolver resolver = context.getContentResolver();

        try {
            // whereArgs are passed with a null selection; how they are applied depends on the
            // provider.
            resolver.delete(getGlobalParamsUri(context), null, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据行id更新某条数据
     *
     * @param context 上下文
     * @param packId 数据库行id
     * @param eventRecord 事件数据
     * @return {@link ContentResolver#update(Uri, ContentValues, String, String[]) ContentResolver.update(...)}
     */
    public static int updateEventById(@NonNull Context context, long packId, EventRecord eventRecord) {
        // Unlike deleteEventById, negative ids are passed through to the provider here.
        return updateEvents(context, eventRecord, BaseColumns._ID + "=?", new String[] { String.valueOf(packId) });
    }

    /**
     * 根据selection和selectionArgs更新
     *
     * @param context 上下文
     * @param eventRecord 事件数据
     * @param selection 更新条件
     * @param selectionArgs 更新参数
     * @return {@link ContentResolver#update(Uri, ContentValues, String, String[]) ContentResolver.update(...)}
     */
    public static int updateEvents(@NonNull Context context,
                                   EventRecord eventRecord,
                                   String selection,
                                   String[] selectionArgs) {
        final ContentResolver resolver = context.getContentResolver();

        // Numeric fields are always included and empty strings are skipped. An update can
        // therefore reset time or duration to 0, but it can never clear event_id, params or
        // device_info.
        final ContentValues contentValues = buildContentValues(eventRecord);
        if (contentValues.size() == 0) {
            AnalyticsLog.error(TAG, "In update method\uff0cThe contentValues size is zero");
            return 0;
        }

        try {
            return resolver.update(getEventsUri(context), contentValues, selection, selectionArgs);
        } catch (Exception e) {
            AnalyticsLog.error(TAG, e.toString());
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 存入事件
     *
     * @param context 上下文
     * @param eventRecord 事件数据
     * @return 成功返回id，失败返回-1
     */
    public static long insertEvent(@NonNull Context context, EventRecord eventRecord) {
        final ContentResolver resolver = context.getContentResolver();
        try {
            final ContentValues values = buildContentValues(eventRecord);
            // The id is read from the returned URI's second path segment: .../events/42 gives
            // segments [events, 42] and returns 42.
            Uri insertUri = resolver.insert(getEventsUri(context), values);
            if (insertUri == null) {
                return -1;
            }
            // A URI with a single segment or a non-numeric id throws inside the try and also ends
            // as -1.
            final List<String> segments = insertUri.getPathSegments();
            String idString = segments.get(1);
            if (TextUtils.isEmpty(idString)) {
                return -1;
            } else {
                return Long.parseLong(idString);
            }
        } catch (Exception e) {
            AnalyticsLog.error(TAG, e.toString());
            e.printStackTrace();
        }

        return -1;
    }

    public static Cursor queryEvents(@NonNull Context context,
                                     String[] projection,
                                     String selection,
                                     String[] selectionArgs,
                                     String sortOrder) {
        final ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The caller owns the returned cursor and must close it; null is returned when the
            // query throws.
            cursor = resolver.query(getEventsUri(context), projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            AnalyticsLog.error(TAG, e.getMessage());
        }
        return cursor;
    }

    private static ContentValues buildContentValues(EventRecord eventRecord) {
        ContentValues contentValues = new ContentValues();
        // Only the seven EventColumns are written, never _ID.
        putStringIfNotEmpty(contentValues, EventDbContract.EventColumns.EVENT_ID, eventRecord.getEventId());
        putInt(contentValues, EventDbContract.EventColumns.EVENT_TYPE, eventRecord.getEventType());
        putInt(contentValues, EventDbContract.EventColumns.EVENT_SOURCE, eventRecord.getEventSource());
        putLong(contentValues, EventDbContract.EventColumns.TIME, eventRecord.getTime());
        putLong(contentValues, EventDbContract.EventColumns.DURATION, eventRecord.getDuration());
        putStringIfNotEmpty(contentValues, EventDbContract.EventColumns.PARAMS, eventRecord.getParams());
        putStringIfNotEmpty(contentValues, EventDbContract.EventColumns.DEVICE_INFO, eventRecord.getDeviceInfo());
        return contentValues;
    }

    private static void putInt(ContentValues contentValues, String key, int value) {
        contentValues.put(key, value);
    }

    private static void putLong(ContentValues contentValues, String key, long value) {
        contentValues.put(key, value);
    }

    private static void putStringIfNotEmpty(ContentValues contentValues, String key, String value) {
        // Null and empty strings are both skipped, which leaves the column out of the values
        // rather than writing null.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        contentValues.put(key, value);

    }

    private static Uri getEventsUri(@NonNull Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".analytics.EventDbProvider/"
                                 + "events");
    }

    private static Uri getGlobalParamsUri(@NonNull Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".analytics.EventDbProvider/"
                                 + "appglobalparams");
    }

    private static Uri getEventsParamsUri(@NonNull Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".analytics.EventDbProvider/"
                                 + "eventsparams");
    }

    public static long getEventCount(@NonNull Context context) {
        // A null selection counts every row, session start and end markers included.
        return countEvents(context, null, null);
    }

    public static long countEvents(@NonNull Context context,
                                   String selection,
                                   String[] selectionArgs) {
        final EventDbHelper dbHelper = EventDbHelper.getInstance(context);
        // Bypasses the provider and reads the events table directly; the database is closed in
        // finally even if counting throws.
        final SQLiteDatabase database = dbHelper.openDatabase();
        try {
            return DatabaseUtils.queryNumEntries(database, "events", selection, selectionArgs);
        } finally {
            database.close();
        }
    }

    public static void updateGlobalParams(@NonNull Context context, ContentValues values) {
        final ContentResolver resolver = context.getContentResolver();
        try {
            // Keys in values are sent as given, with no selection; errors are only printed.
            resolver.update(getGlobalParamsUri(context), values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int trimOldEvents(@NonNull Context context) {
        final boolean isInternalTest = AnalyticsContext.getInstance().isInternalTest();
        // Internal test mode caps at 500 * 3 / 50 = 30 events and keeps 60%; otherwise the cap is
        // 500 and 80% is kept.
        final int maxEventCount = isInternalTest
                ? 500 * 3 / 50
                : EventDbContract.DEFAULT_MAX_EVENTS;
        final float ratio = isInternalTest
                ? 0.6f
                : 0.8f;
        // The cast truncates: 500 * 0.8f gives 400 and 30 * 0.6f gives 18 rows kept after a trim.
        final int offset = (int)(maxEventCount * ratio);

        // The first clause is true only when non-session rows exceed the cap; the second selects
        // the rows ranked after the newest offset by time. With 520 such rows in normal mode, 500
        // < 520 holds, the newest 400 are kept and the older 120 are deleted. With exactly 500
        // rows, nothing is deleted. SQLite needs a LIMIT before OFFSET, so the large limit is
        // there to allow the offset.
        final String selection = maxEventCount + " < (                                                                     \n"
                + "   SELECT COUNT(" + BaseColumns._ID + ") FROM events                           \n"
                + "   WHERE " + EventDbContract.EventColumns.EVENT_TYPE + "!=" + EventDbContract.EVENT_TYPE_SESSION_START + "\n"
                + "   AND " + EventDbContract.EventColumns.EVENT_TYPE + "!=" + EventDbContract.EVENT_TYPE_SESSION_END + "   \n"
                + ")" + "                                                                                                   \n" +
                "AND " + BaseColumns._ID + " IN (                                                          \n"
                + "   SELECT " + BaseColumns._ID + " FROM events                                  \n"
                + "   WHERE " + EventDbContract.EventColumns.EVENT_TYPE + "!=" + EventDbContract.EVENT_TYPE_SESSION_START + "\n"
                + "   AND " + EventDbContract.EventColumns.EVENT_TYPE + "!=" + EventDbContract.EVENT_TYPE_SESSION_END + "   \n"
                + "   ORDER BY " + EventDbContract.EventColumns.TIME + " DESC                                                 \n"
                + "   LIMIT 100000 OFFSET " + offset + "                                                             \n"
                + ")";
        AnalyticsLog.debug(TAG, selection);
        // Values are concatenated into the selection, so no arguments are passed; the count of
        // deleted rows, or 0 on failure, is returned.
        return deleteEvents(context, selection, null);
    }

}
