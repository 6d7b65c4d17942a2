/*
 * Abstract SnakeYAML Event that only forwards its start and end marks.
 */
package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.Event;

public abstract class BinaryPipeline extends Event {

	public BinaryPipeline(final Mark startMark, final Mark endMark) {
		super(startMark, endMark);
	}

}
