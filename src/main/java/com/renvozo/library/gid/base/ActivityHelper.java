/*
 * Turns an activity into a record that holds its hashCode, and returns null for a null activity.
 */
package com.renvozo.library.gid.base;

import android.app.Activity;

import com.renvozo.library.gid.base.model.IntHolder;

public class ActivityHelper {

    public static IntHolder toActivityRecord(final Activity activity) {
        if (activity == null) {
            return null;
        }
        return new IntHolder(activity.hashCode());
    }
}
