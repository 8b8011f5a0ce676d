/*
 * Gives out one shared instance per service class. It creates the instance through ServiceFactory
 * on first request and keeps it in a small LRU cache keyed by the class's simple name.
 */
package com.norsato.pomelo.filters.photo.request.api;

import android.util.LruCache;

import com.nordadex.apm.trace.BlockTrace;

public class ServiceCache {
    private static ServiceCache instance;

    public static ServiceCache getInstance() {
        try {
            BlockTrace.begin(29);
            synchronized (ServiceCache.class) {
                // Creation happens inside a class-level lock, so concurrent first calls still
                // produce a single ServiceCache.
                if (instance==null){
                    instance=new ServiceCache();
                }
                return instance;
            }
        } finally {
            BlockTrace.end(29);
        }
    }

    private ServiceCache(){

    }

    /**
     * Capacity 10 with the default entry size of 1, so at most ten services are held. An eleventh
     * distinct class evicts the least recently used one, and a later request for the evicted class
     * creates a fresh instance.
     */
    private LruCache<String, Object> cache=new LruCache<>(10);

    public <T> T getOrCreate(Class<T> clazz) {
        try {
            BlockTrace.begin(30);
            Object o=cache.get(clazz.getSimpleName());
            if (o!=null){
                return (T) o;
            }else {
                o=ServiceFactory.create(clazz);
                cache.put(clazz.getSimpleName(),o);
                return (T) o;
            }
        } finally {
            BlockTrace.end(30);
        }
    }
}
