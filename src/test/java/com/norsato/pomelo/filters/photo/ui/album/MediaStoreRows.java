package com.norsato.pomelo.filters.photo.ui.album;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The device's MediaStore for tests: a provider under the "media" authority keeping the images
 * table in SQLite, so the app's queries (selection, order, DISTINCT columns) and deletes run as
 * they would against the system's.
 */
public class MediaStoreRows extends ContentProvider {

    private SQLiteDatabase db;

    /** Registers the provider; each row a test adds is a real JPEG file in dir. */
    public static MediaStoreRows install() {
        return Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, date_modified TEXT,"
                + " width INTEGER, height INTEGER, bucket_id TEXT, bucket_display_name TEXT, mime_type TEXT)");
        return true;
    }

    /** Writes a w x h JPEG into dir/bucket and adds its row; returns the file. */
    public File addPhoto(File dir, String bucket, String name, int w, int h, long modified) throws IOException {
        File folder = new File(dir, bucket);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 60));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return addFile(file, w, h, modified);
    }

    /** Adds the row of a w x h JPEG already on disk, in the bucket of its folder; returns the file. */
    public File addFile(File file, int w, int h, long modified) {
        File folder = file.getParentFile();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("date_modified", String.valueOf(modified));
        values.put("width", w);
        values.put("height", h);
        values.put("bucket_id", String.valueOf(folder.getAbsolutePath().hashCode()));
        values.put("bucket_display_name", folder.getName());
        values.put("mime_type", "image/jpeg");
        db.insert("images", null, values);
        return file;
    }

    public int count() {
        try (Cursor c = db.rawQuery("SELECT count(*) FROM images", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String where = selection;
        String[] args = selectionArgs;
        if (isItem(uri)) {
            where = "_id=" + ContentUris.parseId(uri) + (selection == null ? "" : " AND (" + selection + ")");
        }
        return db.query("images", projection, where, args, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (isItem(uri)) {
            return db.delete("images", "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))});
        }
        return db.delete("images", selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("images", null, values);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }
}
