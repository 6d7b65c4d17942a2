/*
 * Lets callers read the internal buffer of a ByteArrayOutputStream directly, without the copy that
 * toByteArray makes.
 */
package app.ui;

import java.io.ByteArrayOutputStream;

@Deprecated
public class ExposedByteStream extends ByteArrayOutputStream {
    /**
     * Returns the live array, where only the first getCount() bytes are valid and later writes may
     * replace it.
     */
    public byte[] getBuffer() {
        return buf;
    }

    public int getCount() {
        return count;
    }

    public ExposedByteStream() {
        super();
    }

    public ExposedByteStream(int size) {
        super(size);
    }
}
