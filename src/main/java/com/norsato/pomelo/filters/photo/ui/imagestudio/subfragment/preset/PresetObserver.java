/*
 * Raw LiveData observer that casts each emitted value to CropEntity and hands it to
 * PresetFragment.addEffect; a value of any other type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;

public final class PresetObserver implements Observer {
  public final PresetFragment target;

  public PresetObserver(PresetFragment target) {
    this.target = target;
  }

  @Override
  public final void onChanged(Object object) {
    this.target.addEffect((CropEntity)object);
  }
}
