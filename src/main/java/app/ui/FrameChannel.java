package app.ui;

import java.io.Closeable;
import java.io.IOException;

/** A connection that exchanges whole {@link WebSocketFrame}s. */
public interface FrameChannel extends Closeable {
    WebSocketFrame read() throws IOException;

    void write(WebSocketFrame frame) throws IOException;

    void flushOutput() throws IOException;
}
