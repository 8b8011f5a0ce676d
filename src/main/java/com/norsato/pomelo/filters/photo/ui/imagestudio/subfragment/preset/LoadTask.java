/*
 * Holds a preset together with the code, name, callback and type given at construction, so that
 * NewPresetManager.loadPreset can run later from whatever executes this Runnable. Each run call
 * makes one call with those same values.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.PairConsumer;

public final class LoadTask implements Runnable {
   public final FilterPreset owner;
   public final String code;
   public final String name;
   public final PairConsumer callback;
   public final Integer type;

   public LoadTask(FilterPreset owner, String code, String name, PairConsumer callback, Integer type) {
      this.owner = owner;
      this.code = code;
      this.name = name;
      this.callback = callback;
      this.type = type;
   }

   @Override
   public final void run() {
      NewPresetManager.loadPreset(this.owner, this.code, this.name, this.callback, this.type);
   }
}
