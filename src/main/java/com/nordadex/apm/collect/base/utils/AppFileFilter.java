/*
 * Adapts AppUtil.acceptFile to the FileFilter interface; the private constructor leaves INSTANCE
 * as the sole, stateless object.
 */
package com.nordadex.apm.collect.base.utils;

import java.io.File;
import java.io.FileFilter;

public final class AppFileFilter implements FileFilter {

    public static final AppFileFilter INSTANCE = new AppFileFilter();


    private AppFileFilter() {}



    @Override
    public final boolean accept(File pathname) {
        return AppUtil.acceptFile(pathname);
    }
}
