package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TypedLookupViewsTest {

    private static Environment tree() {
        final Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", "x");
        map.put("n", 5);
        map.put("nothing", null);
        map.put("sub", Map.of("k", "v"));
        map.put("items", List.of("a", "b"));
        map.put("mixed", List.of("a", 1));
        return new Environment("root", map);
    }

    @Test
    void viewsGiveTypedValues() {
        final Environment env = tree();
        final AbstractStore<String, String> strings = env.string();
        assertEquals("x", strings.get("name"));
        assertNull(strings.get("n"));
        assertEquals("d", strings.getOrDefault("n", "d"));
        assertTrue(strings.containsKey("name"));
        assertFalse(strings.containsKey("n"));
        final List<String> seen = new ArrayList<>();
        assertTrue(strings.consumeIfPresent("name", seen::add));
        assertFalse(strings.consumeIfPresent("sub", seen::add));
        assertEquals(List.of("x"), seen);

        assertEquals("v", env.section().require("sub").string().require("k"));
        assertNull(env.section().get("name"));
        assertEquals(List.of("a", "b"), env.list(String.class).get("items"));
        assertNull(env.list(String.class).get("mixed"));
        assertEquals(2, env.list(Object.class).require("mixed").size());
    }

    @Test
    void requireOfMissingOrWronglyTypedKeyThrowsFormattedMessage() {
        final Environment env = tree();
        assertEquals("Missing String at 'root.missing'",
                assertThrows(IllegalArgumentException.class, () -> env.string().require("missing")).getMessage());
        assertEquals("Expected String at 'root.n', got Integer",
                assertThrows(IllegalArgumentException.class, () -> env.string().require("n")).getMessage());
        assertEquals("Missing String at 'root.sub.z'",
                assertThrows(IllegalArgumentException.class, () -> env.section().require("sub").string().require("z")).getMessage());
        assertEquals("Expected List at 'root.name', got String",
                assertThrows(IllegalArgumentException.class, () -> env.list(String.class).require("name")).getMessage());
    }

    @Test
    void strictIterationThrowsOnBadEntryWhileLooseSkipsIt() {
        final Map<String, String> loose = new HashMap<>();
        tree().string().forEachEntryLoose(loose::put);
        assertEquals(Map.of("name", "x"), loose);

        assertEquals("Expected String at 'root.n', got Integer",
                assertThrows(IllegalArgumentException.class, () -> tree().string().forEachEntry((k, v) -> { })).getMessage());
        final Map<String, Object> withNull = new LinkedHashMap<>();
        withNull.put("a", "b");
        withNull.put("nothing", null);
        assertEquals("Missing String at 'nothing'", assertThrows(IllegalArgumentException.class,
                () -> new Environment("", withNull).string().forEachEntry((k, v) -> { })).getMessage());
    }
}
