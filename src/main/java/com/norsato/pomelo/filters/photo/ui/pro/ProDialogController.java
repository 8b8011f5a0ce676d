/*
 * Shows the Pro subscription dialog from a given activity, tagged with its entry source, and can
 * report the subscription state when the dialog is dismissed. show and showWithCallback build a
 * fresh ProSubscribeDialog on each call and pass the source as the int argument "source". A
 * separate helper finds or adds a headless ProPurchaseActivity fragment under the "ProResult" tag
 * and returns it through a weak reference.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.nordadex.apm.core.trace.PerformanceTrace;

import java.lang.ref.WeakReference;

public class ProDialogController {
    public static final int REQUEST_CODE = 101;
    private static final String TAG = "pro_dialog";
    private Activity activity;
    private String RESULT_FRAGMENT_TAG = "ProResult";

    public interface ResultCallback {
        void onResult(boolean result);
    }

    public ProDialogController(Activity activity) {
        this.activity = activity;
    }

    private WeakReference<ProPurchaseActivity> getOrCreateFragment(FragmentManager fragmentManager) {
        try {
            PerformanceTrace.enterMethod(2361);
            boolean createFragment;
            // Reuses a fragment already under the tag, so once the add has been executed, repeated
            // calls on one manager share a single instance.
            Fragment fragment = fragmentManager.findFragmentByTag(this.RESULT_FRAGMENT_TAG);
            if (fragment == null) {
                createFragment = true;
            } else {
                createFragment = false;
            }
            if (createFragment) {
                fragment = new ProPurchaseActivity();
                // Committed allowing state loss, so the add does not throw if the activity state
                // has already been saved.
                fragmentManager.beginTransaction().add(fragment, this.RESULT_FRAGMENT_TAG).commitAllowingStateLoss();
            }
            WeakReference<ProPurchaseActivity> weakReference = new WeakReference<>((ProPurchaseActivity) fragment);
            return weakReference;
        } finally {
            PerformanceTrace.exitMethod(2361);
        }
    }

    public void show(@ProEntrySource int source) {
        try {
            PerformanceTrace.enterMethod(2362);
            // With a null callback, the dismiss listener reports nothing.
            showWithCallback(source, null);
        } finally {
            PerformanceTrace.exitMethod(2362);
        }
    }

    public void showWithCallback(@ProEntrySource int source, ResultCallback callback) {
        try {
            PerformanceTrace.enterMethod(2363);
            Bundle bundle = new Bundle();
            bundle.putInt("source", source);
            ProSubscribeDialog dialog = new ProSubscribeDialog();
            dialog.setArguments(bundle);
            dialog.setDismissCallback(new ProDismissListener(callback));
            Activity activity = this.activity;
            // If the activity is not a FragmentActivity or is finishing, nothing is shown and the
            // callback never fires.
            if ((activity instanceof FragmentActivity) && !activity.isFinishing()) {
                dialog.showNow(((FragmentActivity) this.activity).getSupportFragmentManager(), TAG);
            }
        } finally {
            PerformanceTrace.exitMethod(2363);
        }
    }
}
