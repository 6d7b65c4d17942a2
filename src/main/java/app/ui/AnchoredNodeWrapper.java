package app.ui;

import org.yaml.snakeyaml.nodes.NodeId;

/*
 * AnchoredNodeWrapper: Wraps another request and reports the anchor kind.
 */
public class AnchoredNodeWrapper extends BaseRequest {
	private final BaseRequest inner;
	public AnchoredNodeWrapper(BaseRequest inner) {
		super(inner.getTag(), inner.getStartMark(), inner.getEndMark());
		this.inner = inner;
	}

	public BaseRequest getInner() {
		return inner;
	}

	@Override
	public NodeId resolve() {
		return NodeId.anchor;
	}
}
