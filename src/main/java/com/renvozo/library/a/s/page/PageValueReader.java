/*
 * Declares read access to int values by key, code or index, plus listing the keys.
 */
package com.renvozo.library.a.s.page;

public interface PageValueReader {
    int getIntValue(int key);
    boolean hasKey(String key);
    int getIntByCode(int code);
    int getIntByIndex(int index);
    String[] getKeys();
}
