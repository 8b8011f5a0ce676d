/*
 * Serves one shared event store to every process of the app through content URIs, with
 * EventDbHelper owning the SQLite file. A URI is matched to a code in onCreate, and each CRUD
 * method switches on that code; URIs that match nothing return null or 0. Rows of the events table
 * are written and read through events and events/#, while eventsparams and appglobalparams write
 * the params table. On insert, deviceInfo reads the params table and turns it into a JSON snapshot
 * that is stored with the event. onCreate must run before any other call, since it fills the
 * matcher and the helper.
 */
package com.renvozo.library.analytics.sdk.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.library.analytics.sdk.content.ConfigHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The events of every process, at authority {@code <package>.analytics.EventDbProvider}:
 * {@code events} (insert, query with an optional {@code limit} parameter, update, delete),
 * {@code events/#}, {@code eventsparams} (update: values every later event carries) and
 * {@code appglobalparams} (update: values set; delete: the keys given as selection args).
 * An event stored without device info gets the current params as its device info.
 */
public class EventContentProvider extends ContentProvider {
    /**
     * Set at the end of onCreate, so it stays null until the provider has been created in this
     * process.
     */
    public static volatile EventContentProvider instance;
    /** The SDK's context holder, kept here so that every part of this process finds it. */
    public volatile ConfigHolder configHolder;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private EventDbHelper helper;

    @Override
    public boolean onCreate() {
        // The authority follows the package name: a package com.example.app is matched at
        // com.example.app.analytics.EventDbProvider.
        String authority = getContext().getPackageName() + ".analytics.EventDbProvider";
        matcher.addURI(authority, "events", EventDbContract.MATCH_EVENTS);
        matcher.addURI(authority, "events/#", EventDbContract.MATCH_EVENT_ID);
        matcher.addURI(authority, "appglobalparams", EventDbContract.MATCH_APP_GLOBAL_PARAMS);
        matcher.addURI(authority, "eventsparams", EventDbContract.MATCH_EVENTS_PARAMS);
        // The helper is a process-wide singleton, so this provider and any other caller of
        // getInstance share one open database.
        helper = EventDbHelper.getInstance(getContext());
        // Published only after the matcher and helper are ready, so code that reaches the provider
        // through instance finds it usable.
        instance = this;
        return true;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // eventsparams has no MIME type here and gets null, like an unknown URI.
        switch (matcher.match(uri)) {
            case EventDbContract.MATCH_EVENTS:
                return EventDbContract.DIR_TYPE_EVENTS;
            case EventDbContract.MATCH_EVENT_ID:
                return EventDbContract.ITEM_TYPE_EVENTS;
            case EventDbContract.MATCH_APP_GLOBAL_PARAMS:
                return EventDbContract.ITEM_TYPE_APP_GLOBAL_PARAM;
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        switch (matcher.match(uri)) {
            case EventDbContract.MATCH_EVENTS:
                // The limit query parameter becomes the SQL LIMIT clause; without it
                // getQueryParameter gives null and all matching rows come back, while
                // events?limit=20 returns at most 20.
                return db.query(EventDbHelper.TABLE_EVENTS, projection, selection, selectionArgs, null, null, sortOrder,
                        uri.getQueryParameter(EventDbContract.LIMIT_PARAM));
            case EventDbContract.MATCH_EVENT_ID:
                // For events/# the caller's selection is ignored and the row is picked by the id
                // in the last path segment.
                return db.query(EventDbHelper.TABLE_EVENTS, projection, EventDbContract.EventColumns._ID + "=?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // Only the events URI takes inserts; events/# and both params URIs return null, as do null
        // values.
        if (matcher.match(uri) != EventDbContract.MATCH_EVENTS || values == null) {
            return null;
        }
        // Rows are built on a copy, so adding device info leaves the caller's ContentValues
        // unchanged.
        ContentValues row = new ContentValues(values);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Device info is added only when the key is absent; a caller that puts the key, even with
        // a null value, keeps its own.
        if (!row.containsKey(EventDbContract.EventColumns.DEVICE_INFO)) {
            row.put(EventDbContract.EventColumns.DEVICE_INFO, deviceInfo(db));
        }
        long id = db.insert(EventDbHelper.TABLE_EVENTS, null, row);
        // SQLiteDatabase.insert gives -1 on failure, which is reported as a null URI.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (matcher.match(uri)) {
            case EventDbContract.MATCH_EVENTS:
                return db.update(EventDbHelper.TABLE_EVENTS, values, selection, selectionArgs);
            case EventDbContract.MATCH_EVENT_ID:
                return db.update(EventDbHelper.TABLE_EVENTS, values, EventDbContract.EventColumns._ID + "=?",
                        new String[]{uri.getLastPathSegment()});
            // Both params URIs write the params table, differing only in the kind stored with each
            // key.
            case EventDbContract.MATCH_EVENTS_PARAMS:
                return putParams(db, values, EventDbHelper.KIND_EVENT);
            case EventDbContract.MATCH_APP_GLOBAL_PARAMS:
                return putParams(db, values, EventDbHelper.KIND_GLOBAL);
            default:
                return 0;
        }
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (matcher.match(uri)) {
            case EventDbContract.MATCH_EVENTS:
                return db.delete(EventDbHelper.TABLE_EVENTS, selection, selectionArgs);
            case EventDbContract.MATCH_EVENT_ID:
                return db.delete(EventDbHelper.TABLE_EVENTS, EventDbContract.EventColumns._ID + "=?",
                        new String[]{uri.getLastPathSegment()});
            // For appglobalparams the selection is ignored and each selection arg is one key to
            // drop, among global params only; null args delete nothing and the count of rows
            // removed is returned.
            case EventDbContract.MATCH_APP_GLOBAL_PARAMS:
                int deleted = 0;
                if (selectionArgs != null) {
                    for (String key : selectionArgs) {
                        deleted += db.delete(EventDbHelper.TABLE_PARAMS, EventDbHelper.COLUMN_KEY + "=? AND "
                                + EventDbHelper.COLUMN_KIND + "=?", new String[]{key, String.valueOf(EventDbHelper.KIND_GLOBAL)});
                    }
                }
                return deleted;
            default:
                return 0;
        }
    }

    /**
     * Each entry of values becomes one row; since (key, kind) is the primary key, CONFLICT_REPLACE
     * overwrites an earlier value of the same key and kind. A null value is stored as "", and the
     * return counts the rows written: {a=1, b=null} writes a="1" and b="" and returns 2.
     */
    private static int putParams(SQLiteDatabase db, ContentValues values, int kind) {
        if (values == null) {
            return 0;
        }
        int count = 0;
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            ContentValues row = new ContentValues(3);
            row.put(EventDbHelper.COLUMN_KEY, entry.getKey());
            row.put(EventDbHelper.COLUMN_VALUE, entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            row.put(EventDbHelper.COLUMN_KIND, kind);
            if (db.insertWithOnConflict(EventDbHelper.TABLE_PARAMS, null, row, SQLiteDatabase.CONFLICT_REPLACE) >= 0) {
                count++;
            }
        }
        return count;
    }

    /** The event params as keys, the global params as a JSON text under app_global_params. */
    private static String deviceInfo(SQLiteDatabase db) {
        JSONObject info = new JSONObject();
        JSONObject global = new JSONObject();
        try (Cursor cursor = db.query(EventDbHelper.TABLE_PARAMS, new String[]{EventDbHelper.COLUMN_KEY,
                EventDbHelper.COLUMN_VALUE, EventDbHelper.COLUMN_KIND}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Column 2 is the kind. A key set both as event and global param appears in both
                // objects.
                JSONObject target = cursor.getInt(2) == EventDbHelper.KIND_GLOBAL ? global : info;
                target.put(cursor.getString(0), cursor.getString(1));
            }
            // Global params are nested as JSON text, not as an object: event param channel=x and
            // global uid=7 give {"channel":"x","app_global_params":"{\"uid\":\"7\"}"}. With no
            // global params the key is left out.
            if (global.length() > 0) {
                info.put(EventDbContract.GlobalParamKeys.APP_GLOBAL_PARAMS, global.toString());
            }
        } catch (JSONException ignored) {
        }
        // With no params at all the result is "{}"; on a JSONException whatever was built before
        // it is returned.
        return info.toString();
    }
}
