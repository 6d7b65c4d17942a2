package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.error.MarkedYAMLException;

public class TaggedValueNode extends MarkedYAMLException {
	private static final long serialVersionUID = -2349253802798398038L;

	public TaggedValueNode(String pValue, Mark pStartMark, String pTag, Mark pEndMark) {
		super(pValue, pStartMark, pTag, pEndMark, null, null);
	}
}
