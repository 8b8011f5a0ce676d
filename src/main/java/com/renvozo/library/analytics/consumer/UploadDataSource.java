package com.renvozo.library.analytics.consumer;

/**
 * Hands out the stored events batch by batch for upload.
 */
interface UploadDataSource {

    /** The next batch, encoded; null or empty when nothing is left. */
    byte[] nextBatch();

    /** Deletes the events of the batch last handed out. */
    void discardBatch();
}
