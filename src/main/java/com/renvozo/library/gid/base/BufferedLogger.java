/*
 * Buffers log lines in memory and appends them to the log file from GidContext in batches. log()
 * formats each line with a timestamp and adds it to one static list, with the list's own lock
 * held. When the list reaches 20 lines, it is drained and written on a GidThreadManager task. An
 * idle handler, added in the constructor, also drains whatever is pending whenever that message
 * queue goes idle. File writing happens outside the lock, so callers of log() do not wait for I/O.
 */
package com.renvozo.library.gid.base;

import com.renvozo.library.statistics.core.utils.IoUtils;

import android.os.MessageQueue;
import android.text.format.DateFormat;
import android.util.Log;

import com.renvozo.library.gid.base.file.FileHelper;
import com.renvozo.library.gid.base.thread.GidThreadManager;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Batched logging to file.
 */
class BufferedLogger implements LogPrinter {

    private static final String LOG_FORMAT = "%s [%s][%s] %s";

    private static final int FLUSH_THRESHOLD = 20;

    /**
     * The filter level is static and shared by every instance. It defaults to Log.ERROR, so only
     * ERROR and ASSERT lines are kept.
     */
    static int minLevel = Log.ERROR;

    private static final class LogBuffer {

        /**
         * cached logs
         */
        final static List<String> pending = new ArrayList<String>(FLUSH_THRESHOLD);

        /**
         * A single Calendar is reused for every timestamp, so formatTimestamp is synchronized to
         * keep concurrent calls from overwriting each other's time.
         */
        private static Calendar calendar = Calendar.getInstance();

        static synchronized String formatTimestamp() {
            calendar.setTimeInMillis(System.currentTimeMillis());
            return DateFormat.format("yyMMdd HH:mm:ss", calendar).toString();
        }

    }

    private class FlushTask implements Runnable {

        final String[] lines;

        FlushTask(String[] lines) {
            this.lines = lines;
        }

        @Override
        public void run() {
            writeLines(lines);
        }
    }

    private String[] drainLines(List<String> pending) {
        final String[] outputLines = pending.toArray(new String[pending.size()]);
        pending.clear();
        return outputLines;
    }

    private class IdleFlushHandler implements MessageQueue.IdleHandler {
        @Override
        public boolean queueIdle() {
            final List<String> pending = LogBuffer.pending;
            String[] outputLines = null;
            // The list is drained while its lock is held, and the lock is released before writing.
            // This way a log() running at the same moment cannot lose or duplicate a line.
            synchronized (pending) {
                final int bufferSize = pending.size();
                if (bufferSize > 0) {
                    outputLines = drainLines(pending);
                }
            }
            if (outputLines != null) {
                writeLines(outputLines);
            }
            // Returning true keeps this handler registered, so it runs again at every later idle.
            return true;
        }
    }

    BufferedLogger() {
        GidThreadManager.addIdleHandler(new IdleFlushHandler());
    }

    private void writeLines(final String[] outputLines) {
        GidContext context = GidContext.getInstance();
        FileHelper logFile = context.getLogFile();
        // Lines passed in here have already been removed from the buffer. With no log file or no
        // writer, they are discarded instead of re-queued.
        if (logFile == null) {
            return;
        }
        PrintWriter pw = logFile.openPrintWriter();
        if (pw == null) {
            return;
        }
        try {
            for (final String line : outputLines) {
                pw.print(line);
                pw.println();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(pw);
        }
    }

    @Override
    public int getLevel() {
        return minLevel;
    }

    @Override
    public void log(final int level, final String tag, final String msg) {
        if (level < minLevel) {
            return;
        }
        // The level is printed as its int, so an error from tag "Net" reads "240101 09:30:00
        // [6][Net] msg".
        final String newLog = String.format(LOG_FORMAT, LogBuffer.formatTimestamp(), level, tag, msg);
        final List<String> pending = LogBuffer.pending;
        String[] outputLines = null;
        synchronized (pending) {
            pending.add(newLog);
            final int bufferSize = pending.size();
            if (bufferSize >= FLUSH_THRESHOLD) {
                outputLines = drainLines(pending);
            }
        }
        if (outputLines != null) {
            GidThreadManager.getInstance().post(new FlushTask(outputLines));
        }
    }
}
