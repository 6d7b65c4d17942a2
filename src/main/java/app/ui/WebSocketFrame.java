package app.ui;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.Getter;
import lombok.NonNull;

/** One RFC 6455 frame (FIN set, no extensions); frames written here are client frames, so always masked. */
@Getter
public final class WebSocketFrame {
    public enum Opcode {
        CONTINUE(0x0), TEXT(0x1), BINARY(0x2), DISCONNECT(0x8), PING(0x9), PONG(0xA);

        private final int code;

        Opcode(int code) {
            this.code = code;
        }
    }

    private Opcode opcode;
    private ByteSlice payload;

    public WebSocketFrame(Opcode opcode) {
        this(opcode, ByteSlice.EMPTY);
    }

    public WebSocketFrame(@NonNull Opcode opcode, @NonNull ByteSlice payload) {
        this.opcode = opcode;
        this.payload = payload;
    }

    /** Replaces this frame's opcode and payload with the next frame of the stream. */
    public void readFrom(@NonNull InputStream in) throws IOException {
        int head = readByte(in);
        int code = head & 0x0F;
        Opcode next = null;
        for (Opcode candidate : Opcode.values()) {
            if (candidate.code == code) {
                next = candidate;
            }
        }
        if (next == null) {
            throw new ReadException("Unknown frame opcode " + code);
        }
        int second = readByte(in);
        long length = second & 0x7F;
        int extra = length == 126 ? 2 : length == 127 ? 8 : 0;
        if (extra > 0) {
            length = 0;
            for (int i = 0; i < extra; i++) {
                length = length << 8 | readByte(in);
            }
        }
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new ReadException("Bad frame length " + length);
        }
        byte[] mask = null;
        if ((second & 0x80) != 0) {
            mask = new byte[4];
            for (int i = 0; i < 4; i++) {
                mask[i] = (byte) readByte(in);
            }
        }
        byte[] data = new byte[(int) length];
        // The limited stream is not closed: that would close the socket's stream.
        new DataInputStream(new LimitedInputStream(in, length)).readFully(data);
        if (mask != null) {
            for (int i = 0; i < data.length; i++) {
                data[i] ^= mask[i & 3];
            }
        }
        opcode = next;
        payload = new ByteSlice(data);
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b == -1) {
            throw new LegacyEofException();
        }
        return b;
    }

    /** Writes the frame masked with a fresh random key; the payload itself stays as it is. */
    public void writeTo(@NonNull OutputStream out) throws IOException {
        int length = payload.getLength();
        out.write(0x80 | opcode.code);
        if (length < 126) {
            out.write(0x80 | length);
        } else if (length <= 0xFFFF) {
            out.write(0x80 | 126);
            out.write(length >>> 8);
            out.write(length);
        } else {
            out.write(0x80 | 127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                out.write((int) ((long) length >>> shift));
            }
        }
        byte[] mask = RandomBytes.randomBytes(4);
        byte[] data = payload.toByteArray().clone();
        for (int i = 0; i < data.length; i++) {
            data[i] ^= mask[i & 3];
        }
        out.write(mask);
        out.write(data);
    }
}
