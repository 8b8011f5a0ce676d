/*
 * Delegates touch events to the manage view holder, and the holder's return value decides whether
 * the touch is consumed.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchListener implements android.view.View.OnTouchListener {
    public final MakeupManageViewHolder owner;

    public ViewTouchListener(MakeupManageViewHolder makeupmanageviewholder) {
        owner = makeupmanageviewholder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Returning true keeps the view's own onTouchEvent from running for this event, which also
        // suppresses its normal click handling.
        return owner.handleTouch(view, motionevent);
    }
}
