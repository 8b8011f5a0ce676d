/*
 * Mutable pair of a permission name and whether it was granted, handed to
 * PermissionCallback.onResult. Each accessor is bracketed by a trace begin/end pair whose end runs
 * in finally.
 */
package com.norsato.pomelo.filters.photo.utils.permission;

import com.nordadex.apm.trace.BlockTrace;

public class PermissionResult {
    private String permission;
    private boolean granted;

    /**
     * flag is the granted state; the name is stored as given, without a check.
     */
    public PermissionResult(String permission, boolean flag) {
        this.permission = permission;
        this.granted = flag;
    }

    public String getPermission() {
        try {
            BlockTrace.begin(6478);
            return permission;
        } finally {
            BlockTrace.end(6478);
        }
    }

    public boolean isGranted() {
        try {
            BlockTrace.begin(6480);
            return granted;
        } finally {
            BlockTrace.end(6480);
        }
    }

    public void setPermission(String permission) {
        try {
            BlockTrace.begin(6479);
            this.permission = permission;
        } finally {
            BlockTrace.end(6479);
        }
    }

    public void setGranted(boolean granted) {
        try {
            BlockTrace.begin(6481);
            this.granted = granted;
        } finally {
            BlockTrace.end(6481);
        }
    }

    @Override
    public String toString() {
        try {
            BlockTrace.begin(6482);
            // The granted state is printed under the label isSuccess, for example
            // PermissionResult{permission='A', isSuccess=true}.
            return "PermissionResult{" +
                    "permission='" + permission + '\'' +
                    ", isSuccess=" + granted +
                    '}';
        } finally {
            BlockTrace.end(6482);
        }
    }
}
