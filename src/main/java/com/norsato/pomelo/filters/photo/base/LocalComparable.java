/*
 * Contract for items that can be compared by content and ordered against another item.
 */
package com.norsato.pomelo.filters.photo.base;

import androidx.annotation.NonNull;

public interface LocalComparable<T extends LocalComparable> {

    // 标识内容是否相同
    boolean onCompareLocal ( @NonNull T item );

    // 排序时比较两个对象
    int onSortCompare ( @NonNull T item );

}
