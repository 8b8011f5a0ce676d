/*
 * Streams a successful response body into a file, resuming at a position kept in a FileRecord
 * keyed by the request URL. handleResponse checks the status, derives the total file size from the
 * headers, and checks it against any stored record; a mismatch deletes the record and reports an
 * error. It then writes chunks from the recorded offset, updating the record and calling
 * onProgress after each one. In finally, it closes everything, drops the record once the write
 * count reaches the file size, and calls onComplete only if nothing failed. onStart runs just
 * before the first read.
 */
package net.jalvovia.callback;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Response;

import org.json.JSONObject;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;
import net.jalvovia.core.Callback;
import net.jalvovia.util.FileRecord;
import net.jalvovia.util.FileUtils;
import net.jalvovia.util.LogHelper;

public abstract class FileDownloadCallback extends Callback {

    private static final String TAG = "b";

    /**
     * 256 KiB, that is 262144 bytes per read.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 256;
    /**
     * Marks a total size the headers cannot give; a stored record with a negative size is
     * rejected.
     */
    private static final long UNKNOWN_LENGTH = -1;

    private String filePath = "";

    private int bufferSize = DEFAULT_BUFFER_SIZE;

    public FileDownloadCallback(String savePath) {
        filePath = savePath;
        LogHelper.logger.debug(TAG, "fileSavePath: " + savePath);
    }

    private void closeQuietly(Response response) {
        if (response != null) {
            try {
                response.close();
            } catch (Exception ignore) {}
        }
    }

    private long getContentLength(Response response) {
        long contentLength = 0L;
        // Whether the request carried a Range header decides which response header holds the full
        // size.
        String range = response.request().header("Range");
        if (range == null) {
            final String contentLengthHeader = response.header("Content-Length");
            if (contentLengthHeader != null) {
                // Without Range, Content-Length is the whole size; a non-numeric value makes
                // Long.valueOf throw NumberFormatException.
                contentLength = Long.valueOf(contentLengthHeader);
            } else {
                contentLength = UNKNOWN_LENGTH;
            }
        } else {
            String contentRange = response.header("Content-Range");
            if (contentRange == null || !contentRange.contains("/") || contentRange.endsWith("/*")) {
                contentLength = UNKNOWN_LENGTH;
            } else {
                contentLength = Long.valueOf(contentRange.substring(contentRange.indexOf("/") + 1, contentRange.length()));
            }
        }
        return contentLength;
    }

    @Override
    public final void handleFailure(HttpRequest request, Exception e) {
        // Network failures report status -1.
        onError(getRequest(), -1, e);
    }

    @Override
    public final void handleResponse(HttpResponse httpResponse) {
        Response response = httpResponse.getResponse();

        // Non-2xx responses are closed and reported with their status code, before any record or
        // file is touched.
        if (!response.isSuccessful()) {
            closeQuietly(response);
            onError(getRequest(), response.code(), new Exception("statusCode is : " + response.code()));
            return;
        }

        long httpFileSize = getContentLength(response);
        // Unlike httpFileSize, this is the length of this response's body only, for example 600
        // when resuming the last 600 of 1000 bytes.
        long httpContentLength = response.body().contentLength();

        LogHelper.logger.debug(TAG, "[httpFileSize/httpContentLength][" +  httpFileSize + "/" + httpContentLength + "]");


        FileRecord fileRecord = new FileRecord(getRequest().getContext());

        JSONObject object = fileRecord.getRecord(httpResponse.getUrl());

        long recordFileSize = 0L;
        long recordWrite = 0L;

        if (object == null) {
            // A first download records the expected size with nothing written yet, so recordWrite
            // stays 0.
            fileRecord.addRecord(httpResponse.getUrl(), httpFileSize, recordWrite);
        } else {
            recordFileSize = object.optLong("filesize", 0L);
            recordWrite = object.optLong("write", 0L);
            LogHelper.logger.debug(TAG, "[recordOfFileSize/recordOfWrite][" +  recordFileSize + "/" + recordWrite + "]");

            String error = null;

            // The record is accepted only if its write count fits within its size and that size
            // equals the server's non-negative total.
            if (recordWrite > recordFileSize) {
                error = "recordOfWrite is Large than recordOfFileSize";
            } else if (recordFileSize != httpFileSize) {
                error = "recordOfWrite is not equal httpFileSize";
            } else if (recordFileSize < 0) {
                error = "recordOfFileSize is invalid";
            } else if (httpFileSize < 0) {
                error = "httpFileSize is invalid";
            }

            if (!TextUtils.isEmpty(error)) {
                // Dropping the record means the next attempt starts fresh from offset 0.
                fileRecord.removeRecord(httpResponse.getUrl());
                fileRecord.close();

                closeQuietly(response);

                onError(getRequest(), response.code(), new Exception("FileCallBackException[" + error + "][httpFileSize/httpContentLength/recordOfFileSize/recordOfWrite][" + httpFileSize + "/" + httpContentLength + "/" + recordFileSize + "/" + recordWrite + "]"));

                return;
            }

        }

        long writeLength = 0L;

        // cleared on any failure; otherwise onComplete runs once the file is closed
        boolean complete = true;
        RandomAccessFile randomAccessFile = null;
        byte[] buffer = new byte[getBufferSize()];

        int length = -1;

        try {
            // FileUtils.createFile is called only when the path does not exist yet.
            if (!FileUtils.exists(getFilePath())) {
                FileUtils.createFile(getFilePath());
            }

            randomAccessFile = new RandomAccessFile(new File(getFilePath()), "rw");

            // resume from the recorded write position
            randomAccessFile.seek(recordWrite);

            if (object == null) {
                // A new record truncates the file, so stale bytes beyond the new data cannot
                // remain.
                randomAccessFile.setLength(0);
            }

            LogHelper.logger.debug(TAG, "RandomAccessFile Seek to :" + recordWrite);

            onStart(httpFileSize, httpContentLength);

            // read returns -1 at the end of the body, which ends the loop.
            while ((length = response.body().source().read(buffer)) > 0) {
                randomAccessFile.write(buffer, 0, length);
                writeLength += length;

                // The record advances after each chunk so that an interrupted download can resume
                // from the last written byte; for example, recordWrite 400 plus 600 written stores
                // 1000.
                fileRecord.updateRecord(httpResponse.getUrl(), httpFileSize, recordWrite + writeLength);

                // writeLength counts only this response's bytes, not the resumed offset.
                onProgress(httpFileSize, httpContentLength, writeLength);
            }
        } catch (FileNotFoundException e) {
            complete = false;
            onError(getRequest(), response.code(), e);
        } catch (IOException e1) {
            complete = false;
            onError(getRequest(), response.code(), e1);
        } finally {
            // Runs whether the loop ended normally or failed, so the response and file are closed
            // before the record is checked.
            closeQuietly(response);

            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    onError(getRequest(), response.code(), e);
                    complete = false;
                }
            }

            JSONObject recordObject = fileRecord.getRecord(httpResponse.getUrl());

            if (recordObject != null) {
                // The different defaults, -1 and -2, keep a record that is missing either field
                // from matching. Equal values, such as filesize 1000 and write 1000, mean the file
                // is complete.
                if (recordObject.optLong("filesize", -1) == recordObject.optLong("write", -2)) {
                    LogHelper.logger.debug(TAG, "File Download Finish : " + httpResponse.getUrl());

                    fileRecord.removeRecord(httpResponse.getUrl());
                }
            }

            fileRecord.close();

            // An error in the loop or while closing the file skips onComplete, since onError has
            // already been sent.
            if (complete) {
                onComplete(httpFileSize, httpContentLength, writeLength);
            }
        }


    }

    public int getBufferSize() {
        return bufferSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public abstract void onStart(long httpFileSize, long httpContentLength);
    public abstract void onProgress(long httpFileSize, long httpContentLength, long writeLength);
    public abstract void onError(HttpRequest request, int statusCode, Exception e);
    public abstract void onComplete(long httpFileSize, long httpContentLength, long writeLength);

    /**
     * Read when handleResponse allocates its buffer, so a change applies to the next download; a
     * negative size makes that allocation throw.
     */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }
}
