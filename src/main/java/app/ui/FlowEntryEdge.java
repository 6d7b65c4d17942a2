package app.ui;

public final class FlowEntryEdge extends Event {

	public FlowEntryEdge(Mark startMark, Mark endMark) {
		super(startMark, endMark);
	}

	@Override
	public Event.ElementKind getKind() {
		return Event.ElementKind.FlowEntry;
	}

}
