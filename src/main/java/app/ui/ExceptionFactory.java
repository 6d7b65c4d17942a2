package app.ui;

/// Creates a runtime exception from a message.
@FunctionalInterface
@Deprecated
public interface ExceptionFactory {
    public RuntimeException create(String msg);
}
