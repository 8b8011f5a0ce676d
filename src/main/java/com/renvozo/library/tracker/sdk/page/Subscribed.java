package com.renvozo.library.tracker.sdk.page;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method called by an event source it is registered with.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Subscribed {
}
