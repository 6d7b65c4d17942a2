package app.ui;

/** What a {@link Resolver} answers once it has handled a game exit. */
public enum Resolution {
    DONE;

    public static Resolution done() {
        return DONE;
    }
}
