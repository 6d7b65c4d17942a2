package app.ui;

public interface Resolver {
	boolean matches(ProcessResult testInfo);

	Resolution resolve(ProcessResult expectedResult, FontProvider fontProvider,
                 EventContext eventContext);
}
