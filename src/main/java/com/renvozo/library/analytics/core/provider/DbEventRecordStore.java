package com.renvozo.library.analytics.core.provider;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.db.EventDbContract;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;
import com.renvozo.library.analytics.event.EventRecord;

/**
 * 基于数据库的事件记录存储
 */
class DbEventRecordStore implements EventRecordStore {

    /**
     * Inserts a new row for eventId at timestamp with type EVENT_TYPE_SESSION_START and returns the value from
     * EventStoreManager.insertEvent.
     */
    @Override
    public long findRecordId(long timestamp, String eventId) {
        EventRecord record = new EventRecord.Builder()
                .setEventId(eventId)
                .setTime(timestamp)
                .setEventType(EventDbContract.EVENT_TYPE_SESSION_START)
                .setEventSource(-101)
                .build();
        return EventStoreManager.insertEvent(AnalyticsContext.getInstance().getAppContext(),
                record);
    }

    /**
     * Rewrites the row recordId as type EVENT_TYPE_SESSION_END, storing duration in its time field.
     */
    @Override
    public void updateRecordType(final long recordId, final long duration, String eventId) {
        EventRecord record = new EventRecord.Builder()
                .setEventId(eventId)
                .setTime(duration)
                .setEventType(EventDbContract.EVENT_TYPE_SESSION_END)
                .setEventSource(-101)
                .build();
        EventStoreManager.updateEventById(
                AnalyticsContext.getInstance().getAppContext(),
                recordId,
                record);
    }

    /**
     * Deletes only the rows for eventId with type EVENT_TYPE_SESSION_END, the type written by updateRecordType
     * and findRecordCount. Rows of type EVENT_TYPE_SESSION_START are kept.
     */
    @Override
    public void deleteRecordsById(String eventId) {
        EventStoreManager.deleteEvents(
                AnalyticsContext.getInstance().getAppContext(),
                "event_id = ? AND event_type = ?",
                new String[]{eventId, String.valueOf(EventDbContract.EVENT_TYPE_SESSION_END)});
    }

    /**
     * Inserts an EVENT_TYPE_SESSION_END row directly, with no matching EVENT_TYPE_SESSION_START row first.
     */
    @Override
    public long findRecordCount(long timestamp, String eventId) {
        EventRecord record = new EventRecord.Builder()
                .setEventId(eventId)
                .setTime(timestamp)
                .setEventType(EventDbContract.EVENT_TYPE_SESSION_END)
                .setEventSource(-101)
                .build();
        return EventStoreManager.insertEvent(AnalyticsContext.getInstance().getAppContext(),
                record);
    }
}
