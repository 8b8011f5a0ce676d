package com.renvozo.library.analytics.core.provider;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;
import com.renvozo.library.analytics.event.EventRecord;

/**
 * 基于数据库的事件记录存储
 */
class DbEventRecordStore implements EventRecordStore {

    /**
     * Inserts a new row for eventId at timestamp with event type -101 and returns the value from
     * EventStoreManager.insertEvent.
     */
    @Override
    public long findRecordId(long timestamp, String eventId) {
        EventRecord record = new EventRecord.Builder()
                .setEventId(eventId)
                .setTime(timestamp)
                .setEventType(-101)
                .setEventSource(-101)
                .build();
        return EventStoreManager.insertEvent(AnalyticsContext.getInstance().getAppContext(),
                record);
    }

    /**
     * Rewrites the row recordId as event type -102, storing duration in its time field.
     */
    @Override
    public void updateRecordType(final long recordId, final long duration, String eventId) {
        EventRecord record = new EventRecord.Builder()
                .setEventId(eventId)
                .setTime(duration)
                .setEventType(-102)
                .setEventSource(-101)
                .build();
        EventStoreManager.updateEventById(
                AnalyticsContext.getInstance().getAppContext(),
                recordId,
                record);
    }

    /**
     * Deletes only the rows for eventId with event type -102, the type written by updateRecordType
     * and findRecordCount. Rows of type -101 are kept.
     */
    @Override
    public void deleteRecordsById(String eventId) {
        EventStoreManager.deleteEvents(
                AnalyticsContext.getInstance().getAppContext(),
                "event_id = ? AND event_type = ?",
                new String[]{eventId, String.valueOf(-102)});
    }

    /**
     * Inserts a type -102 row directly, with no matching type -101 row first.
     */
    @Override
    public long findRecordCount(long timestamp, String eventId) {
        EventRecord record = new EventRecord.Builder()
                .setEventId(eventId)
                .setTime(timestamp)
                .setEventType(-102)
                .setEventSource(-101)
                .build();
        return EventStoreManager.insertEvent(AnalyticsContext.getInstance().getAppContext(),
                record);
    }
}
