/*
 * Shared Comparator that casts both arguments to ImageEntity and orders them with
 * AlbumUtils.sortByDate; an argument of any other type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.utils;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

import java.util.Comparator;

public final class ImageEntityComparator implements Comparator {
    public static final ImageEntityComparator INSTANCE = new ImageEntityComparator();

    private ImageEntityComparator() {
    }

    @Override
    public final int compare(Object imageEntity, Object imageEntity2) {
        return AlbumUtils.sortByDate((ImageEntity) imageEntity, (ImageEntity) imageEntity2);
    }
}
