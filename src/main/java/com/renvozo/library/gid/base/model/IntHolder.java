/*
 * Holds one int that cannot change after construction.
 */
package com.renvozo.library.gid.base.model;

public class IntHolder {

    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
