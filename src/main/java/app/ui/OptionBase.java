package app.ui;

/** A configuration that is kept in a file. */
@Deprecated
public abstract class OptionBase extends NodeBase {
}
