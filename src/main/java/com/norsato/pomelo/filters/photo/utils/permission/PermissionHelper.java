/*
 * Entry point for permission requests from a fragment or an activity. It finds or attaches a
 * tagged PermissionFragment in the matching FragmentManager and forwards each call to it. The
 * usual flow is addPermissions(...) followed by requestSequential or requestBatch; both set the
 * mode and the callback on the fragment and then start requestNext. Two static helpers check a
 * single permission and open the system write-settings screen.
 */
package com.norsato.pomelo.filters.photo.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.norsato.pomelo.filters.photo.utils.Preconditions;
import com.nordadex.apm.trace.BlockTrace;

import java.lang.ref.WeakReference;

public class PermissionHelper {
    /**
     * Held weakly so the helper does not keep the fragment reachable; it is null only when no
     * FragmentManager was available.
     */
    private WeakReference<PermissionFragment> fragmentRef;
    /**
     * Fixed tag under which the fragment is stored, so helpers on the same FragmentManager share
     * one instance.
     */
    private final String tag = "delegate_permission_tag";

    /**
     * Uses the child fragment manager, so the permission fragment is nested under the given
     * fragment.
     */
    public PermissionHelper(Fragment fragment) {
        Preconditions.checkNotNull(fragment);
        fragmentRef = getOrCreateFragment(fragment.getChildFragmentManager());
    }

    public PermissionHelper(FragmentActivity activity) {
        Preconditions.checkNotNull(activity);
        fragmentRef = getOrCreateFragment(activity.getSupportFragmentManager());
    }

    /**
     * Returns the existing tagged fragment or adds a new one. commitNowAllowingStateLoss attaches
     * it synchronously, so getActivity works right away, and it does not throw if the host state
     * was already saved.
     */
    private WeakReference<PermissionFragment> getOrCreateFragment(FragmentManager manager) {
        try {
            BlockTrace.begin(6473);
            if (manager == null)
                return null;
            Fragment fragmentTag = manager.findFragmentByTag(tag);
            boolean isNewInstance = fragmentTag == null;
            if (isNewInstance) {
                fragmentTag = new PermissionFragment();
                manager.beginTransaction()
                        .add(fragmentTag, tag)
                        .commitNowAllowingStateLoss();
            }
            // The cast relies on this tag being used only for PermissionFragment.
            return new WeakReference<>((PermissionFragment) fragmentTag);
        } finally {
            BlockTrace.end(6473);
        }
    }

    /**
     * Same test as the fragment's isGranted, so it returns true for any permission below API 23.
     */
    public static boolean hasPermission(Activity activity, String permission) {
        try {
            BlockTrace.begin(6472);
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } finally {
            BlockTrace.end(6472);
        }
    }

    /**
     * Opens the system screen that grants this package write-settings access, only above API 23
     * and only when access is missing. FLAG_ACTIVITY_NEW_TASK lets a context that is not an
     * activity start it.
     */
    public static void requestWriteSettings(final Context context){
        try {
            BlockTrace.begin(6477);
            if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M && !Settings.System.canWrite(context)){
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } finally {
            BlockTrace.end(6477);
        }
    }

    /**
     * Sequential mode: one dialog per pending permission and one onResult per permission.
     */
    public void requestSequential(PermissionCallback callback) {
        try {
            BlockTrace.begin(6475);
            if (fragmentRef == null) {
                return;
            }
            // This runs only after the null-manager return, so when no fragment exists even a null
            // callback passes without error.
            Preconditions.checkNotNull(callback);
            fragmentRef.get().setSequential(true);
            fragmentRef.get().setCallback(callback);
            fragmentRef.get().requestNext();
        } finally {
            BlockTrace.end(6475);
        }
    }

    /**
     * Batch mode: one dialog for all pending permissions and one onResult covering them together
     * with the already-granted ones.
     */
    public void requestBatch(PermissionCallback callback) {
        try {
            BlockTrace.begin(6476);
            if (fragmentRef == null) {
                return;
            }
            Preconditions.checkNotNull(callback);
            fragmentRef.get().setSequential(false);
            fragmentRef.get().setCallback(callback);
            fragmentRef.get().requestNext();
        } finally {
            BlockTrace.end(6476);
        }
    }

    /**
     * Each permission is sorted at once into granted or pending; returns this so a request call
     * can be chained.
     */
    public PermissionHelper addPermissions(String... permission) {
        try {
            BlockTrace.begin(6474);
            if (fragmentRef == null) {
                return this;
            }
            for (int i = 0; i < permission.length; i++) {
                fragmentRef.get().addPermission(permission[i]);
            }
        } finally {
            BlockTrace.end(6474);
        }
        return this;
    }
}
