/*
 * Builds four constant strings at class initialization. Each builder XORs two 64-bit words with
 * its own key, spreads the results into 16 bytes and decodes a 14- or 15-byte prefix with the
 * platform default charset.
 */
package app.ui;

import java.util.Arrays;

public final class Labels {
    /**
     * This runs before the static block because static initializers execute in textual order;
     * secondaryLabel later gets an equal string from the same builder.
     */
    public static final String primaryLabel = buildFirstLabel();
    public static int probeCounter;
    public static final String tertiaryLabel;
    public static final String quaternaryLabel;
    public static final String secondaryLabel;

    private static String buildFirstLabel() {
        long[] words = new long[2];
        words[0] = 6428394145287957930L;
        words[1] = 4060597027784552879L;

        byte[] masked = xorWords(words, 4060647207370072026L);
        // Both copyOf and the length argument keep exactly the first 14 of the 16 bytes, dropping
        // the last two.
        return new String(Arrays.copyOf(masked, 14), 0, 14);
    }

    private static String buildSecondLabel() {
        long[] words = new long[2];
        words[0] = 2926158877116029710L;
        words[1] = 4937876920898903617L;

        byte[] masked = xorWords(words, 4968800306917354272L);
        return new String(Arrays.copyOf(masked, 15), 0, 15);
    }

    static {
        tertiaryLabel = buildSecondLabel();
        quaternaryLabel = buildThirdLabel();
        secondaryLabel = buildFirstLabel();
    }

    // Unmasks each word with the key and spreads it little-endian into bytes.
    private static byte[] xorWords(long[] words, long key) {
        byte[] out = new byte[words.length * 8];
        int index = 0;

        while (index < words.length) {
            for (int shift = 0; shift < 8; ++shift) {
                // Shift steps 0, 8, …, 56, and & 255L isolates one byte each time; the byte cast
                // maps values above 127 to negatives without changing their bits.
                out[index * 8 + shift] = (byte) ((int) ((words[index] ^ key) >> shift * 8 & 255L));
            }

            ++index;
        }

        return out;
    }

    private static String buildThirdLabel() {
        long[] words = new long[2];
        words[0] = 6786923851286869923L;
        words[1] = 4567743321691679622L;

        byte[] masked = xorWords(words, 4567653037861701107L);
        return new String(Arrays.copyOf(masked, 14), 0, 14);
    }
}
