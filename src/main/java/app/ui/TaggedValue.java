package app.ui;

import java.util.Arrays;

import lombok.Data;

@Deprecated
@Data

public class TaggedValue<T> {
    private T value;
    private int count;

    public TaggedValue(T value, int count) {
        this.value = value;
        this.count = count;
    }

    public TaggedValue() {
    }

    public void setCount(int count) {
        this.count = count;
    }

    public static int guard;

    /**
     * Decodes the ten-byte prefix used by {@link #toString()}.
     */
    private static String decodeLong() {
        final long[] target1 = new long[2];
        try {
            target1[0] = 2465170297126975749L;
            target1[1] = 739264457853740340L;

            // Two longs unpack to 16 bytes; only the first 10 are kept.
            final byte[] clone1 = Arrays.copyOf(unpackXor(target1, 739264457853737045L), 10);
            return new String(clone1, 0, 10);
        } catch (final VirtualMachineError e) {
            e.printStackTrace();
        }

        // Reached only after a VirtualMachineError; toString then appends the text "null" in place
        // of the prefix.
        return null;

    }

    /**
     * Decodes the four-byte separator used by {@link #toString()}.
     */
    private static String decodeWord() {
        final long[] target1 = new long[1];
        try {
            target1[0] = 7398409847517305764L;
            final byte[] clone1 = Arrays.copyOf(unpackXor(target1, 7398409848010275720L), 4);
            return new String(clone1, 0, 4);
        } catch (final VirtualMachineError e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Decodes the one-byte suffix used by {@link #toString()}.
     */
    private static String decodeShort() {
        final long[] target1 = new long[1];
        try {
            target1[0] = 4103360530140645742L;
            final byte[] clone1 = Arrays.copyOf(unpackXor(target1, 4103360530140645703L), 1);
            return new String(clone1, 0, 1);
        } catch (final VirtualMachineError e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * XORs every long with the key and unpacks it into eight bytes, lowest byte first.
     *
     * @param array the encoded longs
     * @param like  the XOR key
     * @return the decoded bytes
     */
    private static byte[] unpackXor(final long[] array, final long like) {
        long work;
        // Eight bytes per long; an empty array yields an empty result.
        final byte[] result = new byte[8 * array.length];
        for (int p = 0; p < array.length; p++) {
            for (int o = 0; o < 8; o++) {
                // The & 0xFF is applied after the shift, so only the low eight bits survive and
                // the sign extension from >> on a negative long never reaches the byte.
                work = (array[p] ^ like) >> (o * 8) & 0xFF;
                result[8 * p + o] = (byte) (work);
            }

        }

        return result;

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(decodeLong());
        sb.append(value);
        sb.append(decodeWord());
        sb.append(count);
        sb.append(decodeShort());
        return sb.toString();
    }
}
