package app.ui;

public class MessageException extends ParseError {
    private static final long VERSION_ID = -8280070025452995908L;

    public MessageException(String message) {
        super(message);
    }
}
