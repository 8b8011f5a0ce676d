/*
 * Adapts a three-argument callback into a preset load by code. It passes the code and callback
 * fixed at construction, plus the runtime Integer, String and FilterPreset, to
 * NewPresetManager.loadPresetByCode.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.PairConsumer;
import com.norsato.pomelo.filters.photo.base.TripleConsumer;

public final class CallbackForwarder implements TripleConsumer {
   public final String code;
   public final PairConsumer callback;

   public CallbackForwarder(String code, PairConsumer callback) {
      this.code = code;
      this.callback = callback;
   }

   @Override
   public final void accept(Object first, Object second, Object third) {
      // The arguments must arrive in the order Integer, String, FilterPreset; any other type makes
      // a cast throw ClassCastException.
      NewPresetManager.loadPresetByCode(this.code, this.callback, (Integer)first, (String)second, (FilterPreset)third);
   }
}
