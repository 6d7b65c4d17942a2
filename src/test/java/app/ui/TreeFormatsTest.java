package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.error.YAMLException;

class TreeFormatsTest {

    private static InputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String write(Format format, Node<?> node) throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        format.write(node, out);
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void yamlTreeIsWrittenAsBlockMapsAndReadBack() throws Exception {
        final NodeBase conf = new NodeBase();
        conf.putValue("x", 2);
        final Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("k", "v");
        inner.put("conf", conf);
        final Map<String, Object> root = new LinkedHashMap<>();
        root.put("a", 1);
        root.put("env", new Environment("", inner));
        root.put("list", List.of(1, 2));

        final String yaml = write(Formats.defaultFormat, new Environment("", root));
        assertEquals("a: 1\nenv:\n  k: v\n  conf:\n    x: 2\nlist:\n- 1\n- 2\n", yaml);
        assertEquals(Map.of("a", 1, "env", Map.of("k", "v", "conf", Map.of("x", 2)), "list", List.of(1, 2)),
                Formats.defaultFormat.parseObject(in(yaml)).getValue());

        assertEquals(List.of(1, "b"), Formats.defaultFormat.parseList(in("- 1\n- b")).getValue());
        assertEquals("Expected List as root element, got LinkedHashMap",
                assertThrows(YAMLException.class, () -> Formats.defaultFormat.parseList(in("a: 1"))).getMessage());
        assertEquals("Root element is not a Map or List",
                assertThrows(YAMLException.class, () -> Formats.defaultFormat.read(in("42"))).getMessage());
    }

    @Test
    void jsonTreeIsWrittenCompactOrIndentedAndReadBack() throws Exception {
        final String json = "{\"a\":[1,{\"b\":true}],\"c\":\"d\"}";
        final Environment tree = Formats.compactFormat.parseObject(in(json));
        final String compact = write(Formats.compactFormat, tree);
        final String indented = write(Formats.indentedFormat, tree);
        assertFalse(compact.contains("\n"));
        assertTrue(indented.split("\n").length > 4, indented);

        for (String text : List.of(compact, indented)) {
            final Environment env = Formats.indentedFormat.parseObject(in(text));
            final List<Object> a = env.list(Object.class).require("a");
            assertEquals(1, a.get(0));
            assertEquals(Map.of("b", true), ((Environment) a.get(1)).getValue());
            assertEquals("d", env.string().require("c"));
        }
        assertEquals(Map.of("b", true),
                Formats.compactFormat.parseObject(in("{\"s\":{\"t\":{\"b\":true}}}")).section().require("s")
                        .section().require("t").getValue());
        assertEquals(List.of("main", "test"), Formats.compactFormat.parseList(in("[\"main\",\"test\"]")).getValue());
        assertEquals("Parsed neither object nor list",
                assertThrows(RuntimeException.class, () -> Formats.compactFormat.read(in("42"))).getMessage());
    }
}
