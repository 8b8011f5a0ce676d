/*
 * Declares the two callbacks a host forwards to an album page: shared-element name mapping and
 * activity results.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

public interface ActivityResultHandler {
  void onMapSharedElements(int position, List<String> names, Map<String, View> sharedElements);

  void onActivityResult(int requestCode, Intent data);
}
