/*
 * Lets a holder name which of its views represents the item.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.view.View;

public interface ItemViewProvider {
  View getItemView();
}
