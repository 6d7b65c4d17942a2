package app.ui;

public abstract class BinaryPipeline extends Node3 {

	public BinaryPipeline(final Mark primary, final Mark intermediate) {
		super(primary, intermediate);
	}

}
