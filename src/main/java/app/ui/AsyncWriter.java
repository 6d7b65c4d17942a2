package app.ui;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.NonNull;

@Deprecated
public class AsyncWriter {
    private final ExecutorService executor;
    private final int limit;
    private final AtomicBoolean cancelled;
    private final ByteSink sink;
    // Stays 0 in normal use; at -1 the decoding in longsToBytes gives up and returns null.
    public static int guard;

    public AsyncWriter(int limit, @NonNull ByteSink sink) {
        // The worker is a daemon thread, so it does not keep the JVM running. With a single
        // thread, queued writes reach the sink in the order write was called.
        executor = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        });
        cancelled = new AtomicBoolean();
        if (sink == null) {
            throw new NullPointerException(buildMessage());
        }
        this.limit = limit;
        this.sink = sink;
    }

    public void write(byte[] data) {
        executor.execute(() -> {
            // The flag is read when the task runs, not when it is queued, so cancel also drops
            // writes already waiting in the queue.
            if (!cancelled.get()) sink.write(data);
        });
    }

    public void cancel() {
        cancelled.set(true);
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    private static byte[] longsToBytes(long[] values, long key) {
        // The output has eight bytes per input long, so five longs give 40 bytes.
        var bytes = new byte[values.length * 8];
        int i = 0;
        while (i < values.length) {
            for (int j = 0; j < 8; j++) {
                // Each long is XORed with the key, and its bytes are stored low byte first.
                bytes[i * 8 + j] = (byte) ((values[i] ^ key) >> (j * 8) & 0xff);
                if (guard + 1 == 0) return null;
            }
            ++i;
            if (guard + 1 == 0) return null;
        }
        return bytes;
    }

    // Decodes the message used for a null sink argument.
    private static String buildMessage() {
        long[] parts = new long[5];
        parts[0] = 6569799549520386178L;
        parts[1] = 6574584678818255041L;
        parts[2] = 6801159932963134852L;
        parts[3] = 1169680129953043860L;
        parts[4] = 3468775527612091016L;
        // The 40 decoded bytes are cut to 39, which drops the final byte.
        byte[] bytes = Arrays.copyOf(longsToBytes(parts, 3481278679349426657L), 39);

        // The platform's default charset turns the bytes into text.
        return new String(bytes, 0, 39);
    }
}
