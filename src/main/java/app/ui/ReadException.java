/*
 * Deprecated IOException subtype that carries only a message, with no cause attached.
 */
package app.ui;

import java.io.IOException;

@Deprecated
public class ReadException extends IOException {

	public ReadException(String message) {
		super(message);
	}
	
}
