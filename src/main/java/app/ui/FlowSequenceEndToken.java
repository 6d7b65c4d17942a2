/*
 * Token marking the end of a YAML flow sequence, carrying its start and end marks in the source.
 */
package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.Token;

public final class FlowSequenceEndToken extends Token {

	@Override
	public Token.ID getTokenId() {
		return Token.ID.FlowSequenceEnd;
	}

	public FlowSequenceEndToken(Mark start, Mark end) {
		super(start, end);
	}
}
