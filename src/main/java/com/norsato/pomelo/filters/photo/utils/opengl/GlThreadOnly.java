/*
 * Marks methods and constructors meant for the GL thread; with SOURCE retention nothing checks
 * this at runtime.
 */
package com.norsato.pomelo.filters.photo.utils.opengl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface GlThreadOnly {
}
