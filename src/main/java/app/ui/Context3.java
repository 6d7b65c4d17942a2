package app.ui;

import java.util.Map;

/** A section of an in-memory configuration. */
@Deprecated
public interface Context3 {
    /** Sets a default value for the key. */
    void put(String key, Object value);

    /** Sets the value of the key. */
    void putValue(String key, Object value);

    /** @param deep nested sections as maps too */
    Map<String, Object> toMap(boolean deep);

    /** @return the parent section, null for a root */
    Context3 getContext();
}
