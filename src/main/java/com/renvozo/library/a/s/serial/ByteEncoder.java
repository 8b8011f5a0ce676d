/*
 * Writes doubles, floats and zigzag varints straight into a caller's byte array at a given offset
 * and returns how many bytes went in. There are no range checks of its own, so the caller must
 * leave room: 8 bytes for a double, 4 for a float, up to 5 for a 32-bit varint and up to 10 for a
 * 64-bit one. Writing past the end throws ArrayIndexOutOfBoundsException. StreamCodedOutput writes
 * into its own 8- or 12-byte array and copies the returned count to its stream. The varint methods
 * pick the byte count from the zigzagged value's range through nested tests, without a loop.
 */
package com.renvozo.library.a.s.serial;

/**
 * Little-endian and zigzag varint encoders; each returns the number of bytes written.
 */
public class ByteEncoder {
    /**
     * The private constructor keeps the class from being instantiated outside itself.
     */
    private ByteEncoder() {}

    /**
     * Stores the bit pattern of number in little-endian order at buffer[start] to buffer[start+7]
     * and returns 8. The raw-bits call keeps NaN payloads unchanged. For example, 1.0 has bits
     * 0x3FF0000000000000 and is written as 00 00 00 00 00 00 F0 3F.
     */
    public static int writeDouble(final double number, final byte[] buffer, int start) {
        final long raw = Double.doubleToRawLongBits(number);
        // The low 32 bits fill the first four bytes and the high 32 bits the next four; within
        // each half the least significant byte comes first.
        final int lowerBits = (int) raw;
        final int higherBits = (int) (raw >>> 32);
        buffer[start] = (byte) (lowerBits & 0xFF);
        buffer[start + 1] = (byte) (lowerBits >>> 8 & 0xFF);
        buffer[start + 2] = (byte) (lowerBits >>> 16 & 0xFF);
        buffer[start + 3] = (byte) (lowerBits >>> 24 & 0xFF);
        buffer[start + 4] = (byte) (higherBits & 0xFF);
        buffer[start + 5] = (byte) (higherBits >>> 8 & 0xFF);
        buffer[start + 6] = (byte) (higherBits >>> 16 & 0xFF);
        buffer[start + 7] = (byte) (higherBits >>> 24 & 0xFF);
        return 8;
    }

    /**
     * Stores the float's raw bit pattern as four little-endian bytes at buffer[start] to
     * buffer[start+3] and returns 4. For example, 1.0f (0x3F800000) becomes 00 00 80 3F.
     */
    public static int writeFloat(final float number, final byte[] buffer, int start) {
        final int raw = Float.floatToRawIntBits(number);
        buffer[start] = (byte) (raw & 0xFF);
        buffer[start + 1] = (byte) (raw >>> 8 & 0xFF);
        buffer[start + 2] = (byte) (raw >>> 16 & 0xFF);
        buffer[start + 3] = (byte) (raw >>> 24 & 0xFF);
        return 4;
    }

    /**
     * Writes value as a zigzag varint of 1 to 5 bytes from buffer[start] and returns the count.
     * Zigzag maps small magnitudes of either sign to small unsigned numbers: 0 to 0, -1 to 1, 1 to
     * 2, -64 to 127 and 64 to 128.
     */
    public static int writeVarInt32(final int value, final byte[] buffer, int start) {
        // begin keeps the first offset so the count can be taken after start has moved forward.
        final int begin = start;
        // zigzag-encode, then emit 7-bit groups with the high bit set on all but the last
        int zigZaggedValue = value << 1 ^ value >> 31;
        // Values under 2^7 skip every branch and end up as the single final byte.
        if ((zigZaggedValue & ~0x7F) != 0) {
            // Values under 2^14 get one continuation byte and then the final one. For example,
            // value 64 zigzags to 128 and is written as 0x80 0x01, and value 300 zigzags to 600
            // and is written as 0xD8 0x04.
            if ((zigZaggedValue & ~0x3FFF) == 0) {
                buffer[start++] = (byte) ((zigZaggedValue | 0x80) & 0xFF);
                zigZaggedValue = zigZaggedValue >>> 7;
            } else {
                // Values under 2^21 get two continuation bytes plus the final one; zigzag 16384
                // (value 8192) gives 0x80 0x80 0x01.
                if ((zigZaggedValue & ~0x1FFFFF) == 0) {
                    buffer[start++] = (byte) ((zigZaggedValue | 0x80) & 0xFF);
                    zigZaggedValue = zigZaggedValue >>> 7;
                    buffer[start++] = (byte) ((zigZaggedValue | 0x80) & 0xFF);
                    zigZaggedValue = zigZaggedValue >>> 7;
                } else {
                    // Values under 2^28 get three continuation bytes plus the final one, four
                    // bytes in all.
                    if ((zigZaggedValue & ~0xFFFFFFF) == 0) {
                        buffer[start++] = (byte) ((zigZaggedValue | 0x80) & 0xFF);
                        zigZaggedValue = zigZaggedValue >>> 7;
                        buffer[start++] = (byte) ((zigZaggedValue | 0x80) & 0xFF);
                        zigZaggedValue = zigZaggedValue >>> 7;
                        buffer[start++] = (byte) ((zigZaggedValue | 0x80) & 0xFF);
                        zigZaggedValue = zigZaggedValue >>> 7;
                    } else {
                        // Values of 2^28 and above take four continuation bytes; this includes
                        // every zigzag result that is negative as an int. Because >>> shifts in
                        // zeros, the final byte holds the top 4 bits: -1 is written as FF FF FF FF
                        // 0F.
                        buffer[start++] = (byte) ((zigZaggedValue | 0x80) & 0xFF);
                        zigZaggedValue = zigZaggedValue >>> 7;
                        buffer[start++] = (byte) ((zigZaggedValue | 0x80) & 0xFF);
                        zigZaggedValue = zigZaggedValue >>> 7;
                        buffer[start++] = (byte) ((zigZaggedValue | 0x80) & 0xFF);
                        zigZaggedValue = zigZaggedValue >>> 7;
                        buffer[start++] = (byte) ((zigZaggedValue | 0x80) & 0xFF);
                        zigZaggedValue = zigZaggedValue >>> 7;
                    }
                }
            }
        }
        // By now the remaining value is below 0x80, so this last byte has its high bit clear,
        // which marks the end of the varint.
        buffer[start++] = (byte) zigZaggedValue;
        return start - begin;
    }

    /**
     * Uses the same scheme for longs, zigzagging with a 63-bit arithmetic shift and writing 1 to
     * 10 bytes, so the caller needs 10 free bytes from start. Long.MIN_VALUE zigzags to -1 and
     * takes all 10 bytes, the last being 0x01.
     */
    public static int writeVarInt64(final long value, final byte[] buffer, int start) {
        final int begin = start;
        // zigzag-encode, then emit 7-bit groups with the high bit set on all but the last
        long aValue = value << 1L ^ value >> 63L;
        // The int masks ~0x7F, ~0x3FFF, ~0x1FFFFF and ~0xFFFFFFF are negative ints. Widening them
        // to long sign-extends, so they still clear only the low 7, 14, 21 and 28 bits.
        if ((aValue & ~0x7F) != 0) {
            if ((aValue & ~0x3FFF) == 0) {
                buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                aValue = aValue >>> 7;
            } else {
                if ((aValue & ~0x1FFFFF) == 0) {
                    buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                    aValue = aValue >>> 7;
                    buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                    aValue = aValue >>> 7;
                } else {
                    if ((aValue & ~0xFFFFFFF) == 0) {
                        buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                        aValue = aValue >>> 7;
                        buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                        aValue = aValue >>> 7;
                        buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                        aValue = aValue >>> 7;
                    } else {
                        // From here the masks are long literals, and each test adds 7 bits of
                        // range. Under 2^35 takes 5 bytes, under 2^42 six, under 2^49 seven and
                        // under 2^56 eight.
                        if ((aValue & ~0x7FFFFFFFFL) == 0) {
                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                            aValue = aValue >>> 7;
                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                            aValue = aValue >>> 7;
                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                            aValue = aValue >>> 7;
                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                            aValue = aValue >>> 7;
                        } else {
                            if ((aValue & ~0x3FFFFFFFFFFL) == 0) {
                                buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                aValue = aValue >>> 7;
                                buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                aValue = aValue >>> 7;
                                buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                aValue = aValue >>> 7;
                                buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                aValue = aValue >>> 7;
                                buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                aValue = aValue >>> 7;
                            } else {
                                if ((aValue & ~0x1FFFFFFFFFFFFL) == 0) {
                                    buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                    aValue = aValue >>> 7;
                                    buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                    aValue = aValue >>> 7;
                                    buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                    aValue = aValue >>> 7;
                                    buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                    aValue = aValue >>> 7;
                                    buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                    aValue = aValue >>> 7;
                                    buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                    aValue = aValue >>> 7;
                                } else {
                                    if ((aValue & ~0xFFFFFFFFFFFFFFL) == 0) {
                                        buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                        aValue = aValue >>> 7;
                                        buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                        aValue = aValue >>> 7;
                                        buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                        aValue = aValue >>> 7;
                                        buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                        aValue = aValue >>> 7;
                                        buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                        aValue = aValue >>> 7;
                                        buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                        aValue = aValue >>> 7;
                                        buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                        aValue = aValue >>> 7;
                                    } else {
                                        // Under 2^63 means the top bit is clear, which gives eight
                                        // continuation bytes plus the final one, nine bytes.
                                        if ((aValue & ~0x7FFFFFFFFFFFFFFFL) == 0) {
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                        } else {
                                            // Only zigzag results with the top bit set reach this
                                            // branch. Those come from inputs of at least 2^62 or
                                            // at most -2^62 - 1, and they take nine continuation
                                            // bytes plus a final byte holding the single remaining
                                            // bit.
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                            buffer[start++] = (byte) ((aValue | 0x80) & 0xFF);
                                            aValue = aValue >>> 7;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // After the shifts the value is below 0x80, and at most 0x01 on the ten-byte path, so the
        // cast keeps it whole with the high bit clear.
        buffer[start++] = (byte) aValue;
        // Returns the bytes written, 1 to 10.
        return start - begin;
    }
}
