package app.ui;

public interface ValueProvider {
    void refresh();
    Choice getPrimary();
    Choice getSecondary();
    boolean containsAny(Choice.EventId... ids);
}
