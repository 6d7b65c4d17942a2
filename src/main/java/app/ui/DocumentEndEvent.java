package app.ui;

public final class DocumentEndEvent extends Choice {
    @Override public EventId getEventId() { return EventId.DocumentEnd; }
    public DocumentEndEvent(Tag tapeTag, Tag fingerprintTag) {
        super(tapeTag, fingerprintTag);
    }
}
