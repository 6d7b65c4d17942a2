package app.ui;

public class TaggedValueNode extends Node2 {
	private static final long serialVersionUID = -2349253802798398038L;

	public TaggedValueNode(String pValue, Mark pStartMark, String pTag, Mark pEndMark) {
		super(pValue, pStartMark, pTag, pEndMark, null, null);
	}
}
