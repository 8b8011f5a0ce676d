/*
 * Wraps HashTagSeeder.insertDefaultTags in one shared Runnable so that seedOnce can hand it to an
 * executor.
 */
package com.norsato.pomelo.filters.photo.db.dao;

public final class HashTagSeedTask implements Runnable {
    public static final HashTagSeedTask INSTANCE = new HashTagSeedTask();

    private HashTagSeedTask() {}

    @Override
    public final void run() {
        HashTagSeeder.insertDefaultTags();
    }
}
