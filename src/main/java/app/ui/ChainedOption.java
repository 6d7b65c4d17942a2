package app.ui;

/** A YAML configuration. */
@Deprecated
public class ChainedOption extends OptionBase {
    @Override
    public ChainedBuilder getSection() {
        if (children == null)
            children = new ChainedBuilder(this);
        return (ChainedBuilder) children;
    }
}
