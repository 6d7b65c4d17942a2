package app.ui;

/*
 * AnchoredNodeWrapper: Wraps another request and reports the anchor kind.
 */
public class AnchoredNodeWrapper extends BaseRequest {
	private final BaseRequest inner;
	public AnchoredNodeWrapper(BaseRequest inner) {
		super(inner.getHandler(), inner.getPrimary(), inner.getSecondary());
		this.inner = inner;
	}

	public BaseRequest getInner() {
		return inner;
	}

	@Override
	public Kind resolve() {
		return Kind.anchor;
	}
}
