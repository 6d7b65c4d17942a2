package app.ui;

final public class ValueQuantity extends Choice {

  public ValueQuantity(Tag type1, Tag type2) {
    super(type1, type2);
  }

  @Override
  public EventId getKind() {
    return EventId.Value;
  }
}
