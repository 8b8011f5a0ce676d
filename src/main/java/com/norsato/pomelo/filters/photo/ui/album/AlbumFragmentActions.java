/*
 * Operations a host uses on an album page: editing mode, scroll state, selection and refresh.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import java.util.ArrayList;

public interface AlbumFragmentActions {
  void onEditingChanged(boolean isEditing);

  boolean isScrolled();

  ArrayList<ImageEntity> getImageEntities();

  void scrollToTop();

  void notifyDataChanged();
}
