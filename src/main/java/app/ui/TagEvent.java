/*
 * SnakeYAML tag token that holds a tag tuple together with the source marks bounding it.
 */
package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.TagTuple;
import org.yaml.snakeyaml.tokens.Token;

public final class TagEvent extends Token {
    private final TagTuple tag;
    /**
     * Always returns the Tag ID, whatever tag the token holds.
     */
    @Override public Token.ID getTokenId() { return Token.ID.Tag; }
    public TagTuple getTag() { return tag; }

    public TagEvent(TagTuple tag, Mark startMark, Mark endMark) {
        super(startMark, endMark);
        this.tag = tag;
    }
}
