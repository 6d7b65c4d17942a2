package app.ui;

/** Options of a configuration. */
@Deprecated
public class ReaderSettings {
    private final ConfigNode source;
    private char delimiter = '.';
    private boolean copyDefaults;

    protected ReaderSettings(ConfigNode source) {
        this.source = source;
    }

    /** @return the configuration these options belong to */
    public ConfigNode getSource() {
        return source;
    }

    /** Sets the path separator. */
    public ReaderSettings setDelimiter(char delimiter) {
        this.delimiter = delimiter;
        return this;
    }

    /** Sets whether defaults are copied into the configuration. */
    public ReaderSettings setCopyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }
}
