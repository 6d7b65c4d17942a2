package app.ui;

/** Takes blocks of bytes (the target of {@link AsyncWriter}). */
@FunctionalInterface
public interface ByteSink {
    void write(byte[] data);
}
