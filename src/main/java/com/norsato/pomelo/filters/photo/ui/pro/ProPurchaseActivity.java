/*
 * Fragment that, when an activity result arrives with request code 101, passes the current
 * SubscribePrefs.isEnabled() value to the ResultCallback set through setResultCallback.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.content.Intent;

import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.nordadex.apm.trace.BlockTrace;

public class ProPurchaseActivity extends BaseFragment {
    private ProDialogController.ResultCallback resultCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            BlockTrace.begin(2366);
            super.onActivityResult(requestCode, resultCode, data);
            ProDialogController.ResultCallback resultCallback = this.resultCallback;
            // Results with other request codes, or arriving with no callback set, go only to the
            // superclass; resultCode and data are not read, so a cancelled flow still reports
            // whatever the flag currently holds.
            if (resultCallback != null && requestCode == 101) {
                resultCallback.onResult(SubscribePrefs.isEnabled());
            }
        } finally {
            BlockTrace.end(2366);
        }
    }

    public void setResultCallback(ProDialogController.ResultCallback resultCallback) {
        try {
            BlockTrace.begin(2365);
            this.resultCallback = resultCallback;
        } finally {
            BlockTrace.end(2365);
        }
    }
}
