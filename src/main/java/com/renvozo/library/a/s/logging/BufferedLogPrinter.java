/*
 * Collects formatted log lines in a shared in-memory list and writes them to the context's log
 * file in batches. The line that fills the list to 20 drains it and posts the batch to
 * ThreadDispatcher. An idle handler drains whatever remains whenever its message queue goes idle.
 * Draining happens under the list's lock while file writing happens outside it, so logging threads
 * do not wait on disk I/O.
 */
package com.renvozo.library.a.s.logging;

import android.os.MessageQueue;
import android.text.format.DateFormat;
import android.util.Log;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.file.FileHelper;
import com.renvozo.library.analytics.thread.ThreadDispatcher;
import com.renvozo.library.statistics.core.utils.IoUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Prints the message line by line with a timestamp to the log file, buffering lines to reduce writes.
 */
class BufferedLogPrinter implements LogPrinter {
    private static final String FORMAT = "%s [%s][%s] %s";
    static int level = Log.ERROR;
    private static final int MAX_BUFFER = 20;

    BufferedLogPrinter() {
        ThreadDispatcher.addIdleHandler(new FlushOnIdleHandler());
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void println(int level, String tag, String msg) {
        // The static level is compared here, not the parameter, because the parameter shadows the
        // field; at the default ERROR, debug, info and warn lines are dropped.
        if (level < this.level) {
            return;
        }

        // The level appears as its number, so an error line carries [6] before the tag.
        final String log = String.format(FORMAT, LogTimestamp.formatNow(), level, tag, msg);

        String[] pendingLines;
        final List<String> buffer = LogTimestamp.buffer;
        synchronized (buffer) {
            buffer.add(log);
            // For example, when the 20th line arrives the list holds 20; all 20 are moved into an
            // array and the list is emptied before the flush is posted.
            if (buffer.size() >= MAX_BUFFER) {
                pendingLines = drainBuffer(buffer);
            } else {
                pendingLines = null;
            }
        }
        if (pendingLines != null) {
            ThreadDispatcher.getInstance().post(new FlushTask(pendingLines));
        }
    }

    private String[] drainBuffer(List<String> buffer) {
        String[] lines = buffer.toArray(new String[buffer.size()]);
        buffer.clear();
        return lines;
    }

    private void writeLines(String[] pendingLines) {
        final FileHelper file = AnalyticsContext.getInstance().getLogFile();
        // Without a log file or a writer the batch is lost, because it was already removed from
        // the buffer.
        if (file == null) {
            return;
        }
        // A writer is opened and closed for each batch.
        PrintWriter writer = file.openWriter();
        if (writer == null) {
            return;
        }
        try {
            for (String line : pendingLines) {
                writer.print(line);
                writer.println();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(writer);
        }
    }

    private final class FlushTask implements Runnable {
        final String[] lines;

        FlushTask(String[] pendingLines) {
            lines = pendingLines;
        }

        @Override
        public void run() {
            writeLines(lines);
        }
    }

    private final class FlushOnIdleHandler implements MessageQueue.IdleHandler {

        @Override
        public boolean queueIdle() {
            String[] pendingLines;
            final List<String> buffer = LogTimestamp.buffer;
            synchronized (buffer) {
                if (buffer.size() > 0) {
                    pendingLines = drainBuffer(buffer);
                } else {
                    pendingLines = null;
                }
            }
            if (pendingLines != null) {
                writeLines(pendingLines);
            }

            // Keep the handler registered.
            return true;
        }
    }

    private static final class LogTimestamp {
        static final List<String> buffer = new ArrayList<>(MAX_BUFFER);
        /**
         * formatNow is synchronized because this single Calendar is mutated on every call from any
         * logging thread.
         */
        private static Calendar calendar = Calendar.getInstance();

        static synchronized String formatNow() {
            calendar.setTimeInMillis(System.currentTimeMillis());
            return DateFormat.format("yyMMdd HH:mm:ss", calendar).toString();
        }

    }
}
