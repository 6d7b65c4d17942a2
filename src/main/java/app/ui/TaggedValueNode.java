package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.error.MarkedYAMLException;

public class TaggedValueNode extends MarkedYAMLException {
	private static final long serialVersionUID = -2349253802798398038L;

	public TaggedValueNode(String context, Mark contextMark, String problem, Mark problemMark) {
		super(context, contextMark, problem, problemMark, null, null);
	}
}
