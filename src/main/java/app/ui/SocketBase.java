package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/** A socket that stands for a wrapped, connected one; subclasses serve their own streams over it. */
public class SocketBase extends Socket {
    protected final Socket wrapped;

    public SocketBase(Socket wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return wrapped.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return wrapped.getOutputStream();
    }

    @Override
    public boolean isConnected() {
        return wrapped.isConnected();
    }

    @Override
    public boolean isClosed() {
        return wrapped.isClosed();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }
}
