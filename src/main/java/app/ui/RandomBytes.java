/*
 * Supplies random bytes from one shared SecureRandom, whose algorithm name is rebuilt from
 * XOR-masked longs when the class loads; if that algorithm is unavailable, class initialization
 * fails with a RuntimeException.
 */
package app.ui;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class RandomBytes {

    private static final SecureRandom random;

    static {
        try {
            random = SecureRandom.getInstance(algorithmName());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A negative n throws NegativeArraySizeException, and zero returns an empty array.
     */
    public static byte[] randomBytes(int n) {
        byte[] out = new byte[n];
        random.nextBytes(out);
        return out;
    }

    // Decodes the algorithm name from its xor-encoded form
    private static String algorithmName() {
        long[] escondido = {6167849663595066737L};

        long xor = 1357493095055883554L;

        byte[] xord = new byte[escondido.length * Long.BYTES];
        for (int i = 0; i < escondido.length; i++) {
            for (int j = 0; j < Long.BYTES; j++) {
                // Shifts 0, 8, …, 56 take the lowest byte first, so each long yields eight bytes
                // in little-endian order.
                xord[i * Long.BYTES + j] = (byte) ((escondido[i] ^ xor) >> 8 * j & 0xFF);
            }
        }
        // Bytes are decoded with the platform default charset.
        return new String(xord);
    }

}
