package app.ui;

/** Options of a file configuration. */
@Deprecated
public class OptionBuilder extends TypedBuilder {
    private String label;
    private boolean enabled2 = true;

    protected OptionBuilder(OptionBase base) {
        super(base);
    }

    public OptionBase getBase() {
        return (OptionBase) super.buildTyped();
    }

    /** Sets the header written at the top of the file. */
    public OptionBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** Sets whether the header of the defaults is copied. */
    public OptionBuilder setEnabled2(boolean enabled) {
        this.enabled2 = enabled;
        return this;
    }
}
