/*
 * Declares a one-method conversion from an In value to a non-null Out value.
 */
package com.renvozo.library.a.s.page;

import androidx.annotation.NonNull;

public interface Converter<In, Out> {
    @NonNull
    Out convert(In from);
}
