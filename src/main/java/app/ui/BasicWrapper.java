/*
 * Specializes SnakeYAML's MarkedYAMLException with protected constructors only, so only subclasses
 * or this package create it; the two-argument form passes null for the secondary label and
 * position, keeping the primary ones.
 */
package app.ui;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.error.MarkedYAMLException;

public class BasicWrapper extends MarkedYAMLException {

	private static final long serialVersionUID = 2146314636913113935L;

	protected BasicWrapper(final String primaryLabel, final Mark position){
		this(null,null,primaryLabel,position);
	}

	protected BasicWrapper(final String secondaryLabel,
                           final Mark secondaryPosition,
                           final String primaryLabel,
                           final Mark primaryPosition){
		super(secondaryLabel,secondaryPosition,primaryLabel,primaryPosition);
	}

}
