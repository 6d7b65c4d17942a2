package app.ui;

/** Options of a file configuration. */
@Deprecated
public class OptionBuilder extends TypedBuilder {
    private String header;
    private boolean copyHeader = true;

    protected OptionBuilder(OptionBase base) {
        super(base);
    }

    public OptionBase getBase() {
        return (OptionBase) super.getNodeBase();
    }

    /** Sets the header written at the top of the file. */
    public OptionBuilder setHeader(String header) {
        this.header = header;
        return this;
    }

    /** Sets whether the header of the defaults is copied. */
    public OptionBuilder setCopyHeader(boolean copyHeader) {
        this.copyHeader = copyHeader;
        return this;
    }
}
