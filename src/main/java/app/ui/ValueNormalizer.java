package app.ui;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** Turns collections, iterables and arrays into lists, so that they are written as binary JSON lists. */
public final class ValueNormalizer {
    private ValueNormalizer() {
    }

    public static Object normalize(Object value) {
        List<Object> list = new ArrayList<>();
        if (value instanceof Iterable<?> items) {
            items.forEach(list::add);
            return list;
        }
        if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
            return list;
        }
        return value;
    }
}
