package app.ui;

public final class FlowSequenceEndToken extends Choice {

	@Override
	public Choice.EventId getId() {
		return Choice.EventId.FlowSequenceEnd;
	}

	public FlowSequenceEndToken(Tag start, Tag end) {
		super(start, end);
	}
}
