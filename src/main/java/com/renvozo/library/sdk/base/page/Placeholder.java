package com.renvozo.library.sdk.base.page;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member kept for subclasses and callers outside the SDK.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Placeholder {
}
