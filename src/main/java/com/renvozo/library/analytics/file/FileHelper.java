/*
 * Wraps one file for whole-file reads and writes, appends, copying and change watching, and
 * creates the file and its parent directory on construction if absent. Each write method records
 * the file's new modification time in lastModified, so the helper's own writes are not later
 * reported as outside changes. Watching uses a FileObserver for MODIFY events. Each event that
 * sees a changed timestamp restarts a 3-second delayed check on the shared ThreadDispatcher, and
 * that check notifies the listener only if the timestamp still differs.
 */
package com.renvozo.library.analytics.file;

import android.os.FileObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.thread.ThreadDispatcher;
import com.renvozo.library.statistics.core.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

@WorkerThread
public class FileHelper {
    private static final String CHARSET = "UTF-8";
    private static final int DEBOUNCE_MS = 3000;
    private static final String TAG = "FileHelper";
    /**
     * A single shared instance lets cancel() find and remove the pending check before a new one is
     * posted; a fresh Runnable each time would never match.
     */
    private final Runnable checkRunnable = new ChangeCheckRunnable();
    private final File file;
    private OnFileChangedListener listener;
    /**
     * Timestamp this helper last saw or produced. It is volatile because FileObserver delivers
     * events on its own thread while the dispatcher thread and writers update the value.
     */
    private volatile long lastModified;
    private FileObserver observer;

    class FileChangeObserver extends FileObserver {
        FileChangeObserver(String path, int mask) {
            super(path, mask);
        }

        @Override
        public void onEvent(int event, @Nullable String path) {
            // Debounce: only check again once writes have settled.
            if (FileHelper.this.lastModified != FileHelper.this.file.lastModified()) {
                // Cancelling and then reposting restarts the delay on every event. Writes arriving
                // 1 s apart therefore produce one check, 3 s after the last of them.
                ThreadDispatcher.getInstance().cancel(FileHelper.this.checkRunnable);
                ThreadDispatcher.getInstance().postDelayed(FileHelper.this.checkRunnable, DEBOUNCE_MS);
            }
        }
    }

    class ChangeCheckRunnable implements Runnable {
        ChangeCheckRunnable() {
        }

        @Override
        public void run() {
            OnFileChangedListener l = FileHelper.this.listener;
            // The timestamp is checked again because one of this helper's own writes may have
            // updated lastModified since the event. Storing the new value before notifying means
            // each change is reported once.
            if (l != null && FileHelper.this.file.lastModified() != FileHelper.this.lastModified) {
                FileHelper.this.lastModified = FileHelper.this.file.lastModified();
                l.onFileChanged(FileHelper.this);
            }
        }
    }

    public interface OnFileChangedListener {
        void onFileChanged(FileHelper fileHelper);
    }

    /**
     * Creates a missing parent directory and the file, logging rather than throwing on failure,
     * then records the timestamp. If creation failed, File.lastModified returns 0.
     */
    public FileHelper(@NonNull File file) {
        this.file = file;
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (!parent.exists() && !parent.mkdirs()) {
                AnalyticsLog.error(TAG, "Failed mkdirs:" + parent.getAbsolutePath());
            }
            try {
                if (!file.createNewFile()) {
                    AnalyticsLog.error(TAG, "Failed createNewFile:" + file.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
                AnalyticsLog.errorFormat(TAG, "Failed createNewFile io error:%s %s", file.getAbsolutePath(), e.getMessage());
            }
        }
        this.lastModified = file.lastModified();
    }

    public FileHelper(@NonNull String filePath) {
        this(new File(filePath));
    }

    public FileHelper(@NonNull File dir, @NonNull String filename) {
        this(new File(dir, filename));
    }

    /**
     * The stream is closed in every case, including when the copy throws.
     */
    private byte[] readStreamBytes(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            IoUtils.copy(is, bos);
            return bos.toByteArray();
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * Reads in 4096-char chunks until end of stream. It does not close the reader;
     * readReaderAndClose does that.
     */
    private String readerToString(Reader reader) throws IOException {
        char[] buffer = new char[4096];
        StringBuilder sb = new StringBuilder();
        while (true) {
            int read = reader.read(buffer);
            int n = read;
            if (read == -1) {
                return sb.toString();
            }
            sb.append(buffer, 0, n);
        }
    }

    private String readReaderAndClose(Reader reader) throws IOException {
        try {
            return readerToString(reader);
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * The explicit close lets a flush or close failure propagate as an IOException. The finally
     * block still closes the writer when append throws.
     */
    private void writeAndClose(Writer writer, CharSequence txt) throws IOException {
        try {
            writer.append(txt);
            writer.close();
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    public void appendText(CharSequence txt) throws IOException {
        writeTextWithMode(CHARSET, txt, true);
    }

    public String getAbsolutePath() {
        return this.file.getAbsolutePath();
    }

    public long getLastModified() {
        return this.lastModified;
    }

    /**
     * Returns an auto-flushing writer that appends UTF-8 text, or null if the file cannot be
     * opened; the caller must close it. Writes made through it do not update lastModified, so a
     * watching listener can be notified of them.
     */
    @Nullable
    public PrintWriter openWriter() {
        try {
            return new PrintWriter(new OutputStreamWriter(new FileOutputStream(this.file, true), CHARSET), true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites this file with src's bytes. lastModified is refreshed only when the copy
     * succeeds, and both streams are closed either way.
     */
    public void copyFrom(FileHelper src) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src.file);
            fos = new FileOutputStream(this.file);
            IoUtils.copy(fis, fos);
            this.lastModified = this.file.lastModified();
        } finally {
            IoUtils.closeQuietly(fis, fos);
        }
    }

    public byte[] readBytes() throws IOException {
        return readStreamBytes(new FileInputStream(this.file));
    }

    /**
     * Decodes the whole file with the given charset name. An unknown name throws
     * UnsupportedEncodingException, which is an IOException.
     */
    public String readString(String charset) throws IOException {
        return readReaderAndClose(new InputStreamReader(new FileInputStream(this.file), charset));
    }

    public String readString() throws IOException {
        return readString(CHARSET);
    }

    /**
     * Only the first call takes effect. Later calls, even with a different listener, are ignored
     * once observer is set.
     */
    public void watch(OnFileChangedListener l) {
        if (this.observer == null) {
            this.listener = l;
            // The listener is stored before watching starts, so the first event finds it.
            FileObserver observer = new FileChangeObserver(this.file.getAbsolutePath(), FileObserver.MODIFY);
            observer.startWatching();
            this.observer = observer;
        }
    }

    /**
     * Replaces the file content. The timestamp is refreshed in finally, so even a failed partial
     * write is not reported to the listener as an outside change.
     */
    public void write(byte[] content) throws IOException {
        OutputStream ous = new FileOutputStream(this.file);
        try {
            ous.write(content);
        } finally {
            IoUtils.closeQuietly(ous);
            this.lastModified = this.file.lastModified();
        }
    }

    /**
     * append chooses between adding to the end and truncating first. As in write, lastModified is
     * refreshed even when writing throws.
     */
    public void writeTextWithMode(String charset, CharSequence txt, boolean append) throws IOException {
        try {
            writeAndClose(new OutputStreamWriter(new FileOutputStream(this.file, append), charset), txt);
        } finally {
            this.lastModified = this.file.lastModified();
        }
    }

    public void writeText(CharSequence txt) throws IOException {
        writeTextWithMode(CHARSET, txt, false);
    }
}
