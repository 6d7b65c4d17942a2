/*
 * SnakeYAML token between two marks that always reports itself as a flow-entry token.
 */
package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.Token;

public final class FlowEntryEdge extends Token {

	public FlowEntryEdge(Mark startMark, Mark endMark) {
		super(startMark, endMark);
	}

	@Override
	public Token.ID getTokenId() {
		return Token.ID.FlowEntry;
	}

}
