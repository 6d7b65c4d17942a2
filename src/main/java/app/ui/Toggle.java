package app.ui;

/// Toggle class, use the methods `enabled` and `disabled` to create toggle values.
/// - `getValue()` gives you the currently represented value.
public record Toggle(boolean value) {
    /// Creates a Toggle value representing the value `false`
    public static Toggle disabled(){
        return new Toggle(false);
    }

    /// Create a value representing a true toggle state
    public static Toggle enabled(){
        return new Toggle(true);
    }

    public boolean getValue() {
        return value;
    }
}
