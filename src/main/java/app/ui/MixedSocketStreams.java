package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class MixedSocketStreams extends SocketBase {
	public final XorInputStream input;
	public final OutputSink output;
	public MixedSocketStreams(Socket s, XorInputStream input, OutputSink output) {
		super(s);
		this.input = input;
		this.output = output;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return input;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return output;
	}
}
