package app.ui;

/**
 * Contract that tests a ProcessResult and produces a Resolution from one.
 */
public interface Resolver {
	boolean matches(ProcessResult result);

	Resolution resolve(ProcessResult result, FontProvider fontProvider,
                 EventContext eventContext);
}
