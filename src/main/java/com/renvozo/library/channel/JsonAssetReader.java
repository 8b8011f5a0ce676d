/*
 * Reads every character of a Reader into one string and passes it to JSONTokener, so JSON parsing
 * starts from the full text.
 */
package com.renvozo.library.channel;

import org.json.JSONTokener;

import java.io.IOException;
import java.io.Reader;

/**
 * A JSON tokener over the whole text of a reader (an asset).
 */
final class JsonAssetReader extends JSONTokener {

    JsonAssetReader(Reader reader) throws IOException {
        super(readAll(reader));
    }

    /**
     * Appends 4096-character chunks until read returns -1. The reader is not closed here, so the
     * caller closes it.
     */
    private static String readAll(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        while ((count = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, count);
        }
        return builder.toString();
    }
}
