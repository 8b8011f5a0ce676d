/*
 * Mutable box for one String, which may be null. Code sharing a reference to the holder sees each
 * setValue.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public class ValueHolder {
    private String value;

    public ValueHolder(String str) {
        this.value = str;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String str) {
        this.value = str;
    }
}
