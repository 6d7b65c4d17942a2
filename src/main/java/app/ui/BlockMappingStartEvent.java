package app.ui;

public final class BlockMappingStartEvent extends Event {

	@Override
	public ElementKind getEventId() {
		return ElementKind.BlockMappingStart;
	}
	/*
	 * BlockMappingStartEvent: Marks the start of a block mapping.
	 */

	public BlockMappingStartEvent(Mark pStartMark, Mark pEndMark) {
		super(pStartMark, pEndMark);
	}
}
