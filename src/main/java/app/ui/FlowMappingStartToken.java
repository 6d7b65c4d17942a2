package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.Token;

/**
 * Event that marks the start of a flow mapping {
 */
public final class FlowMappingStartToken extends Token {

    public FlowMappingStartToken(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }

    @Override
    public Token.ID getTokenId() {
        return Token.ID.FlowMappingStart;
    }

}
