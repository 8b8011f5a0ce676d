package com.renvozo.library.sdk.base.page;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a setting that callers may extend.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ExtensionPoint {
}
