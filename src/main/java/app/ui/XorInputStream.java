package app.ui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a stream XOR-ed with a repeating key (the counterpart of {@link OutputSink}). */
public class XorInputStream extends FilterInputStream {
    private final byte[] key;
    private int index;

    public XorInputStream(InputStream in, byte[] key) {
        super(in);
        this.key = key;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        return b == -1 ? -1 : (b ^ nextKey()) & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = in.read(buffer, offset, length);
        for (int i = 0; i < n; i++) {
            buffer[offset + i] ^= nextKey();
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = in.skip(n);
        index = (int) ((index + skipped) % key.length);
        return skipped;
    }

    private byte nextKey() {
        byte k = key[index];
        index = (index + 1) % key.length;
        return k;
    }
}
