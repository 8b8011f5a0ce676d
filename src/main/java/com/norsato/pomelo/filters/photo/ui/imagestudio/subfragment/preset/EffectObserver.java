/*
 * Relays each observed value to PresetFragment.updateEffect. The value must be a CropEntity, or
 * the cast in onChanged throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;

public final class EffectObserver implements Observer {
   public final PresetFragment presenter;

   public EffectObserver(PresetFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onChanged(Object value) {
      this.presenter.updateEffect((CropEntity)value);
   }
}
