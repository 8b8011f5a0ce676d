package com.renvozo.library.tracking.sdk.page;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class kept by name (reached by reflection).
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface KeepClass {
}
