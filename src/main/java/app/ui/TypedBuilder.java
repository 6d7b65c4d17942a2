/*
 * Deprecated ReaderSettings subclass that narrows setter return types to itself for chaining and
 * exposes its source as a NodeBase.
 */
package app.ui;

@Deprecated
public class TypedBuilder extends ReaderSettings {

	@Override
	public TypedBuilder setDelimiter(final char delimiter) {
		super.setDelimiter(delimiter);
		return this;
	}

	protected TypedBuilder(final NodeBase source) {
		super(source);
	}
	
	@Override
	public ConfigNode getSource() {
	    return getNodeBase();
	}
	
	@Override
	public TypedBuilder setCopyDefaults(final boolean copyDefaults) {
		super.setCopyDefaults(copyDefaults);
		return this;
	}

	public NodeBase getNodeBase() {
	    // Calls the superclass getSource rather than the override above, so there is no recursion;
	    // the cast fails if the source is not a NodeBase.
	    return (NodeBase) super.getSource();
	}
}
