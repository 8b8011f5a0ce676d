/*
 * Defines an abstract sink for a serialized stream. Primitives, raw bytes, length-prefixed byte
 * data, strings, and message or nested markers are each written through an abstract method. The
 * concrete helpers all end in writeByteString, writeByteArrayRange or writeRawBytesRange, so a
 * subclass gets them working by implementing those. reset does nothing unless overridden.
 */
package com.renvozo.library.a.s.serial;

import java.io.Flushable;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class CodedOutput implements Flushable {

    public abstract void writeBool(boolean value) throws IOException;

    public abstract void writeDouble(double number) throws IOException;

    public abstract void writeRawBytesRange(byte[] buffer, int offset, int length) throws IOException;

    public abstract void writeEnum(int number) throws IOException;

    public abstract void startMessage() throws IOException;

    public abstract void writeEmptyMessage() throws IOException;

    public abstract void endMessage() throws IOException;

    public abstract void startNested() throws IOException;

    public abstract void endNested() throws IOException;

    public abstract void writeFloat(float number) throws IOException;

    public abstract void writeInt32(int number) throws IOException;

    public abstract void writePositiveInt64(long value) throws IOException;

    public void reset() throws IOException {
    }

    public abstract void writeByteArrayRange(byte[] buffer, int offset, int length) throws IOException;

    public abstract void writeByteBuffer(ByteBuffer buffer) throws IOException;

    public abstract void writeByteString(ByteString bytes) throws IOException;

    /**
     * ByteString values go straight to writeByteString. Any other sequence goes through toString
     * and writeStringUtf8, which a subclass may override. A null str throws NullPointerException.
     */
    public void writeCharSequence(CharSequence str) throws IOException {
        if (str instanceof ByteString) {
            writeByteString((ByteString) str);
        } else {
            writeStringUtf8(str.toString());
        }
    }

    public void writeStringUtf8(String str) throws IOException {
        writeByteString(new ByteString(str));
    }

    public abstract void writeVarInt32(int value) throws IOException;

    public abstract void writeVarInt64(long value) throws IOException;

    /**
     * Writes the whole array; a null array throws NullPointerException at buffer.length.
     */
    public void writeByteArray(final byte[] buffer) throws IOException {
        writeByteArrayRange(buffer, 0, buffer.length);
    }

    public void writeRawBytes(final byte[] value) throws IOException {
        writeRawBytesRange(value, 0, value.length);
    }

    /**
     * Writes the bytes between position and limit without moving the caller's position.
     * Array-backed buffers are written in place; others are copied out through a duplicate so the
     * original position is untouched. For example, position 4, limit 10 and arrayOffset 2 write
     * array bytes 6 to 11.
     */
    public void writeBuffer(final ByteBuffer buffer) throws IOException {
        final int start = buffer.position();
        final int length = buffer.limit() - start;
        if (buffer.hasArray()) {
            writeRawBytesRange(buffer.array(), buffer.arrayOffset() + start, length);
        } else {
            final byte[] bytes = new byte[length];
            buffer.duplicate().get(bytes, 0, length);
            writeRawBytesRange(bytes, 0, length);
        }
    }
}
