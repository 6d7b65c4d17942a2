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
	    return buildTyped();
	}
	
	@Override
	public TypedBuilder setCopyDefaults(final boolean copyDefaults) {
		super.setCopyDefaults(copyDefaults);
		return this;
	}

	public NodeBase buildTyped() {
	    return (NodeBase) super.getSource();
	}
}
