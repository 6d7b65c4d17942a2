package app.ui;

import java.lang.reflect.Type;

import org.yaml.snakeyaml.introspector.GenericProperty;

/*
 * TypeReference: a snakeyaml bean property whose get and set go through getValue and setValue.
 */
public abstract class TypeReference extends GenericProperty {

    public TypeReference(String name, Class<?> type, Type genericType) {
        super(name, type, genericType);
    }

    public abstract Object getValue(Object target);

    public abstract void setValue(Object target, Object value) throws Exception;

    @Override
    public Object get(Object target) {
        return getValue(target);
    }

    @Override
    public void set(Object target, Object value) throws Exception {
        setValue(target, value);
    }
}
