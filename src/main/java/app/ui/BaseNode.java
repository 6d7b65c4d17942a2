package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/** A configuration section holding its values in insertion order. */
@Deprecated
public abstract class BaseNode implements Context3 {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void putValue(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Map<String, Object> toMap(boolean deep) {
        final Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, deep && value instanceof Context3 ? ((Context3) value).toMap(true) : value));
        return map;
    }
}
