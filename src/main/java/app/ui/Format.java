package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reads and writes a {@link Node} tree in one text format. */
public interface Format {
    Node<?> read(InputStream is);

    void write(Node<?> node, OutputStream os) throws IOException;

    default Environment parseObject(InputStream is) {
        final Node<?> node = read(is);
        if (node instanceof Environment)
            return (Environment) node;
        throw new IllegalArgumentException("Expected an object as root element, got a list");
    }

    default ArrayNode parseList(InputStream is) {
        final Node<?> node = read(is);
        if (node instanceof ArrayNode)
            return (ArrayNode) node;
        throw new IllegalArgumentException("Expected a list as root element, got an object");
    }
}
