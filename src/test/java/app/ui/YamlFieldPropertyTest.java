package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.introspector.Property;

class YamlFieldPropertyTest {

    static class Bean {
        @Deprecated
        private List<String> names = List.of("a");
    }

    @Test
    void readsWritesAndDescribesABeanField() throws Exception {
        Property property = new ReflectedField(Bean.class.getDeclaredField("names"));
        Bean bean = new Bean();
        assertEquals(List.of("a"), property.get(bean));
        property.set(bean, List.of("b", "c"));
        assertEquals(List.of("b", "c"), bean.names);
        assertEquals("names", property.getName());
        assertEquals(String.class, property.getActualTypeArguments()[0]);
        assertNotNull(property.getAnnotation(Deprecated.class));
        assertInstanceOf(Deprecated.class, property.getAnnotations().get(0));
        assertThrows(UnsupportedOperationException.class, () -> property.getAnnotations().clear());

        YAMLException e = assertThrows(YAMLException.class, () -> property.get("not a bean"));
        assertTrue(e.getMessage().startsWith("Unable to access field names on object not a bean : "
                + "java.lang.IllegalArgumentException"), e.getMessage());
    }
}
