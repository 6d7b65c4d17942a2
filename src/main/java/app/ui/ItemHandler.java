/*
 * Extends Ticker with start, stop and finish hooks, plus started and exited notices for a
 * Position.
 */
package app.ui;

import java.util.OptionalInt;

import lombok.NonNull;

public interface ItemHandler extends Ticker {

	void start();

	void handleExited(
			@NonNull Position game, @NonNull OptionalInt exitCode);

	void handleStarted(
			@NonNull Position game, int pid);

	void stop();

	void finish();
}
