/*
 * Deprecated exception subtype that passes its message unchanged to ReadException's constructor.
 */
package app.ui;

@Deprecated
public class LegacyMessage extends ReadException {
    public LegacyMessage(String message) {
        super(message);
    }
}
