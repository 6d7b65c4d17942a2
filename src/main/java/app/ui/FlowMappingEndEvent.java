package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.Token;

public final class FlowMappingEndEvent extends Token {
	/*
	 * FlowMappingEndEvent: Identifies the end event for flow mappings.
	 */
	public FlowMappingEndEvent(Mark pStartMark, Mark pEndMark) {
		super(pStartMark, pEndMark);
	}

	@Override
	public Token.ID getTokenId() {
		return Token.ID.FlowMappingEnd;
	}
}
