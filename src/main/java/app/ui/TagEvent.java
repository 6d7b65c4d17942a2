package app.ui;

public final class TagEvent extends Choice {
    private final NamePair tag;
    @Override public EventId getEventId() { return EventId.Tag; }
    public NamePair getTag() { return tag; }

    public TagEvent(NamePair tag, Tag tapeTag, Tag fingerprintTag) {
        super(tapeTag, fingerprintTag);
        this.tag = tag;
    }
}
