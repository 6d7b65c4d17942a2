package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.Token;

public final class BlockMappingStartEvent extends Token {

	@Override
	public Token.ID getTokenId() {
		return Token.ID.BlockMappingStart;
	}
	/*
	 * BlockMappingStartEvent: Marks the start of a block mapping.
	 */

	public BlockMappingStartEvent(Mark pStartMark, Mark pEndMark) {
		super(pStartMark, pEndMark);
	}
}
