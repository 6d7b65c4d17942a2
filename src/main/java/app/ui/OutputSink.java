package app.ui;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a stream XOR-ed with a repeating key (the counterpart of {@link XorInputStream}). */
public class OutputSink extends FilterOutputStream {
    private final byte[] key;
    private int index;

    public OutputSink(OutputStream out, byte[] key) {
        super(out);
        this.key = key;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b ^ key[index]);
        index = (index + 1) % key.length;
    }
}
