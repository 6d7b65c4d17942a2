package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BinaryJsonTest {
    private static byte[] write(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ValueCodec.writeValue(new DataOutputStream(bytes), value);
        return bytes.toByteArray();
    }

    private static DataInputStream in(byte[] bytes) {
        return new DataInputStream(new ByteArrayInputStream(bytes));
    }

    @Test
    void mapRoundTrip() throws IOException {
        Map<String, Object> nested = new LinkedHashMap<>();
        nested.put("k", "v");
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("none", null);
        value.put("yes", true);
        value.put("no", false);
        value.put("int", 42);
        value.put("long", 1L << 40);
        value.put("double", 2.5);
        value.put("text", "привет");
        value.put("list", List.of(1L, "x"));
        value.put("array", new int[] {3, 4});
        value.put("many", Collections.nCopies(200, 7L));
        value.put("nested", nested);

        Map<String, Object> expected = new LinkedHashMap<>(value);
        expected.put("int", 42L);
        expected.put("array", List.of(3L, 4L));
        Map<String, Object> back = ValueCodec.readMap(in(write(value)));
        assertEquals(new ArrayList<>(expected.entrySet()), new ArrayList<>(back.entrySet()));
    }

    @Test
    void badInput() throws IOException {
        IOException unknown = assertThrows(IOException.class, () -> ValueCodec.readValue(in(new byte[] {'X'})));
        assertEquals("Invalid data type in binary JSON 88", unknown.getMessage());
        assertThrows(IllegalArgumentException.class, () -> ValueCodec.readMap(in(write(List.of("a")))));
        assertThrows(IllegalArgumentException.class, () -> ValueCodec.readList(in(write(Map.of()))));
        assertThrows(IllegalArgumentException.class, () -> write(new Object()));
    }
}
