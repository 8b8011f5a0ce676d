/*
 * Keeps one PreferenceStore per ConfigSource class, created on first use. Each store is opened on
 * the application context under that source's getName value and shared through a concurrent map.
 */
package com.norsato.pomelo.filters.photo.store;

import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.trace.BlockTrace;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {

    private static ConcurrentHashMap<Class<? extends ConfigSource>, PreferenceStore> configCache;

    static {
        try {
            BlockTrace.begin(209);
            configCache=new ConcurrentHashMap<>();
        } finally {
            BlockTrace.end(209);
        }
    }

    public static PreferenceStore getConfig(Class<? extends ConfigSource> clazz){
        try {
            BlockTrace.begin(208);
            // The first read takes no lock. Only a miss takes the class lock, and the second
            // lookup inside it stops two threads from creating two stores for the same class.
            PreferenceStore preferenceStore=configCache.get(clazz);
            if (preferenceStore==null){
                synchronized (ConfigManager.class){
                    preferenceStore=configCache.get(clazz);
                    if (preferenceStore==null){
                        try {
                            // The class needs a public no-argument constructor. If construction
                            // fails, the stack trace is printed, nothing is cached and null is
                            // returned, so the next call tries again.
                            ConfigSource configSource=clazz.getConstructor().newInstance();
                            preferenceStore=new PreferenceStore(BaseApplication.getApplication(),configSource.getName());
                            configCache.put(clazz,preferenceStore);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
            return preferenceStore;
        } finally {
            BlockTrace.end(208);
        }
    }
}
