package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TemplatePlaceholdersTest {

    @Test
    void rendersAndMatchesPlaceholders() {
        final Template t = new Template("{user}:%id%-{percent}{obracket}", Set.of("user", "id"));
        assertEquals("bob:42-%{", t.render(Map.of("user", "bob", "id", "42")::get));
        assertEquals(Map.of("user", "bob", "id", "42", "percent", "%", "obracket", "{"), t.match("bob:42-%{"));
        assertNull(t.matchGroups("x"));
        assertSame(t, t.requireKeys("user", "id"));

        final Template words = new Template("{user}@{host}", key -> "\\w+");
        assertEquals(List.of(Map.of("user", "a", "host", "b"), Map.of("user", "c", "host", "d")), words.matchAll("a@b, c@d"));

        // groups inside a key's pattern that capture nothing or are escaped do not shift the later placeholders
        final Template groups = new Template("{a}-{b}", key -> key.equals("a") ? "(?:x|\\()+" : "\\w+");
        assertEquals(Map.of("a", "x(", "b", "z"), groups.match("x(-z"));
    }

    @Test
    void badValuesAndKeysAreNamed() {
        final Template words = new Template("{user}@{host}", key -> "\\w+");
        assertEquals("Placeholder 'user' has null value",
                assertThrows(IllegalArgumentException.class, () -> words.render(key -> null)).getMessage());
        assertEquals("String 'a b' does not match pattern '\\w+' of placeholder 'user'",
                assertThrows(IllegalArgumentException.class, () -> words.render(key -> "a b")).getMessage());
        assertEquals("String '{user}@{host}' requires placeholders: [id]",
                assertThrows(IllegalArgumentException.class, () -> words.requireKeys("user", "id")).getMessage());
        assertEquals("Unexpected placeholder 'x' in '{x}'",
                assertThrows(IllegalArgumentException.class, () -> new Template("{x}", Set.of())).getMessage());
        assertEquals("String 'q' does not match '(\\w+)\\Q@\\E(\\w+)'",
                assertThrows(IllegalArgumentException.class, () -> words.match("q")).getMessage());
    }
}
