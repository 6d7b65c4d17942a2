package app.ui;

public final class FlowMappingEndEvent extends Event {
	/*
	 * FlowMappingEndEvent: Identifies the end event for flow mappings.
	 */
	public FlowMappingEndEvent(Mark pStartMark, Mark pEndMark) {
		super(pStartMark, pEndMark);
	}

	@Override
	public ElementKind getEventId() {
		return Event.ElementKind.FlowMappingEnd;
	}
}
