/*
 * Holds either a failure or a success, each with a context map: the error constructor leaves
 * config and value null, the success one leaves error null, and unwrap rethrows the error or
 * returns the value.
 */
package app.ui;

import java.io.IOException;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;

import org.json.JSONObject;

@Getter
public final class Result<T> {
    private final Map<String, String> context;
    private final IOException error;
    private final JSONObject config;
    private final T value;

    public Result(@NonNull Map<String, String> context, @NonNull IOException error) {
        this.context = context;
        this.config = null;
        this.value = null;
        this.error = error;
    }

    public Result(@NonNull Map<String, String> context, @NonNull JSONObject config, @NonNull T value) {
        this.context = context;
        this.config = config;
        this.value = value;
        this.error = null;
    }

    public T unwrap() throws IOException {
        if (error != null) {
            throw error;
        }

        return value;
    }
}
