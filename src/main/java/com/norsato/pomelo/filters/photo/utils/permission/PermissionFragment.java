/*
 * Retained fragment with no view that runs runtime permission requests for its host. addPermission
 * sorts each permission into an already-granted list or a to-request list and skips duplicates.
 * requestNext then asks the system for all pending permissions at once, or for one at a time when
 * the sequential flag is set. onRequestPermissionsResult turns the system answer into
 * PermissionResult objects, passes them to the callback and, in sequential mode, loops back to
 * requestNext until nothing is pending. The callback, the flag and both lists are shared state, so
 * setSequential and setCallback come before requestNext, and reset clears everything once a round
 * ends.
 */
package com.norsato.pomelo.filters.photo.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norsato.pomelo.filters.photo.utils.Preconditions;
import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 用于委托权限请求
 */
public class PermissionFragment extends Fragment {
    /**
     * Request code passed to requestPermissions; answers carrying any other code are ignored in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 200;
    /**
     * Permissions not granted when added and still to be asked for; entries are removed as they
     * are handed to the system.
     */
    private ArrayList<String> permissionsToRequest = new ArrayList<>();
    /**
     * Permissions already granted when added; they are reported as granted without any system
     * dialog.
     */
    private ArrayList<String> grantedPermissions = new ArrayList<>();
    private PermissionCallback callback;
    /**
     * True: one system dialog and one onResult per permission. False: a single batch dialog and a
     * single onResult.
     */
    private boolean sequential = false;

    public PermissionFragment() {
        // A retained instance keeps the pending lists and the callback when the host activity is
        // recreated.
        setRetainInstance(true);
    }

    /**
     * Reports the already-granted permissions and then empties that list. In sequential mode each
     * permission gets its own onResult call, and the same list object is cleared and refilled each
     * time, so a callback must not hold on to it. In batch mode one call carries them all.
     */
    private void notifyGranted() {
        try {
            BlockTrace.begin(6469);
            if (callback != null) {
                List<PermissionResult> permissionResultList = new ArrayList<>();
                for (String permission : grantedPermissions) {
                    if (sequential) {
                        permissionResultList.clear();
                        permissionResultList.add(new PermissionResult(permission, true));
                        callback.onResult(permissionResultList);
                    } else {
                        permissionResultList.add(new PermissionResult(permission, true));
                    }
                }
                if (!sequential) {
                    callback.onResult(permissionResultList);
                }
                // Clearing here keeps these permissions from being reported again later in the
                // same round.
                grantedPermissions.clear();
            }
        } finally {
            BlockTrace.end(6469);
        }
    }

    /**
     * True while some permission still waits for a system request; this is what keeps the
     * sequential loop going.
     */
    private boolean hasPending() {
        try {
            BlockTrace.begin(6470);
            return !permissionsToRequest.isEmpty();
        } finally {
            BlockTrace.end(6470);
        }
    }

    /**
     * Below API 23 (Android 6.0) there are no runtime permissions, so every permission counts as
     * granted; otherwise the host activity is asked. The fragment must already be attached.
     */
    private boolean isGranted(String permission) {
        try {
            BlockTrace.begin(6467);
            Activity activity = getActivity();
            Preconditions.checkNotNull(activity);
            boolean result;
            result = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            return result;
        } finally {
            BlockTrace.end(6467);
        }
    }

    /**
     * Uses the fragment's own requestPermissions, so the answer comes back to this fragment's
     * onRequestPermissionsResult under REQUEST_CODE.
     */
    private void requestSystemPermissions(String... permissions) {
        try {
            BlockTrace.begin(6466);
            Preconditions.checkNotNull(getActivity());
            requestPermissions(permissions, REQUEST_CODE);
        } finally {
            BlockTrace.end(6466);
        }
    }

    /**
     * Ends a round by dropping the callback and both lists, so the old callback is no longer
     * called and a later request starts empty.
     */
    public void reset() {
        try {
            BlockTrace.begin(6471);
            this.callback = null;
            this.grantedPermissions.clear();
            this.permissionsToRequest.clear();
        } finally {
            BlockTrace.end(6471);
        }
    }

    /**
     * Pairs permission[i] with result[i]. Sequential mode reports this single answer, then
     * requests the next pending permission and returns before reset so the remaining state
     * survives. Batch mode appends the already-granted permissions. Example: A is requested and
     * denied while B was already granted, so the callback gets one onResult with A false and B
     * true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] result) {
        try {
            BlockTrace.begin(6468);
            super.onRequestPermissionsResult(requestCode, permission, result);
            if (requestCode != REQUEST_CODE)
                return;
            if (callback != null) {
                List<PermissionResult> permissionResultList = new ArrayList<>();
                for (int i = 0; i < permission.length; i++) {
                    permissionResultList.add(new PermissionResult(permission[i], result[i] == PackageManager.PERMISSION_GRANTED));
                }
                if (sequential) {
                    callback.onResult(permissionResultList);
                    if (hasPending()) {
                        requestNext();
                        return;
                    }
                } else {
                    for (String granted : grantedPermissions) {
                        permissionResultList.add(new PermissionResult(granted, true));
                    }
                    callback.onResult(permissionResultList);
                }
                // Reached when a batch finishes or the sequential queue is empty; this closes the
                // round.
                reset();
            }
        } finally {
            BlockTrace.end(6468);
        }
    }

    /**
     * Granted state is read now, at add time, not when the request is made. A permission already
     * present in either list is ignored, so adding it again does nothing.
     */
    protected void addPermission(String permission) {
        try {
            BlockTrace.begin(6464);
            Preconditions.checkNotNull(permission);
            if (grantedPermissions.contains(permission) || permissionsToRequest.contains(permission))
                return;
            if (!isGranted(permission)) {
                permissionsToRequest.add(permission);
            } else {
                grantedPermissions.add(permission);
            }
        } finally {
            BlockTrace.end(6464);
        }
    }

    /**
     * With nothing pending, any granted permissions go to the callback in one onResult and no
     * dialog is shown; with no granted permissions either, nothing is reported.
     */
    protected void requestNext() {
        try {
            BlockTrace.begin(6465);
            if (permissionsToRequest.isEmpty()) {
                if (!grantedPermissions.isEmpty()) {
                    List<PermissionResult> permissionResultList = new ArrayList<>();
                    for (String granted : grantedPermissions) {
                        permissionResultList.add(new PermissionResult(granted, true));
                    }
                    callback.onResult(permissionResultList);
                }
                return;
            }
            // Gets the whole remaining pending list before any entry is removed; in sequential
            // mode this runs again before each step with whatever is still pending.
            callback.onPreRequest(permissionsToRequest);
            if (sequential) {//顺序请求权限
                // Granted permissions are reported first, then the head of the queue is removed
                // and requested; the next step starts from onRequestPermissionsResult.
                notifyGranted();
                requestSystemPermissions(permissionsToRequest.remove(0));
            } else {//一次性批量请求权限
                // The whole pending list goes into one system request and is then emptied, so
                // hasPending is false when the answer arrives.
                String[] permissions = new String[permissionsToRequest.size()];
                permissions = permissionsToRequest.toArray(permissions);
                requestSystemPermissions(permissions);
                permissionsToRequest.clear();
            }
        } finally {
            BlockTrace.end(6465);
        }
    }

    protected void setSequential(boolean flag) {
        try {
            BlockTrace.begin(6463);
            sequential = flag;
        } finally {
            BlockTrace.end(6463);
        }
    }

    /**
     * requestNext calls the callback directly, so it has to be set before a request starts.
     */
    public void setCallback(PermissionCallback callback) {
        try {
            BlockTrace.begin(6462);
            this.callback = callback;
        } finally {
            BlockTrace.end(6462);
        }
    }
}
