/*
 * Writes the CodedOutput encoding directly to an OutputStream, with one write call per value or
 * encoded chunk and no buffering of its own. A 12-byte scratch array, used without
 * synchronization, holds float encodings and the longer varint encodings from ByteEncoder.
 * setOutput swaps the target stream, which is how CodedOutputFactory reuses an instance.
 */
package com.renvozo.library.a.s.serial;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class StreamCodedOutput extends NullSafeCodedOutput {
    /**
     * Twelve bytes cover the 10-byte worst case of a 64-bit varint and the 4 bytes of a float.
     */
    private final byte[] buffer = new byte[4 * 3];
    private OutputStream out;

    StreamCodedOutput(OutputStream out) {
        setOutput(out);
    }

    StreamCodedOutput setOutput(OutputStream out) {
        // A null stream is rejected here with NullPointerException, so later writes never meet a
        // null out.
        Objects.requireNonNull(out, "OutputStream cannot be null!");
        this.out = out;
        return this;
    }

    @Override
    public void writeBool(final boolean value) throws IOException {
        // Writes a single byte: 1 for true, 0 for false.
        out.write(value ? 1 : 0);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void writeDouble(double number) throws IOException {
        final byte[] bytes = new byte[8];
        int length;
        length = ByteEncoder.writeDouble(number, bytes, 0);
        out.write(bytes, 0, length);
    }

    @Override
    public void writeRawBytesRange(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
    }

    @Override
    public void writeFloat(float number) throws IOException {
        final int length = ByteEncoder.writeFloat(number, buffer, 0);
        out.write(buffer, 0, length);
    }

    @Override
    public void writeVarInt32(final int value) throws IOException {
        // Fast paths: a zigzag value under 2^7 is one byte, and one under 2^14 is two bytes (64
        // goes out as 0x80 0x01). Larger values go to ByteEncoder, which zigzags the raw value
        // itself, so value rather than zigZaggedValue is passed.
        final int zigZaggedValue = value << 1 ^ value >> 31;
        if ((zigZaggedValue & ~0x7F) == 0) {
            out.write(zigZaggedValue);
        } else if ((zigZaggedValue & ~0x3FFF) == 0) {
            out.write(zigZaggedValue | 0x80);
            out.write(zigZaggedValue >>> 7);
        } else {
            final int length = ByteEncoder.writeVarInt32(value, buffer, 0);
            out.write(buffer, 0, length);
        }
    }

    @Override
    public void writeVarInt64(final long value) throws IOException {
        final long aValue = value << 1 ^ value >> 63;
        // Zigzag values that fit in 31 bits are emitted by a loop over an int, 7 bits per byte; -3
        // zigzags to 5 and is written as 0x05. Others go to ByteEncoder with the raw value.
        if ((aValue & ~0x7FFFFFFFL) == 0) {
            int aInt;
            for (aInt = (int) aValue; (aInt & ~0x7F) != 0; aInt = aInt >>> 7) {
                out.write((byte) ((aInt | 0x80) & 0xFF));
            }
            out.write((byte) (aInt & 0xFF));
        } else {
            final int length = ByteEncoder.writeVarInt64(value, buffer, 0);
            out.write(buffer, 0, length);
        }
    }

    @Override
    protected void writeZeroLength() throws IOException {
        // Writes a single 0 byte, the same byte writeVarInt32(0) produces.
        out.write(0);
    }
}
