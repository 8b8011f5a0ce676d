/*
 * Turns an Activity into an ActivityPageInfo keyed by the activity's hashCode. When the same id
 * returns, the cached info is reused and only its intent is refreshed. Page names are chosen in
 * this order: null if the class has PageIgnore, then PageNamed.getPageName under bit 0x01, then a
 * cached per-class name, then the PageName annotation under bit 0x10, then the class name under
 * bit 0x100. Both caches hold soft references, so a cleared entry is rebuilt the next time it is
 * needed.
 */
package com.renvozo.library.sdk.page;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.library.sdk.PageNamed;
import com.renvozo.library.sdk.annotation.PageIgnore;
import com.renvozo.library.sdk.annotation.PageName;
import com.renvozo.library.analytics.observer.intent.ActivityPageInfo;
import com.renvozo.library.a.s.page.Converter;

import java.lang.annotation.Annotation;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity页面解析
 *
 */
public class ActivityPageResolver implements Converter<Activity, ActivityPageInfo> {

    private static class PageEntry {
        @Nullable
        String name;

        PageEntry(@Nullable String name) {
            this.name = name;
        }
    }

    private final int flags;

    /**
     * Stores only annotation and class-name results. Interface names are never cached here, so
     * getPageName is asked again for each new info.
     */
    private Map<Class<Activity>, SoftReference<PageEntry>> classNameCache = new HashMap<>();

    private SparseArray<SoftReference<ActivityPageInfo>> infoCache = new SparseArray<>();

    public ActivityPageResolver(int flags) {
        this.flags = flags;
    }

    @Nullable
    private String resolvePageName(Activity activity) {
        //is activity ignored
        Class<Activity> cls = (Class<Activity>) activity.getClass();
        // An ignored class returns null without being cached, so this annotation lookup repeats
        // for every new info.
        Annotation ignore = cls.getAnnotation(PageIgnore.class);
        if (ignore != null) {
            return null;
        }

        //interface
        String name = null;
        // With FLAG_DEFAULT, 273 & 0x01 = 1, so a PageNamed activity is asked first.
        if ((this.flags & 0x01) == 0x01) {
            if (activity instanceof PageNamed) {
                name = ((PageNamed) activity).getPageName();
            }
        }
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        //find in cache
        PageEntry entry = getCachedEntry(cls);
        // A cached name takes priority over the annotation and class name, but the interface check
        // above still runs first every time.
        if (entry != null) {
            return entry.name;
        }
        if ((this.flags & 0x10) == 0x10) {
            //annotation
            PageName pageName = cls.getAnnotation(PageName.class);
            if (pageName != null) {
                // An empty annotation value is still cached. If bit 0x100 is set, the class-name
                // step below then overwrites that entry.
                name = pageName.value();
                PageEntry newEntry = new PageEntry(name);
                cacheEntry(cls, newEntry);
            }
        }

        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        //class name
        if ((this.flags & 0x100) == 0x100) {
            name = cls.getName();
            PageEntry newEntry = new PageEntry(name);
            cacheEntry(cls, newEntry);
        }
        return name;
    }

    @Nullable
    private PageEntry getCachedEntry(Class<Activity> cls) {
        SoftReference<PageEntry> entryRef = classNameCache.get(cls);
        return entryRef != null ? entryRef.get() : null;
    }

    @Nullable
    private ActivityPageInfo getCachedInfo(int id) {
        SoftReference<ActivityPageInfo> infoRef = infoCache.get(id);
        return infoRef != null ? infoRef.get() : null;
    }

    private void cacheEntry(Class<Activity> cls, PageEntry entry) {
        SoftReference<PageEntry> entryRef = new SoftReference<>(entry);
        classNameCache.put(cls, entryRef);
    }

    private void cacheInfo(int id, ActivityPageInfo info) {
        SoftReference<ActivityPageInfo> infoRef = new SoftReference<>(info);
        infoCache.put(id, infoRef);
    }

    @NonNull
    @Override
    public ActivityPageInfo convert(Activity activity) {
        // A live cached info keeps the name resolved when it was first created and only takes the
        // current intent. A missing or cleared info triggers full name resolution and is cached
        // again.
        int id = activity.hashCode();
        ActivityPageInfo info = getCachedInfo(id);
        if (info != null) {
            info.updateIntent(activity.getIntent());
        } else {
            String name = resolvePageName(activity);
            info = new ActivityPageInfo(id, name, activity.getIntent());
            cacheInfo(id, info);
        }
        return info;
    }

}
