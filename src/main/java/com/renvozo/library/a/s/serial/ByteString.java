package com.renvozo.library.a.s.serial;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

/**
 * A string kept with its UTF-8 bytes, so it is encoded once however often it is written.
 */
public final class ByteString implements CharSequence {
    private final String text;
    private final byte[] bytes;

    public ByteString(@NonNull String text) {
        this.text = text;
        this.bytes = text.getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getBytes() {
        return bytes;
    }

    /** The number of UTF-8 bytes. */
    public int size() {
        return bytes.length;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @NonNull
    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @NonNull
    @Override
    public String toString() {
        return text;
    }
}
