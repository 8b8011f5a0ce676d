package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

/**
 * Forwards each value to changePresetType. It must be a PresetType or the cast throws.
 */
public final class PresetTypeObserver2 implements Observer {
   public final PresetFragment presenter;

   public PresetTypeObserver2(PresetFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onChanged(Object value) {
      this.presenter.setPresetType((PresetType)value);
   }
}
