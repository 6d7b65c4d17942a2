/*
 * Unchecked SnakeYAML YAMLException subtype carrying only a message.
 */
package app.ui;

import org.yaml.snakeyaml.error.YAMLException;

public class MessageException extends YAMLException {
    /**
     * Fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = -8280070025452995908L;

    public MessageException(String message) {
        super(message);
    }
}
