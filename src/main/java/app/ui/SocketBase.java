package app.ui;

import java.io.IOException;
import java.net.Socket;

/** A socket that stands for a wrapped, connected one; subclasses serve their own streams over it. */
public class SocketBase extends Socket {
    protected final Socket wrapped;

    public SocketBase(Socket wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }
}
