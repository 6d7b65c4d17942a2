package app.ui;

import java.util.List;

import lombok.Value;

/** The {@code extract} section of a game library: paths to leave out when unpacking natives. */
@Value
public class ScopeOptions {
    List<String> exclude;

    public ScopeOptions(Environment env) {
        this.exclude = env.list(String.class).get("exclude");
    }
}
