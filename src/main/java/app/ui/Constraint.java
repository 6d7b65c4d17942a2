/*
 * Runtime-retained annotation carrying null, empty and whitespace flags plus a default string,
 * readable by reflection.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Constraint {
    boolean useDefault() default false;

    boolean nonNull() default false;

    boolean nonEmpty() default false;

    String defaultValue() default "";

    boolean nonWhitespace() default false;
}
