/*
 * An EOFException whose message is built at construction by unpacking masked long constants into
 * bytes.
 */
package app.ui;

import java.io.EOFException;
import java.util.Arrays;

@Deprecated
public final class LegacyEofException extends EOFException {

    private static final long serialVersionUID = -1700650078479089091L;

    private static final long mask = -368621616303254829L;

    private static final long[] data = {
            -6951015785505179772L,
            -7816484354279738713L,
            -8178253276654227040L,
            -368621616303262026L
    };

    private static String decodeMessage() {
        byte[] bytes = unpack(data, mask);
        // Four words yield 32 bytes; only the first 26 form the message, read with the platform
        // default charset.
        return new String(Arrays.copyOf(bytes, 26));
    }

    private static byte[] unpack(long[] words, long mask) {
        final byte[] out = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int b = 0; b < 8; b++) {
                // Each word is XORed with the mask and split low byte first, so byte b holds bits
                // b*8 to b*8+7.
                out[i * 8 + b] = (byte) ((words[i] ^ mask) >> (b * 8) & 0xFF);
            }
        }
        return out;
    }

    public LegacyEofException() {
        super(decodeMessage());
    }
}
