package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Allowed numeric range and optional default value.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NumericRange {
	double minValue() default -Double.MAX_VALUE;

	double maxValue() default Double.MAX_VALUE;

	boolean useDefault() default false;

	double defaultValue() default 0D;
}
