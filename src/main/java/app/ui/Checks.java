/*
 * Guard helpers that throw IllegalArgumentException or NullPointerException when a check fails,
 * formatting the message with String.format from a template and arguments. The overloads without a
 * template build their default message at failure time by XOR-unpacking a fixed array of longs
 * into bytes and keeping a fixed-length prefix.
 */
package app.ui;

import java.util.Arrays;

/**
 * Argument and null checks.
 */
@Deprecated public class Checks {

    /**
     * Without a template, the default message is decoded again on every failure.
     */
    public static void checkArgument(boolean expr) {
        if (!expr) throw new IllegalArgumentException(decodeArgumentMessage());
    }

    /**
     * The template is formatted only when expr is false, so arg is boxed only on failure.
     */
    public static void checkArgument(boolean expr, String template, double arg) {
        if (!expr) throw new IllegalArgumentException(String.format(template, arg));
    }

    public static void checkArgument(boolean expr, String template, long arg) {
        if (!expr) throw new IllegalArgumentException(String.format(template, arg));
    }

    /**
     * A template that does not match args makes String.format throw its own exception instead.
     */
    public static void checkArgument(boolean expr, String template, Object... args) {
        if (!expr) throw new IllegalArgumentException(String.format(template, args));
    }

    public static <T> T checkNotNull(T reference) {
        // The decoded message is passed as a template with no args, so String.format still parses
        // it.
        return checkNotNull(reference, decodeNullMessage());
    }

    public static <T> T checkNotNull(T reference, String template, Object... args) {
        // Returning the reference lets the check sit inside an assignment.
        if (null == reference) throw new NullPointerException(String.format(template, args));
        else return reference;
    }

    public static int counter;
    private static final String DEFAULT_NULL_MESSAGE;
    private static final String DEFAULT_ARGUMENT_MESSAGE = decodeArgumentMessage();

    static {
        DEFAULT_NULL_MESSAGE = decodeNullMessage();
    }

    private static String decodeArgumentMessage() {
        long[] encodedWords = { -6421209710400293223L, -5194331694053965911L,
            -6782333287197233987L, -4835942572845484051L, -3490528596367745368L,
        };
        long key = -3490528596367745331L;
        // Five words unpack to 40 bytes, and copyOf keeps the first 33.
        byte[] decodedBytes = Arrays.copyOf(unpackBytes(encodedWords, key), 33);
        return new String(decodedBytes, 0, 33);
    }

    private static String decodeNullMessage() {
        long[] encodedWords = {
            -6751685523895575857L, -6246931542986222593L,
            -1490065167666866191L, -3809675024398841867L,
        };
        long key = -3809675025935764837L;
        // Four words unpack to 32 bytes, and only the first 28 are kept.
        byte[] decodedBytes = Arrays.copyOf(unpackBytes(encodedWords, key), 28);
        return new String(decodedBytes, 0, 28);
    }

    // Each word is XORed with the key and split into bytes, lowest byte first.
    private static byte[] unpackBytes(long[] encodedWords, long key) {
        byte[] result = new byte[encodedWords.length * Long.BYTES];
        for (int wordIndex = 0; wordIndex < encodedWords.length; ++wordIndex) {
            long word = encodedWords[wordIndex] ^ key;
            for (int byteIndex = 0; byteIndex < Long.BYTES; ++byteIndex) {
                // The mask drops the sign bits that the arithmetic shift copies in, so word 1
                // fills result[8] through result[15].
                result[wordIndex * Long.BYTES + byteIndex] = (byte) ((word >> byteIndex * 8) & 0xFF);
            }
        }
        return result;
    }
}
