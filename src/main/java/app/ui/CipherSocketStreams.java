package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

public final class CipherSocketStreams extends SocketBase {
	public final CipherInputStream input;
	public final CipherOutputStream output;
	@Override
	public OutputStream getOutputStream() throws IOException {
		return output;
	}

	public CipherSocketStreams(Socket s, CipherInputStream input, CipherOutputStream output) {
		super(s);
		this.input = input;
		this.output = output;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return input;
	}
}
