package app.ui;

/** A YAML configuration. */
@Deprecated
public class ChainedOption extends OptionBase {
    @Override
    public ChainedBuilder getOptions() {
        if (options == null)
            options = new ChainedBuilder(this);
        return (ChainedBuilder) options;
    }
}
