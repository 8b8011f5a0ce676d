/*
 * Null-tolerant helpers for lists, arrays, collections and maps. Each check returns a plain
 * boolean and treats null as empty or invalid instead of throwing, and the one converter always
 * returns a new list.
 */
package com.norsato.pomelo.filters.photo.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CollectionUtils {

    public static boolean listsEqual(List list1, List list2) {
        // Two null lists also give false, so null is never equal to null here.
        if (list1 == null || list2 == null) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }

        for (int i = 0; i < list1.size(); i++) {
            // Objects.equals treats two null elements as equal and otherwise uses the first
            // element's equals.
            if (!Objects.equals(list1.get(i), list2.get(i))) {
                return false;
            }
        }

        return true;
    }

    public static boolean containsInt(final int[] array, final int value) {
        // A null array contains no value.
        if (array == null) {
            return false;
        }

        for (int i : array) {
            if (i == value) {
                return true;
            }
        }

        return false;
    }

    public static boolean isValidListIndex(List list, int index) {
        // Valid indexes run from 0 to size minus one; e.g. a list of size 3 accepts 0, 1 and 2 and
        // rejects -1 and 3. The two array checks below use the same rule with length.
        if (list == null || index <= -1 || index >= list.size()) {
            return false;
        }

        return true;
    }

    public static boolean isValidIntArrayIndex(int[] array, int index) {
        if (array == null || index <= -1 || index >= array.length) {
            return false;
        }

        return true;
    }

    public static boolean isValidStringArrayIndex(String[] array, int index) {
        if (array == null || index <= -1 || index >= array.length) {
            return false;
        }

        return true;
    }

    public static boolean isCollectionEmpty(Collection collection) {
        // Null counts as empty, as it does in isMapEmpty.
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }

    /** The form most callers use for isCollectionEmpty. */
    public static boolean isEmpty(Collection collection) {
        return isCollectionEmpty(collection);
    }

    public static boolean isMapEmpty(Map map) {
        if (map == null || map.isEmpty()) {
            return true;
        }
        return false;
    }

    public static <K, V> List<V> valuesToList(Map<K, V> vMap) {
        // The result is always a new ArrayList, empty for a null or empty map, so changing it does
        // not touch the map; its order follows the map's values iteration.
        if (vMap == null || vMap.isEmpty()) {
            return new ArrayList<>();
        }

        Collection<V> values = vMap.values();
        return new ArrayList<>(values);
    }
}
