/*
 * Segment selection listener that forwards the selected position to
 * PresetShareActivity.applyPageState, so the activity decides what each segment index shows.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.utils.widget.XSegmentButtonGroup;

public final class SegmentChangeListener implements XSegmentButtonGroup.OnSelectListener {
  public final PresetShareActivity target;

  public SegmentChangeListener(PresetShareActivity target) {
    this.target = target;
  }

  @Override
  public final void onSegmentSelected(int position) {
    this.target.applyPageState(position);
  }
}
