package com.renvozo.library.a.s.page;

import androidx.annotation.l0;

public interface Converter<In, Out> {
    @l0
    Out convert(In from);
}
