/*
 * Empty marker annotation; lacking @Retention, it is not visible at runtime.
 */
package com.renvozo.library.analytics.sdk.db;

public @interface EventDbAnnotation {
}
