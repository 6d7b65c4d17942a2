package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

import app.ui.WebSocketFrame.Opcode;

class FramedMessagingTest {
    interface Wrapping {
        Socket wrap(Socket socket) throws Exception;
    }

    /** The peer: echoes TEXT/BINARY, answers PING with PONG, closes on DISCONNECT. */
    private static void echo(Socket socket) throws IOException {
        try (SocketMessenger peer = new SocketMessenger(socket)) {
            for (WebSocketFrame frame = peer.read(); frame.getOpcode() != Opcode.DISCONNECT; frame = peer.read()) {
                peer.write(frame.getOpcode() == Opcode.PING ? new WebSocketFrame(Opcode.PONG, frame.getPayload()) : frame);
            }
        }
    }

    /** Runs the exchange over a loopback connection; returns the client's raw socket after close(). */
    private static Socket exchange(Wrapping client, Wrapping peer) throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<Void> peerDone = CompletableFuture.runAsync(() -> {
                try {
                    echo(peer.wrap(server.accept()));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            Socket raw = new Socket(server.getInetAddress(), server.getLocalPort());
            raw.setSoTimeout(10_000);
            SocketMessenger messenger = new SocketMessenger(client.wrap(raw));

            messenger.write(new WebSocketFrame(Opcode.TEXT, new ByteSlice("hello".getBytes(StandardCharsets.UTF_8))));
            WebSocketFrame text = messenger.read();
            assertEquals(Opcode.TEXT, text.getOpcode());
            assertEquals("hello", new String(text.getPayload().toByteArray(), StandardCharsets.UTF_8));

            byte[] big = new byte[70_000];
            new Random(1).nextBytes(big);
            messenger.write(new WebSocketFrame(Opcode.BINARY, new ByteSlice(big)));
            WebSocketFrame binary = messenger.read();
            assertEquals(Opcode.BINARY, binary.getOpcode());
            assertArrayEquals(big, binary.getPayload().toByteArray());

            messenger.write(new WebSocketFrame(Opcode.PING, new ByteSlice(new byte[] {7})));
            WebSocketFrame pong = messenger.read();
            assertEquals(Opcode.PONG, pong.getOpcode());
            assertArrayEquals(new byte[] {7}, pong.getPayload().toByteArray());

            messenger.write(new WebSocketFrame(Opcode.DISCONNECT));
            peerDone.get(10, TimeUnit.SECONDS);
            LegacyEofException eof = assertThrows(LegacyEofException.class, messenger::read);
            assertEquals("WebSocket was disconnected", eof.getMessage());
            messenger.close();
            return raw;
        }
    }

    @Test
    void messagesOverPlainSocket() throws Exception {
        assertTrue(exchange(s -> s, s -> s).isClosed());
    }

    @Test
    void messagesOverXorWrappedSocket() throws Exception {
        byte[] key = {0x13, 0x5A, (byte) 0xC4};
        Socket raw = exchange(
                s -> new RawSocketStreams(s, new XorInputStream(s.getInputStream(), key), new OutputSink(s.getOutputStream(), key)),
                s -> new MixedSocketStreams(s, new XorInputStream(s.getInputStream(), key), new OutputSink(s.getOutputStream(), key)));
        assertTrue(raw.isClosed());
    }

    private static Cipher aes(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(mode, new SecretKeySpec(new byte[16], "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    @Test
    void messagesOverCipherWrappedSocket() throws Exception {
        Socket raw = exchange(
                s -> new CipherSocketStreams(s, new CipherInputStream(s.getInputStream(), aes(Cipher.DECRYPT_MODE)),
                        new CipherOutputStream(s.getOutputStream(), aes(Cipher.ENCRYPT_MODE))),
                s -> new EncryptedSocketStreams(s, new CipherInputStream(s.getInputStream(), aes(Cipher.DECRYPT_MODE)),
                        new CipherOutputStream(s.getOutputStream(), aes(Cipher.ENCRYPT_MODE))));
        assertTrue(raw.isClosed());
    }

    @Test
    void frameWireFormatAndBadInput() throws Exception {
        byte[] payload = new byte[300];
        Arrays.fill(payload, (byte) 'x');
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new WebSocketFrame(Opcode.BINARY, new ByteSlice(payload)).writeTo(out);
        byte[] wire = out.toByteArray();
        // FIN|BINARY, MASK|126, 16-bit length 300, 4 mask bytes, masked payload; the caller's bytes stay unmasked
        assertArrayEquals(new byte[] {(byte) 0x82, (byte) 0xFE, 0x01, 0x2C}, Arrays.copyOf(wire, 4));
        assertEquals(4 + 4 + 300, wire.length);
        assertEquals('x', payload[0]);
        WebSocketFrame back = new WebSocketFrame(Opcode.TEXT);
        back.readFrom(new ByteArrayInputStream(wire));
        assertArrayEquals(payload, back.getPayload().toByteArray());

        // an unmasked server frame with no payload
        back.readFrom(new ByteArrayInputStream(new byte[] {(byte) 0x8A, 0}));
        assertEquals(Opcode.PONG, back.getOpcode());
        assertEquals(0, back.getPayload().getLength());

        assertThrows(ReadException.class, () -> back.readFrom(new ByteArrayInputStream(new byte[] {(byte) 0x83, 0})));
        assertThrows(LegacyEofException.class, () -> back.readFrom(new ByteArrayInputStream(new byte[] {(byte) 0x81})));
        IOException shortPayload = assertThrows(IOException.class,
                () -> back.readFrom(new ByteArrayInputStream(Arrays.copyOf(wire, 100))));
        assertEquals("Expected more content, but read() returned -1", shortPayload.getMessage());
    }
}
