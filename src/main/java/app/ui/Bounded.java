package app.ui;

/// Receives the bounds of a transfer: the bytes done and the bytes in all.
public interface Bounded {
    void setValue(long value);

    void setMaximum(long max);
}
