package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

class StreamHelpersTest {
    private static InputStream bytes(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void lineReaderReadsHttpHead() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = bytes("HTTP/1.1 200 OK\r\nHost: a\r\n\r\nX: y\r");
        assertEquals("HTTP/1.1 200 OK", LineReader.readLine(in, true, buffer));
        assertEquals("Host: a", LineReader.readLine(in, true, buffer));
        assertEquals("", LineReader.readLine(in, true, buffer));
        assertEquals("X: y", LineReader.readLine(in, true, buffer));
        assertThrows(EOFException.class, () -> LineReader.readLine(in, true, buffer));

        InputStream crOnly = bytes("a\rb");
        assertEquals("a", LineReader.readLine(crOnly, false, buffer));
        assertEquals("b", LineReader.readLine(crOnly, false, buffer));
    }

    @Test
    void limitedInputStreamStopsAtLimit() throws IOException {
        InputStream source = bytes("abcdef");
        LimitedInputStream limited = new LimitedInputStream(source, 4);
        assertArrayEquals("abcd".getBytes(), limited.readAllBytes());
        assertEquals(-1, limited.read());
        assertEquals('e', source.read());

        IOException shortSource = assertThrows(IOException.class,
                () -> new LimitedInputStream(bytes("ab"), 4).readAllBytes());
        assertEquals("Expected more content, but read() returned -1", shortSource.getMessage());
    }

    @Test
    @Timeout(value = 5, threadMode = ThreadMode.SEPARATE_THREAD) // read(char[], int, int) gives -1 at the end
    void charSequenceReaderFeedsBufferedReader() throws IOException {
        BufferedReader reader = new BufferedReader(new CharSequenceReader("abc\ndef"));
        assertEquals("abc", reader.readLine());
        assertEquals("def", reader.readLine());
        assertNull(reader.readLine());
        assertEquals(-1, reader.read());
    }

    @Test
    void base64MatchesJdk() {
        for (String text : new String[] {"", "a", "ab", "abc", "any carnal pleasure."}) {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            String encoded = new String(Base64Codec.encode(data));
            assertEquals(Base64.getEncoder().encodeToString(data), encoded);
            assertArrayEquals(data, Base64Codec.decode(encoded));
        }
    }

    @Test
    void asyncWriterStopsAfterCancel() throws InterruptedException {
        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        // a daemon worker: a writer left open does not keep the JVM running
        AsyncWriter writer = new AsyncWriter(0, data -> seen.add(Thread.currentThread().isDaemon() + ":" + new String(data)));
        writer.write("one".getBytes());
        assertEquals("true:one", seen.poll(5, TimeUnit.SECONDS));

        writer.cancel();
        writer.write("two".getBytes());
        assertNull(seen.poll(300, TimeUnit.MILLISECONDS));
    }
}
