/*
 * Routes a view click to the manage dialog's confirm handler, passing the clicked view through
 * unchanged.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final MakeupStyleManageDialog owner;

    public ViewClickListener(MakeupStyleManageDialog makeupStyleManageDialog) {
        this.owner = makeupStyleManageDialog;
    }

    @Override
    public final void onClick(View view) {
        owner.onConfirmClicked(view);
    }
}
