/*
 * Runtime-retained class annotation whose value ActivityPageResolver reads by reflection as the
 * page name. It is used when bit 0x10 is set and no interface name was found.
 */
package com.renvozo.library.sdk.annotation;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Activity页面名
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageName {
    @NonNull
    String value();
}
