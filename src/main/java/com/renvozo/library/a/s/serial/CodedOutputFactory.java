/*
 * Hands out a StreamCodedOutput for a stream. When the given one's exact class is
 * StreamCodedOutput, it is reused by pointing it at out; otherwise a new one is created.
 */
package com.renvozo.library.a.s.serial;

import java.io.OutputStream;

public class CodedOutputFactory {

    private static final CodedOutputFactory INSTANCE = new CodedOutputFactory();

    public static CodedOutputFactory getInstance() {
        return INSTANCE;
    }

    public NullSafeCodedOutput obtainOutput(OutputStream out, NullSafeCodedOutput traded) {
        if (traded != null && traded.getClass().equals(StreamCodedOutput.class)) {
            return ((StreamCodedOutput) traded).setOutput(out);
        } else {
            return new StreamCodedOutput(out);
        }
    }
}
