/*
 * Wraps a region of a byte array, given by an offset and a length, without copying it. The region
 * can be read out as a byte array, written to an output stream or opened as an input stream. The
 * constructors store the array, and each of these readers indexes it through the same offset and
 * length.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import lombok.Getter;
import lombok.NonNull;

@Deprecated
public final class ByteSlice {
    public static final ByteSlice EMPTY = new ByteSlice(new byte[0]);

    private final byte[] data;
    private final int offset;
    @Getter
    private final int length;

    public boolean isEmpty() {
        return length == 0;
    }

    // Stays 0 in normal use; at -1 the decoding in longsToBytes gives up and returns null.
    public static int guard;

    public byte[] toByteArray() {
        // When the slice is as long as the whole array, the backing array itself is returned, so
        // later writes to the result show through the slice.
        if (length == data.length) return data;
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    public void writeTo(OutputStream stream) throws IOException {
        stream.write(data, offset, length);
    }

    private static byte[] longsToBytes(long[] values, long key) {
        // Each long yields eight bytes, lowest byte first, after it is XORed with the key; five
        // longs give 40 bytes.
        var bytes = new byte[values.length * 8];
        var i = 0;
        while (i < values.length) {
            for (var j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte) ((values[i] ^ key) >> (j * 8) & 0xff);
                if (guard + 1 == 0) return null;
            }
            ++i;
            if (guard + 1 == 0) return null;
        }
        return bytes;
    }

    // Decodes the message used for a null data argument.
    private static String buildMessage() {
        long[] parts = new long[5];
        parts[0] = 4969950463903491582L;
        parts[1] = 768922396417025527L;
        parts[2] = 4965160076673837813L;
        parts[3] = 768943268732957176L;
        parts[4] = 7245067756525676783L;
        // The 40 decoded bytes are cut to the first 35.
        byte[] bytes = Arrays.copyOf(longsToBytes(parts, 7245067756523291802L), 35);

        return new String(bytes, 0, 35);
    }

    public ByteArrayInputStream toInputStream() {
        return new ByteArrayInputStream(data, offset, length);
    }

    public ByteSlice(@NonNull byte[] data, int offset, int length) {
        if (data == null) {
            throw new NullPointerException(buildMessage());
        }
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    public ByteSlice(@NonNull byte[] buf) {
        // Covers the whole array, with offset 0 and length buf.length.
        this(buf, 0, buf.length);
    }
}
