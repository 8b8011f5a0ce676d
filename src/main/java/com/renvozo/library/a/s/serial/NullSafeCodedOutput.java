/*
 * Builds CodedOutput's length-prefixed and marker writes from a subclass's writeZeroLength,
 * writeVarInt32 and writeRawBytesRange. Each byte sequence is a varint length followed by the
 * bytes, and an empty one is the zero-length marker alone. Message start and end, nested end and
 * reset write nothing, while an empty message and a nested start each write the zero-length
 * marker.
 */
package com.renvozo.library.a.s.serial;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class NullSafeCodedOutput extends CodedOutput {
    protected abstract void writeZeroLength() throws IOException;

    @Override
    public void startMessage() throws IOException {
    }

    @Override
    public void writeEmptyMessage() throws IOException {
        writeZeroLength();
    }

    @Override
    public void endMessage() throws IOException {
    }

    @Override
    public void writeByteString(ByteString bytes) throws IOException {
        writeByteArrayRange(bytes.getBytes(), 0, bytes.size());
    }

    @Override
    public void writeByteBuffer(ByteBuffer buffer) throws IOException {
        // Counts only the bytes between position and limit.
        final int size = buffer.limit() - buffer.position();
        if (size == 0) {
            writeZeroLength();
        } else {
            writeVarInt32(size);
            writeBuffer(buffer);
        }
    }

    @Override
    public void writeByteArrayRange(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            writeZeroLength();
        } else {
            // In StreamCodedOutput the length is zigzagged, so a length of 5 goes out as the byte
            // 0x0A.
            writeVarInt32(length);
            writeRawBytesRange(buffer, offset, length);
        }
    }

    @Override
    public void writeStringUtf8(String value) throws IOException {
        // The empty check uses the char count, but the length written is the UTF-8 byte count: "é"
        // is 1 char yet writes length 2 and then 2 bytes.
        if (value.length() == 0) {
            writeZeroLength();
        } else {
            final byte[] bytes = value.getBytes("UTF-8");
            writeVarInt32(bytes.length);
            writeRawBytesRange(bytes, 0, bytes.length);
        }
    }

    @Override
    public void writePositiveInt64(long value) throws IOException {
        // Zero and negative values write nothing at all.
        if (value > 0) {
            writeVarInt64(value);
        }
    }

    @Override
    public void writeEnum(int number) throws IOException {
        writeVarInt32(number);
    }

    @Override
    public void writeInt32(int number) throws IOException {
        writeVarInt32(number);
    }

    @Override
    public void startNested() throws IOException {
        writeZeroLength();
    }

    @Override
    public void endNested() throws IOException {
    }

    @Override
    public void reset() throws IOException {
    }
}
