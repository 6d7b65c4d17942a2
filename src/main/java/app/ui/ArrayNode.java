package app.ui;

import java.util.List;
import java.util.function.BiConsumer;

/** A JSON array / YAML sequence. */
public class ArrayNode extends Node<Integer> {
    private final List<?> list;

    public ArrayNode(String path, List<?> list) {
        super(path, list);
        this.list = list;
    }

    @Override
    public Object lookup(Integer index) {
        return index >= 0 && index < list.size() ? wrap(index, list.get(index)) : null;
    }

    @Override
    public void forEach(BiConsumer<Integer, Object> consumer) {
        for (int i = 0; i < list.size(); i++)
            consumer.accept(i, wrap(i, list.get(i)));
    }
}
