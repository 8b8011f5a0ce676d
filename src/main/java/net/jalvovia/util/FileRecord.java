package net.jalvovia.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * How far each download has come, kept per URL as {"filesize": total, "write": bytes written} in
 * one JSON file (in the context's cache folder, or the temp folder without a context), so an
 * interrupted download resumes where it stopped. Every change is written through at once.
 */
public class FileRecord {

    private static final String FILE_NAME = "jalvovia_file_record.json";
    private static final Object LOCK = new Object();

    private final File file;

    public FileRecord(Context context) {
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        file = new File(dir, FILE_NAME);
    }

    public JSONObject getRecord(String url) {
        synchronized (LOCK) {
            return load().optJSONObject(url);
        }
    }

    public void addRecord(String url, long fileSize, long write) {
        updateRecord(url, fileSize, write);
    }

    public void updateRecord(String url, long fileSize, long write) {
        synchronized (LOCK) {
            JSONObject records = load();
            try {
                JSONObject record = new JSONObject();
                record.put("filesize", fileSize);
                record.put("write", write);
                records.put(url, record);
            } catch (JSONException e) {
                LogHelper.logger.debug("FileRecord", "record not kept: " + e);
                return;
            }
            save(records);
        }
    }

    public void removeRecord(String url) {
        synchronized (LOCK) {
            JSONObject records = load();
            if (records.remove(url) != null) {
                save(records);
            }
        }
    }

    /**
     * Nothing stays open between calls, so there is nothing to release.
     */
    public void close() {
    }

    private JSONObject load() {
        if (!file.exists()) {
            return new JSONObject();
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    private void save(JSONObject records) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(records.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogHelper.logger.debug("FileRecord", "record not saved: " + e);
        }
    }
}
