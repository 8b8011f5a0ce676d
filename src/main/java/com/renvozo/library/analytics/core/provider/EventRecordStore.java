package com.renvozo.library.analytics.core.provider;

/**
 * 事件记录存储层。用于页面开启和结束事件记录的入库和删除操作
 */
interface EventRecordStore {
    /**
     * 插入页面开启事件
     *
     * @param timestamp 时间戳
     * @param eventId   事件Id
     */
    long findRecordId(long timestamp, String eventId);

    /**
     * 根据记录 id 将其更新为页面结束事件
     *
     * @param id        记录 id
     * @param timestamp 时间戳
     * @param eventId   事件Id
     */
    void updateRecordType(long id, long timestamp, String eventId);

    /**
     * 根据事件id删除页面结束类型的事件记录
     *
     * @param eventId 事件Id
     */
    void deleteRecordsById(String eventId);

    /**
     * 插入页面结束事件
     *
     * @param timestamp 时间戳
     * @param eventId   事件Id
     */
    long findRecordCount(long timestamp, String eventId);

}
