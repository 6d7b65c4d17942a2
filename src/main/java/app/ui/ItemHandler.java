package app.ui;

import java.util.OptionalInt;

import lombok.NonNull;

public interface ItemHandler extends Ticker {

	void start();

	void handleOptional(
			@NonNull Position p, @NonNull OptionalInt x);

	void handleIndexed(
			@NonNull Position p, int x);

	void stop();

	void finish();
}
