package com.norsato.pomelo.filters.photo.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows what is typed into a code field in capitals (preset codes are upper-case letters and
 * digits); the field's text itself stays as typed.
 */
public class InputTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
