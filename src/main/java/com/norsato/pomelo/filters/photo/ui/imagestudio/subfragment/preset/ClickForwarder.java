/*
 * Forwards every click on the view it is attached to, unchanged, to the owning
 * PresetListAdapter2's onClick.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
   public final PresetListAdapter2 owner;

   public ClickForwarder(PresetListAdapter2 owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.onClick(view);
   }
}
