/*
 * Click listener that forwards each click, with the clicked view, to the activity's
 * dispatchDeleteMenu. It keeps no state besides the activity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.view.View;

public final class DeleteMenuClickListener implements View.OnClickListener {
    public final ImageStudioActivity activity;

    public DeleteMenuClickListener(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dispatchDeleteMenu(view);
    }
}
