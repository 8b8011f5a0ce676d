/*
 * Supplies the directory for a disk LRU cache on demand: when the cache factory calls
 * getCacheDirectory, the stored name and context go to
 * PomeloGlideModule.DiskCacheFactory.getCacheFile, whose File is returned.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public final class CacheFileProvider implements DiskLruCacheFactory.CacheDirectoryGetter {
  public final String cacheName;

  public final Context context;

  public CacheFileProvider(String cacheName, Context context) {
    this.cacheName = cacheName;
    this.context = context;
  }

  @Override public final File getCacheDirectory() {
    return PomeloGlideModule.DiskCacheFactory.getCacheFile(cacheName, context);
  }
}
