package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Value;

/** The {@code natives} section of a game library: OS name to the classifier of its natives jar. */
@Value
public class MetaData {
    Map<String, String> natives = new LinkedHashMap<>();

    public MetaData(Environment env) {
        env.string().forEachEntryLoose(natives::put);
    }
}
