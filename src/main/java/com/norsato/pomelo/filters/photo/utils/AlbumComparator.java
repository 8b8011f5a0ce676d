/*
 * Orders album buckets through a single shared instance whose compare method casts both arguments
 * to Bucket and returns whatever AlbumUtils.access$2800 returns for that pair.
 */
package com.norsato.pomelo.filters.photo.utils;

import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;

import java.util.Comparator;

public final class AlbumComparator implements Comparator {
   public static final AlbumComparator ALBUM_COMPARATOR = new AlbumComparator();

   /**
    * The private constructor leaves ALBUM_COMPARATOR as the only instance.
    */
   private AlbumComparator() {
   }

   @Override
   public final int compare(Object first, Object second) {
      return AlbumUtils.access$2800((Bucket)first, (Bucket)second);
   }
}
