package app.ui;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import lombok.Getter;

/**
 * A JSON/YAML tree node over a raw Map or List. Child Maps are handed out as {@link Environment},
 * child Lists as {@link ArrayNode}, everything else as it is.
 */
@Getter
public abstract class Node<K> {
    private final String path;
    /** The raw Map or List. */
    private final Object value;
    private final NodeSettings settings = NodeSettings.DEFAULT;

    protected Node(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public abstract Object lookup(K key);

    public abstract void forEach(BiConsumer<K, Object> consumer);

    /** @return the path of the child under the key, for messages */
    public String childPath(Object key) {
        return path.isEmpty() ? String.valueOf(key) : path + "." + key;
    }

    protected Object wrap(Object key, Object raw) {
        if (raw instanceof Map)
            return new Environment(childPath(key), (Map<?, ?>) raw);
        if (raw instanceof List)
            return new ArrayNode(childPath(key), (List<?>) raw);
        return raw;
    }
}
