package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigurationDefaultsTest {

    @Test
    void defaultsAreAddedLinkedAndAttached() {
        final NodeBase conf = new NodeBase();
        conf.put("a", 1);
        conf.putAll(Map.of("b", 2));
        assertEquals(Map.of("a", 1, "b", 2), conf.getDefaults().toMap(true));
        assertEquals(Map.of(), conf.toMap(true));

        final NodeBase nested = new NodeBase();
        nested.putValue("x", 3);
        final NodeBase other = new NodeBase();
        other.putValue("c", nested);
        conf.link(other);
        assertEquals(Map.of("a", 1, "b", 2, "c", Map.of("x", 3)), conf.getDefaults().toMap(true));
        assertSame(nested, other.toMap(false).get("c"));

        conf.setDefaults(other);
        assertSame(other, conf.getDefaults());
    }

    @Test
    void nullPathAndNullDefaultsAreRejected() {
        final NodeBase conf = new NodeBase();
        assertEquals("Path may not be null", assertThrows(NullPointerException.class, () -> conf.put(null, 1)).getMessage());
        assertEquals("Defaults may not be null", assertThrows(NullPointerException.class, () -> conf.putAll(null)).getMessage());
    }

    @Test
    void yamlOptionsKeepIndentWithinTwoToNine() {
        final ChainedOption yaml = new ChainedOption();
        final ChainedBuilder options = yaml.getOptions();
        assertSame(options, yaml.getOptions());
        assertSame(yaml, options.getSource());
        assertEquals(2, options.setLevel(2).getLevel());
        assertEquals(9, options.setLevel(9).getLevel());
        assertEquals("Indent must be at least 2 characters",
                assertThrows(IllegalArgumentException.class, () -> options.setLevel(1)).getMessage());
        assertEquals("Indent cannot be greater than 9 characters",
                assertThrows(IllegalArgumentException.class, () -> options.setLevel(10)).getMessage());
        assertEquals(9, options.getLevel());
    }
}
