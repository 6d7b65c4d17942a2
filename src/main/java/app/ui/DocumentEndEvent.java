/*
 * SnakeYAML token that marks the end of a document and carries only the source start and end
 * marks.
 */
package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.Token;

public final class DocumentEndEvent extends Token {
    @Override public Token.ID getTokenId() { return Token.ID.DocumentEnd; }
    public DocumentEndEvent(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }
}
