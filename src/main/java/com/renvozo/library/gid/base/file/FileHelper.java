/*
 * Wraps one file for UTF-8 text and byte reads and writes, and creates the file and its parent
 * folders on construction if they are absent. It can also watch the file for changes made
 * elsewhere. The field lastModified holds the last timestamp the helper saw, and the write and
 * copy methods refresh it after writing, but writes through openPrintWriter do not. observe()
 * starts a FileObserver whose events schedule checkTask on the GidThreadManager scheduler.
 * checkTask notifies the listener only when the on-disk timestamp still differs from lastModified,
 * so a write that has finished through this helper is not reported.
 */
package com.renvozo.library.gid.base.file;

import android.os.FileObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.renvozo.library.statistics.core.utils.IoUtils;
import com.renvozo.library.gid.base.LogUtil;
import com.renvozo.library.gid.base.thread.GidThreadManager;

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

/**
 * 文件辅助类
 */
@WorkerThread
public class FileHelper {
    private static final int WATCH_DELAY_MS = 3000;
    private static final String TAG = "FileHelper";
    private static final String CHARSET_NAME = "UTF-8";
    private final File file;
    /**
     * Volatile because the caller's thread, the FileObserver event thread and the scheduler thread
     * running checkTask all read it, and writers and checkTask set it.
     */
    private volatile long lastModified;
    private FileChangeListener listener;
    private FileObserver observer;

    public FileHelper(@NonNull File file) {
        this.file = file;
        // Failures to create the folder or the file are only logged, not thrown.
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    LogUtil.logError(TAG, "Failed mkdirs:" + parent.getAbsolutePath());
                }
            }
            try {
                if (!file.createNewFile()) {
                    LogUtil.logError(TAG, "Failed createNewFile:" + file.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.logErrorFormat(TAG, "Failed createNewFile io error:%s %s", file.getAbsolutePath(), e.getMessage());
            }
        }
        // Seeds the baseline, so an event counts only if the file's timestamp moves after
        // construction.
        lastModified = file.lastModified();
    }

    public FileHelper(@NonNull File parent, @NonNull String child) {
        this(new File(parent, child));
    }

    public FileHelper(@NonNull String path) {
        this(new File(path));
    }

    /**
     * Buffers the whole stream in memory and closes it even when copying fails; an empty file
     * yields a zero-length array.
     */
    private byte[] readStreamBytes(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            IoUtils.copy(input, result);
            return result.toByteArray();
        } finally {
            IoUtils.close(input);
        }
    }

    private String readAll(Reader reader) throws IOException {
        // Reads 4096-char chunks until read returns -1; an empty file gives an empty string.
        char[] cache = new char[4 * 1024];
        StringBuilder sb = new StringBuilder();
        while (true) {
            int len = reader.read(cache);
            if (len == -1) {
                break;
            }
            sb.append(cache, 0, len);
        }
        return sb.toString();
    }

    private String readAllAndClose(Reader reader) throws IOException {
        try {
            return readAll(reader);
        } finally {
            IoUtils.close(reader);
        }
    }

    private void writeAndClose(Writer writer, CharSequence content) throws IOException {
        try {
            writer.append(content);
            writer.close();
        } finally {
            IoUtils.close(writer);
        }
    }

    public void appendText(CharSequence content) throws IOException {
        writeTextWithEncoding(CHARSET_NAME, content, true);
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public long getLastModified() {
        return lastModified;
    }

    /**
     * 打开一个Writer接口
     */
    public
    @Nullable
    PrintWriter openPrintWriter() {
        // Opens in append mode with auto-flush on println and returns null if the file cannot be
        // opened. The caller owns and must close the writer. Writes through it leave lastModified
        // alone, so an active observer reports them.
        try {
            FileOutputStream fos = new FileOutputStream(file, true);
            OutputStreamWriter osw = new OutputStreamWriter(fos, CHARSET_NAME);
            return new PrintWriter(osw, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Overwrites this file with the other file's bytes and closes both streams either way.
     * lastModified is refreshed only when the copy completes.
     */
    public void copyFrom(FileHelper other) throws IOException {
        InputStream fin = null;
        OutputStream fou = null;
        try {
            fin = new FileInputStream(other.file);
            fou = new FileOutputStream(file);
            IoUtils.copy(fin, fou);
            lastModified = file.lastModified();
        } finally {
            IoUtils.closeQuietly(fin, fou);
        }
    }

    public byte[] readBytes() throws IOException {
        return readStreamBytes(new FileInputStream(file));
    }

    public String readString(String charsetName) throws IOException {
        return readAllAndClose(new InputStreamReader(new FileInputStream(file), charsetName));
    }

    public String readText() throws IOException {
        return readString(CHARSET_NAME);
    }

    /**
     * 当前只支持对同一个FileHelper监听一个监听器，已经开始监听后再注册的监听器将被忽略。
     *
     * @param listener 文件变化监听器
     */
    public void observe(FileChangeListener listener) {
        if (this.observer != null) {
            return;
        }
        this.listener = listener;
        FileObserver observer
                = new FileObserver(file.getAbsolutePath(), FileObserver.MODIFY) {
            @Override
            public void onEvent(int event, @Nullable String path) {
                // Debounce: each event with a changed timestamp cancels the pending check and
                // reposts it. For example, events at 0, 1000 and 2500 ms yield a single check at
                // 5500 ms.
                if (lastModified != file.lastModified()) {
                    GidThreadManager.getInstance().removeCallbacks(checkTask);
                    GidThreadManager.getInstance().postDelayed(checkTask, WATCH_DELAY_MS);
                }
            }
        };
        // Kept in a field so later observe calls see it and return early.
        observer.startWatching();
        this.observer = observer;
    }

    /**
     * Runs on the scheduler thread and compares again after the delay, so a write made through
     * this helper meanwhile, which set lastModified, does not fire the listener.
     */
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            FileChangeListener localListener = listener;
            if (localListener != null) {
                if (file.lastModified() != lastModified) {
                    lastModified = file.lastModified();
                    localListener.onFileChanged(FileHelper.this);
                }
            }
        }
    };

    /**
     * Replaces the content. The timestamp is refreshed in finally even when the write fails, so a
     * partial write is not reported as an outside change.
     */
    public void writeBytes(byte[] bytes) throws IOException {
        OutputStream os = new FileOutputStream(file);
        try {
            os.write(bytes);
        } finally {
            IoUtils.close(os);
            lastModified = file.lastModified();
        }
    }

    /**
     * append false truncates existing content; lastModified is refreshed whether or not writing
     * succeeds.
     */
    public void writeTextWithEncoding(String charset, CharSequence content, boolean append) throws IOException {
        try {
            writeAndClose(new OutputStreamWriter(new FileOutputStream(file, append), charset), content);
        } finally {
            lastModified = file.lastModified();
        }
    }

    /**
     * 写某个字符串内容到文件，覆盖原有内容
     *
     * @param content 要写的内容
     */
    public void writeText(CharSequence content) throws IOException {
        writeTextWithEncoding(CHARSET_NAME, content, false);
    }

    /**
     * Invoked from checkTask on the scheduler thread.
     */
    public interface FileChangeListener {
        /**
         * @param fh 返回这个事件的阅读器和监听者注册的阅读器是一个，方便判断
         */
        void onFileChanged(FileHelper fh);
    }
}
