package app.ui;

/**
 * Event that marks the start of a flow mapping {
 */
public final class FlowMappingStartToken extends Event {

    public FlowMappingStartToken(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }

    @Override
    public ElementKind getTokenId() {
        return Event.ElementKind.FlowMappingStart;
    }

}
