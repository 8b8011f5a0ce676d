package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

/**
 * Forwards each value to setPresetType. It must be a PresetType or the cast throws.
 */
public final class PresetTypeChangeObserver implements Observer {
   public final PresetFragment presenter;

   public PresetTypeChangeObserver(PresetFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onChanged(Object value) {
      this.presenter.setPresetType((PresetType)value);
   }
}
