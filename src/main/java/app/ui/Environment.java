package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import lombok.NonNull;

/** A JSON object / YAML mapping with typed views of its entries. */
public class Environment extends Node<String> {
    private final Map<?, ?> map;

    public Environment(String path, Map<?, ?> map) {
        super(path, map);
        this.map = map;
    }

    @Override
    public Object lookup(String key) {
        return wrap(key, map.get(key));
    }

    @Override
    public void forEach(BiConsumer<String, Object> consumer) {
        map.forEach((key, raw) -> consumer.accept(String.valueOf(key), wrap(key, raw)));
    }

    public boolean has(String key) {
        return map.containsKey(key);
    }

    /** Entries that are strings. */
    public AbstractStore<String, String> string() {
        return view(String.class, raw -> raw instanceof String ? (String) raw : null);
    }

    /** Entries that are objects. */
    public AbstractStore<String, Environment> section() {
        return view(Environment.class, raw -> raw instanceof Environment ? (Environment) raw : null);
    }

    /** Entries that are lists whose every element is of the type (objects as {@link Environment}). */
    public <T> AbstractStore<String, List<T>> list(Class<T> type) {
        return view(List.class, raw -> {
            if (!(raw instanceof ArrayNode))
                return null;
            final List<T> items = new ArrayList<>();
            ((ArrayNode) raw).forEach((index, item) -> items.add(type.isInstance(item) ? type.cast(item) : null));
            return items.contains(null) ? null : items;
        });
    }

    private <V> AbstractStore<String, V> view(Class<?> type, Function<Object, V> loader) {
        return new AbstractStore<>(type, this) {
            @Override
            protected V loadValue(@NonNull Object storedValue) {
                return loader.apply(storedValue);
            }
        };
    }
}
