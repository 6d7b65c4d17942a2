package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.Token;

final public class ValueQuantity extends Token {

  public ValueQuantity(Mark type1, Mark type2) {
    super(type1, type2);
  }

  @Override
  public Token.ID getTokenId() {
    return Token.ID.Value;
  }
}
