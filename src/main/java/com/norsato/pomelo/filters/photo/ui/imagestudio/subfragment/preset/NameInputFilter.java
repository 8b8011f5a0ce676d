package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Shared stateless filter for name input. Each call goes to PresetCodeDialog.filterLineBreak with
 * its arguments unchanged.
 */
public final class NameInputFilter implements InputFilter {
    public static final NameInputFilter INSTANCE = new NameInputFilter();

    private NameInputFilter() {
    }

    @Override
    public final CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return PresetCodeDialog.filterLineBreak(source, start, end, dest, dstart, dend);
    }
}
