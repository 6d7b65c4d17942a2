/*
 * SnakeYAML token spanning two marks that always reports itself as a Value token.
 */
package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.Token;

final public class ValueQuantity extends Token {

  public ValueQuantity(Mark startMark, Mark endMark) {
    super(startMark, endMark);
  }

  @Override
  public Token.ID getTokenId() {
    return Token.ID.Value;
  }
}
