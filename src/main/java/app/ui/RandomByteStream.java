/*
 * Endless InputStream that serves random bytes from a 65536-byte buffer, reading from its last
 * index downward and refilling the whole buffer once the index reaches -1.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

@Deprecated
public class RandomByteStream extends InputStream {
    
    private final Random random;
    private final byte[] buffer;
    private int position;

    private void refill() {
        if (position == -1) {
            random.nextBytes(buffer);
            position = buffer.length - 1;
        }
    }
    
    public RandomByteStream(Random random) {
        buffer = new byte[65536];
        position = -1;
        this.random = random;
        refill();
    }
    
    @Override
    public int read() throws IOException {
        refill();
        // Masking maps each signed byte to 0–255, so read never returns -1 and the stream never
        // ends.
        return buffer[position--] & 0xff;
    }
}
