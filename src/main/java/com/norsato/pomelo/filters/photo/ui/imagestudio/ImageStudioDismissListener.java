/*
 * Dialog dismiss listener that passes the dismissed dialog's interface to the activity's
 * dispatchProDialogDismiss on every dismissal of the dialog it is set on. It holds only the
 * activity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.content.DialogInterface;

public final class ImageStudioDismissListener implements DialogInterface.OnDismissListener {
    public final ImageStudioActivity activity;

    public ImageStudioDismissListener(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.dispatchProDialogDismiss(dialogInterface);
    }
}
